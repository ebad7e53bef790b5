/*
 * Writing report response: a status code plus an analysis string, an integer score and an integer
 * similarity.
 */
package com.sysavan.smartmark.model.beans;

public class GradeWritingReportModel {

    public int code;
    public WritingReport data;

    public static class WritingReport {

        public String analysis;
        public int score;
        public int similarity;
    }

}
