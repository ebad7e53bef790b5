/*
 * Assignment response: a status code plus a task code and a task type.
 */
package com.sysavan.smartmark.model.beans;

public class AssignHomeworkResult {

    public int code;
    public DataBean data;
    
    public static class DataBean {

        public String taskCode;
        public int taskType;
    }
}
