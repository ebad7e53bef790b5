/*
 * Response shape for the speaking and writing type menus, where each top-level entry has an id, a
 * name and a list of child entries.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 写作、口语菜单
 */
public class QuestionTypesModel {

    public QuestionBean data;

    public static class QuestionBean {
        public List<Speaking> speaking;
        public List<Writing> writing;

        public static class Speaking {
            public int id;
            public String name;
            public List<Children> children;

        }
        public static class Writing {
            public int id;
            public String name;
            public List<Children> children;
        }
        /**
         * The only Serializable nested type here; QuestionTypeInfo, which is Serializable, keeps a
         * list of these.
         */
        public static class Children implements Serializable {
            public int id;
            public String name;
        }
    }
}
