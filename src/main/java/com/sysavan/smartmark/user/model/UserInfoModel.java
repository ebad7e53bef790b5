/*
 * Serializable profile of one user, extending BaseModel: numeric id, user number, school, name,
 * mobile, email, college and department ids with their names, a role type code, and a list of
 * classes.
 */
package com.sysavan.smartmark.user.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户个人信息
 */
public class UserInfoModel extends BaseModel implements Serializable {
    public Result data;

    public static class Result implements Serializable {
        public long userId;
        public String userNumber;
        public String schoolName;
        public String name;
        public String mobile;
        public String email;
        public long collegeId;
        public String collegeName;
        public long departmentId;
        public String departmentName;
        public int type; // 1: 学生， 2：老师
        /**
         * Class ids here are Strings, unlike the long class ids in StudentInfoModel.
         */
        public static class Classes {
            public String id;
            public String name;
        }

        public List<Classes> classes;
    }
}
