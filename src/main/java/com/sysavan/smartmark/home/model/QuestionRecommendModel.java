/*
 * Carries a list of recommended questions, each reduced to an id, a name and a type string kept as
 * plain serializable fields.
 */
package com.sysavan.smartmark.home.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class QuestionRecommendModel extends BaseModel implements Serializable {
    public List<Rows> data;

    public static class Rows implements Serializable {
        public String questionId;
        public String questionName;
        public String questionType;
    }

}
