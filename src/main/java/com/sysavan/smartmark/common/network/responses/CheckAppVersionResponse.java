/*
 * Carries the current and minimum version numbers plus a download URL; Result is Serializable so
 * the whole model serializes.
 */
package com.sysavan.smartmark.common.network.responses;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;

public class CheckAppVersionResponse extends BaseModel {

    public Result data;

    public static class Result implements Serializable{

        public int current;
        public int minimum;
        public String downloadUrl;

    }
}
