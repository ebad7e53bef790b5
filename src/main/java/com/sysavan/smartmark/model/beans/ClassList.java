/*
 * Response with a status code and a list of classes, each with a numeric id and a name.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class ClassList {

    public int code;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
    }
}
