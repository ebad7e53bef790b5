/*
 * Holds a response code and the single integer id returned in data.
 */
package com.sysavan.smartmark.common.network.responses;

/**
 * Description:  获取id的返回
 */

public class IdResultResponse {



    /**
     * code : 0
     * data : {"id":5}
     */


    public int code;
    public Result data;

    public static class Result {
        /**
         * id : 5
         */

        public int id;

    }
}
