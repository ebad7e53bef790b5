// Stand-in for SmartRefreshLayout's ClassicsFooter (library not served by Maven Central): only the
// shared footer texts that the app sets.
package com.scwang.smartrefresh.layout.footer;

public class ClassicsFooter {
    /** Shown under the list once there is no more data to load. */
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
}
