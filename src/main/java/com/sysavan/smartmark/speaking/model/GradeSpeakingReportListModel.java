/*
 * A report-list reply whose report field is JSON text, later parsed into a list of sentence
 * reports.
 */
package com.sysavan.smartmark.speaking.model;

import com.sysavan.smartmark.common.model.BaseModel;

public class GradeSpeakingReportListModel extends BaseModel {

    public ReportJson data;

    public static class ReportJson {
        public String report;
        public String reportId;
    }
}
