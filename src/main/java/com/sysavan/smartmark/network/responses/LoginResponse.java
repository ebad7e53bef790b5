/*
 * Holds a login response code and its result: customer id, user id, token, name and a type
 * compared against STUDENT_TYPE or TEACHER_TYPE.
 */
package com.sysavan.smartmark.network.responses;

public class LoginResponse {
    public static final int STUDENT_TYPE = 1;
    public static final int TEACHER_TYPE = 2;

    public Result data;
    public int code;

    public static class Result {

        public int customerId;
        //用户id
        public int id;

        public String token;

        public String name;

        //1学生，2老师
        public int type;
    }

}
