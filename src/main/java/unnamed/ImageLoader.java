/*
 * Loads URL images into ImageViews with Glide, as rounded rectangles or circles. The two entry
 * points get a RequestManager from the fragment or context given, or from the application context
 * when that is null. The fragment path goes to loadCircleImage and the context path to
 * loadRoundedImage. Both builders turn off animation, show a shaped loading placeholder and cache
 * all data on disk.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;

public class ImageLoader {
    public static ImageLoader instance;
    /**
     * Created on the first call and then kept in the public static field.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final void loadRoundedImage(RequestManager imageRequestManager,String url, ImageView view) {
        RequestBuilder<Drawable> oImageRequestBuilder = imageRequestManager.load(url);
        oImageRequestBuilder.dontAnimate();
        oImageRequestBuilder.placeholder(RoundedDrawables.createRoundedDrawable(6, R.drawable.img_loading_placeholder));
        oImageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide applies these in array order: center-crop first to fill the view, then the
        // rounding.
        oImageRequestBuilder.transform(new Transformation[]{
                new CenterCrop(),
                new RoundedTransformation(SMApp.getContext())
        });
        // Every option is set on the builder before into starts the load.
        oImageRequestBuilder.into(view);
    }

    public final void loadCircleImage(RequestManager imageRequestManager, String url, ImageView view) {
        RequestBuilder<Drawable> oImageRequestBuilder = imageRequestManager.load(url);
        oImageRequestBuilder.dontAnimate();
        oImageRequestBuilder.placeholder(RoundedDrawables.createCroppedCircleDrawable(R.drawable.img_loading_placeholder));
        // There is no CenterCrop here, so only the circle transformation shapes the image.
        oImageRequestBuilder.transform(new Transformation[]{new RoundedTransformation(SMApp.getContext(), RoundedTransformation.Shape.CIRCLE)});
        oImageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        oImageRequestBuilder.into(view);
    }

    public void loadImageWithFragment(Fragment fragment,String url, ImageView view) {
        RequestManager oImageRequestManager;
        if (fragment == null) {
            oImageRequestManager = Glide.with(SMApp.getContext());
        } else {
            // Tying the request to the fragment lets Glide pause and clear it with the fragment's
            // lifecycle.
            oImageRequestManager = Glide.with(fragment);
        }
        loadCircleImage(oImageRequestManager, url, view);
    }

    public void loadImageWithContext(Context context, String url, ImageView view) {
        RequestManager oImageRequestManager;
        if (context == null) {
            oImageRequestManager = Glide.with(SMApp.getContext());
        } else {
            oImageRequestManager = Glide.with(context);
        }
        loadRoundedImage(oImageRequestManager, url, view);
    }
}
