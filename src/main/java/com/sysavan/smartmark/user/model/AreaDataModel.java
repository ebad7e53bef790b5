/*
 * Serializable holder for a list of schools, each with a numeric sid, name, province, the
 * province's first letter and a url.
 */
package com.sysavan.smartmark.user.model;

import java.io.Serializable;
import java.util.List;

public class AreaDataModel implements Serializable {

    public List<SchoolDataBean> data;

    public static class SchoolDataBean implements Serializable{

        public int sid;
        public String name;
        public String province;
        public String provinceFirstLetter;
        public String url;
    }
}
