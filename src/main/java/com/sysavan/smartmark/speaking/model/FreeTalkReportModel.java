/*
 * Holds a free-talk scoring reply: a data block with an audio path, a score and an analysis that
 * has no fields.
 */
package com.sysavan.smartmark.speaking.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class FreeTalkReportModel extends BaseModel {
    public Data data;

    public static class Data {

        public Analysis analysis;
        public String path;
        public float score;
    }

    public static class Analysis {

    }
}
