/*
 * Chooses the server and CDN base URLs by the GlobalUtils.APP_DBG flag and builds unsent
 * GetRequests on them for the version check and the app download.
 */
package com.sysavan.smartmark.network;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.SPHelper;

public class NetWorkApp {

    /**
     * 获得host基URL
     */
    public static String getHostURL() {
        return GlobalUtils.APP_DBG ? "http://staging.example:8060" : "http://production.example";
    }

    /**
     * 获得当前区域的基URL
     */
    public static String getNowAreaBaseURL() {
        // The value stored under AREA_SERVER_URL is preferred, and the host for the current build
        // is passed as the default.
        return GlobalUtils.APP_DBG ? SPHelper.getString("AREA_SERVER_URL", "http://staging.example:8060") : SPHelper.getString("AREA_SERVER_URL", "http://production.example");
    }

    /**
     * 获得CDN基URL
     */
    public static String getCDN_URL() {
        return GlobalUtils.APP_DBG ? "http://oss-cn-beijing.aliyuncs.com/hq-static" : "http://oss-cn-beijing.aliyuncs.com/ss-static";
    }

    /**
     * 检测APP版本号
     */
    public static GetRequest checkAppVersion() {
        // Always queries the fixed host, not the area URL, with client set to 2.
        return OkHttpUtils
                .get(NetWorkApp.getHostURL() + "/api/clientVersion")
                .params("client", 2);

    }

    /**
     * 下载APP
     */
    public static GetRequest downloadApp(String appPath) {
        return OkHttpUtils.get(appPath);
    }
}
