// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// What the viewer shows: the pictures, which one first, the thumbnails they open from, the
// placeholder for a missing picture, the indicators and the loader.
package com.hitomi.tilibrary.transfer;

import android.widget.ImageView;

import com.hitomi.tilibrary.loader.ImageLoadService;
import com.hitomi.tilibrary.style.NumberIndexIndicator;
import com.hitomi.tilibrary.style.ProgressPieIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {
    int nowThumbnailIndex;
    List<String> sourceImageList = new ArrayList<>();
    List<ImageView> originImageList = new ArrayList<>();
    int missPlaceHolder;
    ProgressPieIndicator progressIndicator;
    NumberIndexIndicator indexIndicator;
    boolean justLoadHitImage;
    ImageLoadService imageLoader;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setNowThumbnailIndex(int index) {
            config.nowThumbnailIndex = index;
            return this;
        }

        public Builder setSourceImageList(List<String> urls) {
            config.sourceImageList = urls != null ? urls : new ArrayList<String>();
            return this;
        }

        public Builder setOriginImageList(List<ImageView> views) {
            config.originImageList = views != null ? views : new ArrayList<ImageView>();
            return this;
        }

        public Builder setMissPlaceHolder(int resId) {
            config.missPlaceHolder = resId;
            return this;
        }

        public Builder setProgressIndicator(ProgressPieIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        /** When set, a picture is loaded only once its page is shown. */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        public Builder setImageLoader(ImageLoadService loader) {
            config.imageLoader = loader;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
