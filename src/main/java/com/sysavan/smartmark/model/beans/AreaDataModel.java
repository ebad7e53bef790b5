/*
 * Serializable list of school entries, each with a name, numeric sid, url, province and the
 * province's first letter.
 */
package com.sysavan.smartmark.model.beans;

import java.io.Serializable;
import java.util.List;

public class AreaDataModel implements Serializable{

    public List<SchoolDataBean>data;

    public static class SchoolDataBean implements Serializable{
        public String name;
        public int sid;
        public String url;
        public String province;
        public String provinceFirstLetter;
    }
}
