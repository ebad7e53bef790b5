/*
 * Read receipts for a message: the list of students it went to, each marked with whether and when
 * they read it.
 */
package com.sysavan.smartmark.message.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class MessageReadModel extends BaseModel {

    /**
     * data : {"students":[{"userId":1,"userName":"userName","userNumber":"userNumber","isRead":true,"readTime":1585118532}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * userId : 1
         * userName : userName
         * userNumber : userNumber
         * isRead : true
         * readTime : 1585118532
         */

        public List<StudentsBean> students;

        /**
         * One recipient. readTime goes with isRead; the sample shows a ten-digit number.
         */
        public static class StudentsBean {
            public long userId;
            public String userName;
            public String userNumber;
            public boolean isRead;
            public long readTime;
        }
    }
}
