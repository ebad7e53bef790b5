/*
 * Shows a photo in a scanning view while handwriting is read. setup must run first: it adds a
 * ScanImageView filling the container. execute decodes the photo at reduced size and loads it into
 * that view. cancel stops the scan and calls back, and release recycles and removes the view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import jaygoo.com.animation.widgets.ScanImageView;

/**
 * 手写识别动画: the photo is scanned line by line in the given container while the text is being
 * read; cancel ends the scan and tells the callback, release takes the photo away.
 */
public class HandwritingRecognitionTask {

    private ViewGroup container;
    private ScanImageView scanImageView;
    private String imagePath;
    private RecognitionCallback callback;
    private boolean running;

    public void setup(Activity activity, int containerId, String imagePath) {
        this.container = (ViewGroup) activity.findViewById(containerId);
        this.imagePath = imagePath;
        scanImageView = new ScanImageView(activity);
        container.addView(scanImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCallback(RecognitionCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        running = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits in 1280. A 4000 px photo goes 4000 →
        // 2000 → 1000 and stops at sample 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        scanImageView.loadScaledImage(bitmap);
    }

    public void cancel() {
        // The running flag makes cancel act once per execute, so the callback is not called twice
        // or after release.
        if (!running) {
            return;
        }
        running = false;
        scanImageView.stopScan();
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void release() {
        running = false;
        // After a first release the view is null, so a second release does nothing.
        if (scanImageView != null) {
            scanImageView.recycle();
            container.removeView(scanImageView);
            scanImageView = null;
        }
    }
}
