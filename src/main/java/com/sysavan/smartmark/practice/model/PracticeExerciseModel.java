/*
 * Holds the exercise record returned with BaseModel's fields: its id, the owning user id and a
 * numeric refer id.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class PracticeExerciseModel extends BaseModel {

    public ExerciseBean data;

    public static class ExerciseBean {
        public String id;
        public String userId;
        public int referId;

    }
}
