/*
 * Holds a response code and whether the checked account is available.
 */
package com.sysavan.smartmark.common.network.responses;

/**
 * Description:  判断账户是否可用
 */

public class CheckAccountResponse {
    public int code;
    public Result data;

    public static class Result {
        public boolean availability;
    }
}
