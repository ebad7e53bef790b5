/*
 * Holds one class and a row of progress figures for each of its students, in a response type built
 * on BaseModel. Gson maps fields to JSON keys by name, except classX, which reads the key class.
 */
package com.sysavan.smartmark.classstudent.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClassStudentListModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        /**
         * class is a Java keyword, so the field has another name and SerializedName maps it back
         * to the JSON key.
         */
        @SerializedName("class")
        public ClassBean classX;
        public List<RowsBean> rows;

        public static class ClassBean {

            public String id;
            public String name;
            public int status;
        }

        /**
         * One student's figures for course tasks, exams, tasks and tests. Counts are ints and
         * completion rates are doubles.
         */
        public static class RowsBean {

            public double courseCompleteRate;
            public int courseTaskCompleteCount;
            public int courseTaskCount;
            public int courseWatchedTime;
            public int examCompleteCount;
            public double examCompleteRate;
            public int examCount;
            public int examSubmitCount;
            public String id;
            public String name;
            public String number;
            public int taskCompleteCount;
            public double taskCompleteRate;
            public int taskCount;
            public int taskSubmitCount;
            public int testCompleteCount;
            public double testCompleteRate;
            public int testCount;
            public int testSubmitCount;
        }
    }
}
