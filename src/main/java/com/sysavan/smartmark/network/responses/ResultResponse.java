/*
 * Holds a response code and a nested result with a single success flag.
 */
package com.sysavan.smartmark.network.responses;

public class ResultResponse {

    public Result data;

    public int code;

    public static class Result{
        public boolean success;
    }

}
