/*
 * Carries one homework record under data as public fields with no behaviour of its own; the start,
 * end and publish times are kept as long values.
 */
package com.sysavan.smartmark.homework.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class HomeWorkDetailModel extends  BaseModel{

    public DataBean data;

    public static class DataBean {

        public String code;
        public long endTime;
        public int enableHelper;
        public int id;
        public long publishTime;
        public int questionId;
        public String questionName;
        public float score;
        public long startTime;
        public int status;
        public int teacherId;
        public int type;
    }
}
