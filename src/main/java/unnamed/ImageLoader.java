package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sysavan.smartmark.SMApp;

/**
 * A single shared instance, created on first use.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final void loadRoundedImage(ImageRequestManager imageRequestManager,String url, ImageView view) {
        ImageRequestBuilder oImageRequestBuilder = imageRequestManager.load(url);
        oImageRequestBuilder.applyDefaultOptions();
        // The rounded and circle loaders use the same placeholder resource.
        oImageRequestBuilder.placeholder(RoundedDrawables.createRoundedDrawable(6, 2131231069));
        oImageRequestBuilder.cacheStrategy(CacheStrategy.ALL);
        // Transformations are listed crop first, then rounding, so the corners are cut from the
        // cropped image.
        oImageRequestBuilder.transform(new ImageTransformation[]{
                new CropTransformation(SMApp.getContext()),
                new RoundedTransformation(SMApp.getContext())
        });
        oImageRequestBuilder.into(view);
    }

    public final void loadCircleImage(ImageRequestManager imageRequestManager, String url, ImageView view) {
        ImageRequestBuilder oImageRequestBuilder = imageRequestManager.load(url);
        oImageRequestBuilder.applyDefaultOptions();
        oImageRequestBuilder.placeholder(RoundedDrawables.createCroppedCircleDrawable(2131231069));
        // The circle loader applies only the circle shape, with no crop step.
        oImageRequestBuilder.transform(new ImageTransformation[]{new RoundedTransformation(SMApp.getContext(), RoundedTransformation.Shape.CIRCLE)});
        oImageRequestBuilder.cacheStrategy(CacheStrategy.ALL);
        oImageRequestBuilder.into(view);
    }

    public void loadImageWithFragment(Fragment fragment,String url, ImageView view) {
        ImageRequestManager oImageRequestManager;
        // A null fragment falls back to the application context, so the load is not tied to any
        // fragment.
        if (fragment == null) {
            oImageRequestManager = ModelRegistry.with(SMApp.getContext());
        } else {
            oImageRequestManager = ModelRegistry.with(fragment);
        }
        // Fragment loads give a circle, while context loads give a rounded rectangle.
        loadCircleImage(oImageRequestManager, url, view);
    }

    public void loadImageWithContext(Context context, String url, ImageView view) {
        ImageRequestManager oImageRequestManager;
        if (context == null) {
            oImageRequestManager = ModelRegistry.with(SMApp.getContext());
        } else {
            oImageRequestManager = ModelRegistry.with(context);
        }
        loadRoundedImage(oImageRequestManager, url, view);
    }
}
