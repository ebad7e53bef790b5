/*
 * Holds the exercise id returned with BaseModel's fields after a practice answer is submitted.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class SubmitPracticeAnswerResult extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public String exerciseId;
    }
}
