// Stand-in for PictureSelector 1.x's picked-media entry (com.yalantis.ucrop.entity, the crop module
// bundled with LuckSiege's PictureSelector, which Maven Central does not serve). The stand-in
// picker neither crops nor compresses, so a picture has only its path.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
