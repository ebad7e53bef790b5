/*
 * Holds one page of homework submissions under data, with paging counters and totals of students
 * and submissions. Each RowsBean is one student's entry, and hasSubmit marks whether that student
 * has submitted.
 */
package com.sysavan.smartmark.homework.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class HomeWorkSubmitListModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public int page;
        public int pageCount;
        public int pageSize;
        public int studentAmount;
        public int submitAmount;
        public int taskType;
        /**
         * Only the rows of the current page; page and pageCount place them within the full list.
         */
        public List<RowsBean> rows;

        public static class RowsBean {

            public String className;
            public boolean hasSubmit;
            public String id;
            public String questionId;
            public String questionName;
            public String reportId;
            public float score;
            public int similarity;
            public String studentId;
            public String studentName;
            public String studentNumber;
            public int submitTimes;
            public long submittedAt;
        }
    }
}
