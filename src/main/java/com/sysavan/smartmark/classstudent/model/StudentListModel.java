/*
 * One page of students, with each student's name, number, classes, and assigned and submitted
 * homework counts. StudentListAdapter reads it row by row.
 */
package com.sysavan.smartmark.classstudent.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class StudentListModel extends BaseModel {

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
            /**
             * 作业
             */
            public int taskAmount;
            /**
             * 提交作业
             */
            public int submitAmount;

            /**
             * May be null or empty; StudentListAdapter then shows the public-class label.
             */
            public List<ClassesBean> classes;

            public static class ClassesBean{
                public int id;
                public String name;
            }
        }
    }
}
