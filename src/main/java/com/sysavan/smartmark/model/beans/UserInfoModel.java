/*
 * Serializable response for a user profile: a status code and a result with contact details, name,
 * type, user number, and college, school and department names and ids.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;

public class UserInfoModel implements Serializable {

    public Result data;
    public int code;

    public static class Result implements Serializable {

        /**
         * The mobile number is held as a long, not as text.
         */
        public long mobile;
        public String name;
        public String email;
        public long userId;
        public int type;
        public String userNumber;
        public long collegeId;
        public String collegeName;
        public String schoolName;
        public long departmentId;
        public String departmentName;
    }
}
