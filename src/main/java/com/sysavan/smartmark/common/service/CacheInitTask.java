/*
 * Stateless Runnable, shared as INSTANCE, that refreshes expired cache sections; DownloadService
 * runs it inside an async database transaction.
 */
package com.sysavan.smartmark.common.service;

import unnamed.CacheTableHelper;

final class CacheInitTask implements Runnable {
    static final CacheInitTask INSTANCE = new CacheInitTask();

    @Override
    public final void run() {
        CacheTableHelper.refreshExpiredSections();
    }
}
