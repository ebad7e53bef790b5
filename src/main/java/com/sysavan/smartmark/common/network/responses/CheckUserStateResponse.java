package com.sysavan.smartmark.common.network.responses;

/**
 * Description:  返回用户是否可用的响应结果
 */

public class CheckUserStateResponse {

    /**
     * code : 0
     * data : {"availability":true}
     */

    public int code;
    /**
     * Check data for null before reading availability, which defaults to false.
     */
    public Result data;

    public static class Result {
        /**
         * availability : true
         */

        public boolean availability;
    }
}
