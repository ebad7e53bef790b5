/*
 * Extends BaseModel with a data list of classes, each a plain int id and a name.
 */
package com.sysavan.smartmark.user.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.util.List;

public class ClassList extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
    }
}
