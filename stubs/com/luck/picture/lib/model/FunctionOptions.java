// Stand-in for PictureSelector 1.x's options (LuckSiege's PictureSelector, not served by Maven
// Central). The stand-in picker (see PictureConfig) uses the select mode (1 single, 2 multiple)
// and the maximum count; cropping, compression and theming are not done, so the rest is only kept.
package com.luck.picture.lib.model;

/**
 * Holds only the picker's select mode (1 single, 2 multiple; default 2) and maximum count (default
 * 9), set through Builder and read back by the getters.
 */
public class FunctionOptions {
    public static final int SELECT_MODE_SINGLE = 1;
    public static final int SELECT_MODE_MULTIPLE = 2;

    private int selectMode = SELECT_MODE_MULTIPLE;
    private int maxSelectNum = 9;

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        /**
         * Every Builder setter except setMaxSelectNum and setSelectMode returns this without
         * storing its argument. Crop, compression, camera, preview and theme settings therefore
         * have no effect here, unlike the library, whose builder records them in the options.
         */
        public Builder setType(int type) {
            return this;
        }

        public Builder setCropMode(int cropMode) {
            return this;
        }

        public Builder setCompress(boolean compress) {
            return this;
        }

        public Builder setEnablePixelCompress(boolean enable) {
            return this;
        }

        public Builder setEnableQualityCompress(boolean enable) {
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public Builder setMinSelectNum(int minSelectNum) {
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            return this;
        }

        public Builder setCircularCut(boolean circularCut) {
            return this;
        }

        public Builder setPreviewVideo(boolean previewVideo) {
            return this;
        }

        public Builder setCustomQQ_theme(int theme) {
            return this;
        }

        public Builder setGif(boolean gif) {
            return this;
        }

        public Builder setCropW(int cropW) {
            return this;
        }

        public Builder setCropH(int cropH) {
            return this;
        }

        public Builder setMaxB(int maxB) {
            return this;
        }

        public Builder setPreviewColor(int color) {
            return this;
        }

        public Builder setCompleteColor(int color) {
            return this;
        }

        public Builder setGrade(int grade) {
            return this;
        }

        public Builder setCheckNumMode(boolean checkNumMode) {
            return this;
        }

        public Builder setCompressQuality(int quality) {
            return this;
        }

        public Builder setImageSpanCount(int spanCount) {
            return this;
        }

        public Builder setCompressFlag(int flag) {
            return this;
        }

        public Builder setThemeStyle(int color) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
