/*
 * Holds a response code and version data: the current and minimum version numbers and a download
 * address.
 */
package com.sysavan.smartmark.network.responses;

/**
 * 获取app版本校验信息
 */

public class CheckAppVersionResponse {
    public int code;

    public Result data;

    public static class Result {
        //当前版本号
        public int current;
        //最小版本号
        public int minimum;
        //下载url
        public String downloadUrl;
    }
}
