/*
 * Response for a paged list of students, each with an id, name, number, submission and task
 * counts, and the classes they belong to.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class StudentListModel {
    public int code;
    public DataBean data;

    public static class DataBean {
        public int page;
        public int pageCount;
        public int pageSize;
        public List<RowsBean> rows;

        public static class RowsBean {
            public int id;
            public String name;
            public String number;
            public int submitAmount;
            public int taskAmount;
            public List<ClassesBean> classes;

            public static class ClassesBean {
                public int id;
                public String name;
            }
        }
    }
}
