/*
 * Plays a two-step intro on a layout holding a background image and an overlay image.
 * startAnimation hides the overlay, places the background one screen width to the right and slides
 * it back over one second. When that slide ends, the overlay is shown and YoYo plays StandUp on it
 * for 500 ms.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.sysavan.smartmark.R;
import androidx.core.view.ViewPropertyAnimatorListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * 启动头图图动画
 */
public class ImageAnimator {

    public ImageView mainImage;
    public ImageView overlayImage;
    public Activity activity;

    public ImageAnimator(View view, Activity context) {
        // With a null view all fields stay null, and startAnimation returns without doing
        // anything.
        if (view != null) {
            mainImage = view.findViewById(R.id.iv_bg);
            overlayImage = view.findViewById(R.id.iv_overlay);
            activity = context;
        }
    }

    public void startAnimation() {
        if (mainImage == null || overlayImage == null || activity == null) {
            return;
        }
        overlayImage.setVisibility(View.GONE);
        // A starting translation of one screen width puts the image just past the right edge, so
        // the slide to 0 brings it fully into view.
        mainImage.setTranslationX(DensityUtil2.getScreenWidth(activity));
        ViewPropertyAnimatorCompat builder = ViewCompat.animate(mainImage);
        builder.translationX(0.0F);
        // A tension of 0.8 makes the image pull back slightly before moving and overshoot briefly
        // before settling.
        builder.setInterpolator(new AnticipateOvershootInterpolator(0.8f));
        builder.setDuration(1000L);
        builder.setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                overlayImage.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.StandUp).duration(500L).playOn(overlayImage);
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        });
    }
}
