// Stand-in for TinkerPatch's application delegate (see com.tinkerpatch.sdk.TinkerPatch). The app is
// not built with Tinker's loader, so there is never a delegate.
package com.tinkerpatch.sdk.loader;

public class TinkerPatchApplicationLike {

    public static TinkerPatchApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
