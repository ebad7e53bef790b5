/*
 * Homework detail: task code, question id and name, score, status, type, teacher id, and start,
 * end and publish times as longs, plus the helper switch.
 */
package com.sysavan.smartmark.model.beans;

public class HomeWorkDetailModel {

    public int code;
    public DataBean data;

    public static class DataBean {

        public long endTime;
        public int id;
        public String questionName;
        public int questionId;
        public int score;
        public long startTime;
        public int status;
        public int teacherId;
        public String code;
        public long publishTime;
        public int type;
        public int enableHelper; // 0-禁用，1-启用，默认1
    }
}
