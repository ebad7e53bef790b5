/*
 * Response with a status code and a list of colleges, each with a long id and a name.
 */
package com.sysavan.smartmark.model.beans;

import java.util.List;

public class CollegesModel {

    public int code;

    public List<College> data;

    public static class College {
        public long id;
        public String name;
    }
}
