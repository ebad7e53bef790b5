/*
 * Models one page of question list results. QuestionListFragment uses data.rows to fill or extend
 * its adapter, and opens detail by a row's code. page and pageSize are strings, while pageCount is
 * an int.
 */
package com.sysavan.smartmark.question.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class QuestionsListModel extends BaseModel implements Serializable {
    public QuestionListBean data;

    public static class QuestionListBean implements Serializable {
        public String page;
        public String pageSize;
        public int pageCount;
        public List<Rows> rows;

        public static class Rows implements Serializable {
            public String questionName;
            public String type;
            public String teacher;
            public String source;
            public int code;
        }
    }
}
