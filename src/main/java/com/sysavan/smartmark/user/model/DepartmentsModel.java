/*
 * Extends BaseModel with a data list of departments, each holding a long id and a name.
 */
package com.sysavan.smartmark.user.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class DepartmentsModel extends BaseModel {
    public List<Department> data;
    public static class Department {
        public long id;
    	public String name;
    }
}
