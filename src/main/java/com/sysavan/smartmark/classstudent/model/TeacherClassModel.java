/*
 * A teacher's classes with name, creation time, status and counts of tasks, exams, students and
 * submissions. TeacherClassAdapter reads it one row at a time.
 */
package com.sysavan.smartmark.classstudent.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class TeacherClassModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<TeacherClassBean> rows;

        public static class TeacherClassBean {
            public String classId;
            public String className;
            /**
             * A long timestamp, which the adapter formats with DateFormatUtils.
             */
            public long createTime;
            public int status;
            /**
             * 任务数量
             */
            public int tasksCount;

            public int examCount;

            public int studentsCount;
            /**
             * 提交数量
             */
            public int submitCount;
        }
    }
}
