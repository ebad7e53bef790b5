/*
 * Extends BaseModel with a data list of colleges, each holding a long id and a name.
 */
package com.sysavan.smartmark.user.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class CollegesModel extends BaseModel {
    public List<College> data;
    public static class College {
        public long id;
    	public String name;
    }
}
