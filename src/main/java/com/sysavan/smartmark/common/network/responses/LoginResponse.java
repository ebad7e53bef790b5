/*
 * Holds the login result: user id, customer id, name, token, and a type compared against
 * STUDENT_TYPE or TEACHER_TYPE.
 */
package com.sysavan.smartmark.common.network.responses;

/**
 * Description:   登入的response
 */

public class LoginResponse {

    public final static int TEACHER_TYPE = 2; //老师
    public final static int STUDENT_TYPE = 1; //学生

    public int code;

    public Result data;

    public static class Result {

        public int id;
        public int customerId;
        public String name;
        public String token;
        public int type;  //用户类型：1-学生；2-老师；

    }
}
