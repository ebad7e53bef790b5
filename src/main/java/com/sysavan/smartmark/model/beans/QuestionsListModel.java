/*
 * Serializable response for a paged question list holding a status code, page data and rows of
 * question name, source, teacher and type; page and pageSize are strings while pageCount is an
 * int.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;
import java.util.List;

public class QuestionsListModel implements Serializable {
    public int code;
    public QuestionListBean data;

    public static class QuestionListBean implements Serializable {

        public String page;
        public int pageCount;
        public String pageSize;
        public List<Rows> rows;

        public static class Rows implements Serializable {

            public int code;
            public String questionName;
            public String source;
            public String teacher;
            public String type;

        }
    }
}
