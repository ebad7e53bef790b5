package com.sysavan.smartmark.message.model;

/**
 * Every id here, including id and questionId, is a String, unlike the int ids in TaskBean.
 */
public class MessageTaskExtra {


    /**
     * questionId : 1
     * questionKind : 1
     * productId : promissing1
     * taskCode : asdjkqewnfkasldf
     * id : 1
     * paperId : 1
     */

    public String questionId;
    public int questionKind;
    public String productId;
    public String taskCode;
    public String id;
    public String paperId;

}
