package com.sysavan.smartmark.common.network.responses;

/**
 * Description:   提交试卷的返回，带点数据
 */

public class SubmitReportResponse {

    /**
     * code : 0
     * data : {"reportId":"c8c28e44-b8f2-45ac-8954-fab1df442480","answerId":"230a63ff-cdae-4c7f-8d44-ff599f317d8a"}
     */

    public int code;
    /**
     * data stays null when the response has no data object, so check it before reading either id.
     */
    public DataBean data;

    public static class DataBean {
        /** 对应业务id reportId：test reportId 可能为空" answerId：test answerId 可能为空*/
        public String reportId;
        public String answerId;
    }
}
