/*
 * Extends BaseModel with one serializable data object whose navigation list holds entries that
 * each pair a name with a url.
 */
package com.sysavan.smartmark.user.model;

import com.sysavan.smartmark.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SiteInfoModel extends BaseModel{
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<NavigationBean> navigation;

        public static class NavigationBean implements Serializable {
            public String name;
            /**
             * Defaults to an empty string, yet SiteTabConfig.init still checks each url for null
             * and skips such entries.
             */
            public String url="";

        }
    }
}
