/*
 * Response whose data holds a report string and its reportId, together with a status code.
 */
package com.sysavan.smartmark.model.beans;

public class GradeSpeakingReportListModel {

    public int code;
    public ReportJson data;

    public static class ReportJson {
        public String report;
        public String reportId;
    }
}
