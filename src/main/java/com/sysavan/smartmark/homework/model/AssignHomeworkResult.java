/*
 * Holds the create-task response; the controller's submit callback reads data.taskCode from it and
 * hands that code to its listener.
 */
package com.sysavan.smartmark.homework.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class AssignHomeworkResult extends BaseModel {

    public AssignHomeworkResult.DataBean data;

    public static class DataBean {

        public int taskType;
        public String taskCode;
    }
}
