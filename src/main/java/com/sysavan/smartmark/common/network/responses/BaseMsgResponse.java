/*
 * Adds msg and data to the shared code, with data read as plain text.
 */
package com.sysavan.smartmark.common.network.responses;

import com.sysavan.smartmark.common.model.BaseModel;

/**
 * Description:   一般的请求返回，会有code、msg和data字段
 */

public class BaseMsgResponse extends BaseModel {
    public String msg;
    public String data;

}
