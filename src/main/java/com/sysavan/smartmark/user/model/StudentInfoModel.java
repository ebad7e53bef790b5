/*
 * Extends BaseModel with a data object that pairs one student's profile with a list of classes.
 * The profile holds the student number, name, phone and email, plus the college and the
 * department, each given as an id and a name.
 */
package com.sysavan.smartmark.user.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class StudentInfoModel extends BaseModel{

    public DataBean data;

    public static class DataBean {

        public UserBean user;
        public List<ClassesBean> classes;

        public static class UserBean {

            public String number;
            public String name;
            public String phone;
            public String email;
            public long collegeId;
            public String collegeName;
            public long departmentId;
            public String departmentName;
        }

        /**
         * One class entry: its long id and name, the student's and teacher's names, and an int
         * status.
         */
        public static class ClassesBean {

            public long id;
            public String name;
            public String studentName;
            public int status;
            public String teacherName;
        }
    }
}
