/*
 * Holds a response code and a nested result carrying one availability flag.
 */
package com.sysavan.smartmark.network.responses;

public class CheckAccountResponse {
    public int code;

    public Result data;

    public static class Result {
        public boolean availability;
    }
}
