// Stand-in for the TinkerPatch hot-fix SDK (com.tinkerpatch.sdk:tinkerpatch-android-sdk), which Maven
// Central does not serve. Patching is a service of the vendor's build and servers, so this does
// nothing: every call returns the same object and no patch is ever fetched.
package com.tinkerpatch.sdk;

import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;

public class TinkerPatch {

    private static final TinkerPatch INSTANCE = new TinkerPatch();

    /** Accepts null, which is what an app built without Tinker's loader passes. */
    public static TinkerPatch init(TinkerPatchApplicationLike applicationLike) {
        return INSTANCE;
    }

    public static TinkerPatch with() {
        return INSTANCE;
    }

    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        return this;
    }

    public void fetchPatchUpdateAndPollWithInterval() {
    }
}
