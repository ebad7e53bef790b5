/*
 * Response with a status code and a list of departments, each with a long id and a name.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class DepartmentsModel {

    public int code;

    public List<Department> data;

    public static class Department {
        public long id;
        public String name;
    }
}
