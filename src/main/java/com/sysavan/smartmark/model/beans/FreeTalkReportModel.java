/*
 * Free-talk result: a status code, a float score, a path, and an Analysis type that declares no
 * fields.
 */
package com.sysavan.smartmark.model.beans;

/**
 * <b>功能描述：freetalk评测item model</b>
 */
public class FreeTalkReportModel{

    public int code;

    public Data data;

    public static class Data{
        public float score;

        public Analysis analysis;

        public String path;
    }

    public static class Analysis{
    }
}
