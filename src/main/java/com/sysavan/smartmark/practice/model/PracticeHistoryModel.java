/*
 * Holds the practice-history rows returned with BaseModel's fields. Each row carries ids, progress
 * counts, a time cost, created and updated timestamps kept as strings, and a router value. Only
 * the nested classes declare Serializable; the outer class does not declare it itself.
 */
package com.sysavan.smartmark.practice.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PracticeHistoryModel extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<PracticeHistoryBean> rows;

        public static class PracticeHistoryBean implements Serializable {

            public int status;
            public String id;
            public String name;
            public int finishedNum;
            public int type;
            public long timeCost;
            public String packageName;
            public String createdAt;
            public String updatedAt;
            public String exerciseId;
            public int subjectId;
            public int isNew;
            public String router;
            /**
             * The package and next-question ids are ints here, while exerciseId, referId and
             * examinationId are strings, so matching them against other models' ids needs a
             * conversion.
             */
            public int questionPackageId;
            public int nextQuestionId;
            public String source;
            public String userId;
            public String referId;
            public String examinationId;
            public int questionNum;


        }
    }
}
