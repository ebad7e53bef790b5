// Stand-in for SmartRefreshLayout's RefreshLayout interface (library not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as its listeners see it.
 */
public interface RefreshLayout {

    boolean autoRefresh();

    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
