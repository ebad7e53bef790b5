/*
 * Shows one page of a four-page guide. The page index is put into the arguments by
 * Companion.newInstance and read back in onCreateView. It picks entries from four parallel arrays
 * for the Lottie animation, title image, detail text and bottom image. resetViews puts every
 * animated view into its starting state, and startAnimations plays the animation and fades the
 * detail text in; setUserVisibleHint runs both when the page becomes visible, and page 0 also
 * starts them from initViews. On page 3 a listener waits for the animation to end, then reveals a
 * finish button that opens the area chooser and closes the host activity.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;

import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class GuideFragment extends BaseFragment {
    public static final GuideFragment.Companion companion = new GuideFragment.Companion(null);

    /**
     * Static accessor for the host activity, used by the finish button's anonymous listener.
     */
    public static final UmengActivity getHostActivity(GuideFragment guideFragment) {
        return guideFragment.getUmengActivity();
    }

    /**
     * Index into the four content arrays; it must be 0 to 3 when initViews runs, and 3 marks the
     * last page.
     */
    public int guideIndex;
    /**
     * Map from view id to the view found under the current root, created lazily and cleared in
     * onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm_layout_guide_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, the index keeps its field default of 0.
            this.guideIndex = args.getInt("GUIDE_INDEX", 0);
        }
        return view;
    }

    public final String[] animationFiles = {"guide_1.json", "guide_2.json", "guide_3.json", "guide_4.json"};

    public final Integer[] titleImageIds = {R.drawable.guide_title_1, R.drawable.guide_title_2, R.drawable.guide_title_3, R.drawable.guide_title_4};

    /**
     * Resolved once, when the fragment object is built; the last page has an empty detail text.
     */
    public final String[] detailTexts = {ResourceUtils.getStringRes(R.string.guide_detail_1), ResourceUtils.getStringRes(R.string.guide_detail_2), ResourceUtils.getStringRes(R.string.guide_detail_3), ""};

    public final Integer[] bottomImageIds = {R.drawable.guide_bottom_1, R.drawable.guide_bottom_2, R.drawable.guide_bottom_3, R.drawable.guide_bottom_4};

    /**
     * Sets the state that startAnimations and animatorListener animate from: version image at
     * scale 0 and gone, detail text transparent, finish button gone, Lottie animation stopped.
     * When no view exists, findCachedView returns null and each step is skipped.
     */
    public final void resetViews() {
        ImageView guideVersionIv = (ImageView) this.findCachedView(R.id.guideVersionIv);
        if (guideVersionIv != null) {
            guideVersionIv.setScaleX(0.0F);
        }

        ImageView guideVersionIv2 = (ImageView) this.findCachedView(R.id.guideVersionIv);
        if (guideVersionIv2 != null) {
            guideVersionIv2.setScaleY(0.0F);
        }

        TextView guideDetailTv = (TextView) this.findCachedView(R.id.guideDetailTv);
        if (guideDetailTv != null) {
            guideDetailTv.setAlpha(0.0F);
        }

        ImageView guideFinishIv = (ImageView) this.findCachedView(R.id.guideFinishIv);
        if (guideFinishIv != null) {
            guideFinishIv.setVisibility(View.GONE);
        }

        ImageView guideVersionIv3 = (ImageView) this.findCachedView(R.id.guideVersionIv);
        if (guideVersionIv3 != null) {
            guideVersionIv3.setVisibility(View.GONE);
        }

        LottieAnimationView guideAnimationView = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
        if (guideAnimationView != null) {
            guideAnimationView.cancelAnimation();
        }

        ImageView guideAnimationView2 = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
        if (guideAnimationView2 != null) {
            guideAnimationView2.clearAnimation();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting on both show and hide makes a page replay from the start each time it is
        // shown.
        this.resetViews();
        if (isVisibleToUser) {
            this.startAnimations();
        } else {
            // The listener is detached when the page is hidden; only startAnimations on page 3
            // attaches it again.
            LottieAnimationView guideAnimationView = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
            if (guideAnimationView != null) {
                guideAnimationView.removeAnimatorListener(this.animatorListener);
            }

        }
    }

    /**
     * Plays the Lottie animation and fades the detail text from the alpha 0 set by resetViews up
     * to 1 over one second.
     */
    public final void startAnimations() {
        LottieAnimationView guideAnimationView = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
        if (guideAnimationView != null) {
            guideAnimationView.playAnimation();
        }

        if ((TextView) this.findCachedView(R.id.guideDetailTv) != null) {
            ViewPropertyAnimatorCompat detailAnimator = ViewCompat.animate((TextView) this.findCachedView(R.id.guideDetailTv));
            detailAnimator.setDuration(1000L);
            detailAnimator.alpha(1.0f);
            detailAnimator.start();
        }
        // Only the last page listens for the animation's end, which is what brings in the finish
        // button and the version image.
        if (this.guideIndex == 3) {

            LottieAnimationView guideAnimationView2 = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
            if (guideAnimationView2 != null) {
                guideAnimationView2.addAnimatorListener(this.animatorListener);
            }
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        this.resetViews();

        LottieAnimationView guideAnimationView = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
        if (guideAnimationView != null) {
            guideAnimationView.setAnimation(this.animationFiles[this.guideIndex]);
        }

        LottieAnimationView guideAnimationView2 = (LottieAnimationView) this.findCachedView(R.id.guideAnimationView);
        if (guideAnimationView2 != null) {
            guideAnimationView2.loop(false);
        }

        ((ImageView) this.findCachedView(R.id.guideTitleIv)).setImageResource(this.titleImageIds[this.guideIndex]);
        ((ImageView) this.findCachedView(R.id.guideBottomIv)).setImageResource(this.bottomImageIds[this.guideIndex]);

        TextView guideDetailTv = (TextView) this.findCachedView(R.id.guideDetailTv);
        guideDetailTv.setText(this.detailTexts[this.guideIndex]);

        ImageView guideFinishIv = (ImageView) this.findCachedView(R.id.guideFinishIv);
        if (guideFinishIv != null) {
            // Finish first opens the area chooser, then finishes the host activity when one is
            // available.
            guideFinishIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {

                    IntentNavigator.openChooseArea(GuideFragment.getHostActivity(GuideFragment.this));
                    Activity activity = GuideFragment.getHostActivity(GuideFragment.this);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }

        // Page 0 starts here as well, not only through setUserVisibleHint.
        if (this.guideIndex == 0) {
            this.startAnimations();
        }

    }

    /**
     * Attached only on page 3.
     */
    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Resets scale and alpha before making both views visible, so they appear from
            // nothing. The finish button then fades in over 500 ms and the version image grows to
            // full size over 300 ms; the overshoot tension of 1.5 makes it swell past scale 1
            // before settling.
            ImageView guideVersionIv = (ImageView) GuideFragment.this.findCachedView(R.id.guideVersionIv);
            if (guideVersionIv != null) {
                guideVersionIv.setScaleX(0.0F);
            }

            ImageView guideVersionIv2 = (ImageView) GuideFragment.this.findCachedView(R.id.guideVersionIv);
            if (guideVersionIv2 != null) {
                guideVersionIv2.setScaleY(0.0F);
            }

            ImageView guideFinishIv = (ImageView) GuideFragment.this.findCachedView(R.id.guideFinishIv);
            if (guideFinishIv != null) {
                guideFinishIv.setAlpha(0.0F);
            }

            ImageView guideFinishIv2 = (ImageView) GuideFragment.this.findCachedView(R.id.guideFinishIv);
            if (guideFinishIv2 != null) {
                guideFinishIv2.setVisibility(View.VISIBLE);
            }

            ImageView guideVersionIv3 = (ImageView) GuideFragment.this.findCachedView(R.id.guideVersionIv);
            if (guideVersionIv3 != null) {
                guideVersionIv3.setVisibility(View.VISIBLE);
            }

            ViewPropertyAnimatorCompat guideFinishIvAnimator = ViewCompat.animate((ImageView) GuideFragment.this.findCachedView(R.id.guideFinishIv));
            guideFinishIvAnimator.setDuration(500L);
            guideFinishIvAnimator.alpha(1.0f);
            guideFinishIvAnimator.start();

            ViewPropertyAnimatorCompat guideVersionIvAnimator = ViewCompat.animate((ImageView) GuideFragment.this.findCachedView(R.id.guideVersionIv));
            guideVersionIvAnimator.scaleX(1.0f);
            guideVersionIvAnimator.scaleY(1.0f);
            guideVersionIvAnimator.setDuration(300L);
            guideVersionIvAnimator.setInterpolator(new OvershootInterpolator(1.5F));
            guideVersionIvAnimator.start();

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    };


    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, which
     * the next call treats as a miss and searches again; ids are boxed as Integer keys.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                cachedView = rootView.findViewById(id);
                this.viewCache.put(id, cachedView);
                return cachedView;
            }
        } else {
            return cachedView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views from a destroyed hierarchy from being returned after a new
        // view is created.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }


    public static final class Companion {
        public final GuideFragment newInstance(int index) {
            GuideFragment guideFragment = new GuideFragment();
            Bundle args = new Bundle();
            // Uses the same key that onCreateView reads.
            args.putInt("GUIDE_INDEX", index);
            guideFragment.setArguments(args);
            return guideFragment;
        }

        public Companion() {
        }

        /**
         * The marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
