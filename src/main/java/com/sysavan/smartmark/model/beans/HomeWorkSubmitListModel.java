/*
 * One page of homework submissions: page counters, submit and student totals, and one row per
 * student with score, submit time, submit count, report id and similarity.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class HomeWorkSubmitListModel {

    public int code;
    public DataBean data;

    public static class DataBean {

        public int page;
        public int pageSize;
        public int submitAmount;
        public int studentAmount;
        public int pageCount;
        public List<RowsBean> rows;

        /**
         * taskType belongs to the page rather than to each row, so it applies to every row in the
         * response.
         */
        public int taskType;

        public static class RowsBean {

            public int score;
            public String className;
            public boolean hasSubmit;
            public String id;
            public long submittedAt;
            public String reportId;
            public String studentNumber;
            public String questionId;
            public String questionName;
            public String studentName;
            public int similarity;
            public String studentId;
            public int submitTimes;
        }
    }
}
