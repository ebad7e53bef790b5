/*
 * Reports whether a request succeeded through data.success, alongside BaseModel's code.
 */
package com.sysavan.smartmark.common.network.responses;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;

/**
 * Description:   或者请求服务器数据是否成功
 */

public class SuccessResultResponse extends BaseModel {


    /**
     * code : 0
     * data : {"success":true}
     */

    public Result data;

    /**
     * Must stay Serializable, or serializing this BaseModel subclass fails on its data field.
     */
    public static class Result implements Serializable{
        /**
         * success : true
         */

        public boolean success;

    }
}
