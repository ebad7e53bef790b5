/*
 * Models the question type catalog: data groups ObjectBean entries under speaking and writing,
 * each with a string id, a name and a list of Children. SelectedQuestionTypeInfo reuses Children
 * as the stored filter value.
 */
package com.sysavan.smartmark.question.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class QuestionTypesModel extends BaseModel implements Serializable {
    public QuestionBean data;

    public static class QuestionBean implements Serializable {
        public List<ObjectBean> speaking;
        public List<ObjectBean> writing;

        public static class ObjectBean implements Serializable {
            public String id;
            public String name;
            public List<Children> children;
        }

        public static class Children implements Serializable {
            public String id;
            public String name;
        }
    }
}
