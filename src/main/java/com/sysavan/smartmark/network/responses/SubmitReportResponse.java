/*
 * Holds a response code and the report id and answer id, both as strings.
 */
package com.sysavan.smartmark.network.responses;

public class SubmitReportResponse {

    public int code;
    public DataBean data;

    public static class DataBean {

        public String reportId;
        public String answerId;
    }
}
