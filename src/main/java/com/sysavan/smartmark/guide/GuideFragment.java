/*
 * Shows one page of a four-page onboarding guide, choosing the Lottie animation, title image,
 * bottom image and detail text by the page index stored in the arguments. resetViews hides the
 * detail text, the version badge and the finish button and clears the view animation.
 * startAnimations fades the detail text in and, on the last page, attaches a listener that reveals
 * the finish button and badge when the animation ends. Page 0 starts its animations in initView;
 * every page starts them when setUserVisibleHint reports it visible and removes the listener when
 * hidden. Tapping finish opens the main screen and closes the host activity.
 */
package com.sysavan.smartmark.guide;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.fragment.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResourceUtils;
import unnamed.Router;

public class GuideFragment extends BaseFragment {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Page position, read from "GUIDE_INDEX" in onCreateView with a default of 0; it indexes
     * four-element arrays, so it must be 0 to 3.
     */
    private int index;
    /**
     * The asset arrays run in parallel with each other: entry i belongs to page i.
     */
    private final String[] animationFiles = new String[]{"guide_1.json", "guide_2.json", "guide_3.json", "guide_4.json"};
    private final Integer[] titleImages;
    private final String[] detailTexts;
    private final Integer[] bottomImages;
    /**
     * Shared end-of-animation listener, attached only for page 3 and removed whenever the page is
     * hidden.
     */
    private final Animator.AnimatorListener animationListener;
    private HashMap viewCache;
    /**
     * Static accessor that lets the finish-click listener reach the host activity.
     */
    public static final UmengActivity activityOf(GuideFragment fragment) {
        return fragment.getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        boolean attachToRoot = false;
        View view = inflater.inflate(R.layout.sm_layout_guide_fragment, container, attachToRoot);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Read before the view is returned, so index is set before initView uses it.
            this.index = arguments.getInt("GUIDE_INDEX", 0);
        }

        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Starts from the hidden state, so the detail text, badge and finish button only appear
        // through the animations below.
        this.resetViews();
        LottieAnimationView animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
        if (animationView != null) {
            String animationFile = this.animationFiles[this.index];
            animationView.setAnimation(animationFile);
        }

        animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
        if (animationView != null) {
            animationView.b(false);
        }

        ImageView imageView = (ImageView)this.findViewCached(R.id.guideTitleIv);
        imageView.setImageResource(this.titleImages[this.index]);
        imageView = (ImageView)this.findViewCached(R.id.guideBottomIv);
        imageView.setImageResource(this.bottomImages[this.index]);
        TextView detailTv = (TextView)this.findViewCached(R.id.guideDetailTv);
        Intrinsics.checkNotNullExpressionValue(detailTv, "guideDetailTv");
        // Each page's text is resolved through ResourceUtils in the constructor, not here.
        detailTv.setText((CharSequence)this.detailTexts[this.index]);
        ImageView finishIv = (ImageView)this.findViewCached(R.id.guideFinishIv);
        if (finishIv != null) {
            finishIv.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Opens the main screen first, then finishes the host activity if one is still
                    // attached.
                    Router.openMain((Context)activityOf(GuideFragment.this));
                    UmengActivity activity = activityOf(GuideFragment.this);
                    if (activity != null) {
                        activity.finish();
                    }

                }
            }));
        }

        // Only the first page animates at once; the other pages wait for setUserVisibleHint(true).
        if (this.index == 0) {
            this.startAnimations();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change resets the views first, so returning to a page replays its reveal
        // from zero alpha and scale.
        this.resetViews();
        if (isVisibleToUser) {
            this.startAnimations();
        } else {
            LottieAnimationView animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
            if (animationView != null) {
                // Detaching on hide stops the finish button from being revealed on a page that is
                // no longer shown, and stops the listener from staying attached before the next
                // visible call adds it again.
                animationView.removeAnimatorListener(this.animationListener);
            }
        }

    }

    /**
     * Every lookup is null-checked because this also runs from setUserVisibleHint, when the view
     * may not exist and findViewCached returns null.
     */
    private final void resetViews() {
        ImageView versionIv = (ImageView)this.findViewCached(R.id.guideVersionIv);
        if (versionIv != null) {
            // The badge starts at zero scale, so the later scale animation grows it from nothing.
            versionIv.setScaleX(0.0F);
        }

        versionIv = (ImageView)this.findViewCached(R.id.guideVersionIv);
        if (versionIv != null) {
            versionIv.setScaleY(0.0F);
        }

        TextView detailTv = (TextView)this.findViewCached(R.id.guideDetailTv);
        if (detailTv != null) {
            detailTv.setAlpha(0.0F);
        }

        ImageView imageView = (ImageView)this.findViewCached(R.id.guideFinishIv);
        if (imageView != null) {
            // GONE, so these views also take no layout space until revealed.
            imageView.setVisibility(View.GONE);
        }

        imageView = (ImageView)this.findViewCached(R.id.guideVersionIv);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

        LottieAnimationView animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
        if (animationView != null) {
            animationView.d();
        }

        animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
        if (animationView != null) {
            animationView.clearAnimation();
        }

    }

    private final void startAnimations() {
        LottieAnimationView animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
        if (animationView != null) {
            animationView.c();
        }

        if ((TextView)this.findViewCached(R.id.guideDetailTv) != null) {
            // Fades the detail text from the zero alpha set by resetViews up to full opacity over
            // 1000 ms.
            ViewCompat.animate((TextView)this.findViewCached(R.id.guideDetailTv)).setDuration(1000L).alpha(1.0F).start();
        }

        // The last page reveals the finish button once the animation ends.
        if (this.index == 3) {
            animationView = (LottieAnimationView)this.findViewCached(R.id.guideAnimationView);
            if (animationView != null) {
                animationView.addAnimatorListener(this.animationListener);
            }
        }

    }

    // Looks up a view by id once and caches it.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            // A missing view is stored as null, but the next get also returns null, so the lookup
            // is tried again.
            this.viewCache.put(id, found);
            view = found;
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps a recreated view from getting views cached
        // from the old hierarchy.
        this.clearViewCache();
    }

    public GuideFragment() {
        // Title drawables for pages 0 to 3, in page order.
        Integer[] titles = new Integer[]{R.drawable.guide_title_1, R.drawable.guide_title_2, R.drawable.guide_title_3, R.drawable.guide_title_4};
        this.titleImages = titles;
        // Built when the fragment is constructed; the fourth page gets no detail text.
        this.detailTexts = new String[]{ResourceUtils.getString(R.string.guide_detail_1), ResourceUtils.getString(R.string.guide_detail_2), ResourceUtils.getString(R.string.guide_detail_3), ""};
        this.bottomImages = new Integer[]{R.drawable.guide_bottom_1, R.drawable.guide_bottom_2, R.drawable.guide_bottom_3, R.drawable.guide_bottom_4};
        this.animationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            // Sets the finish button and badge to zero alpha and zero scale before making them
            // visible, so they appear through the animations, not all at once.
            @Override
            public void onAnimationEnd(Animator animator) {
                ImageView versionIv = (ImageView)GuideFragment.this.findViewCached(R.id.guideVersionIv);
                if (versionIv != null) {
                    versionIv.setScaleX(0.0F);
                }

                versionIv = (ImageView)GuideFragment.this.findViewCached(R.id.guideVersionIv);
                if (versionIv != null) {
                    versionIv.setScaleY(0.0F);
                }

                ImageView finishIv = (ImageView)GuideFragment.this.findViewCached(R.id.guideFinishIv);
                if (finishIv != null) {
                    finishIv.setAlpha(0.0F);
                }

                finishIv = (ImageView)GuideFragment.this.findViewCached(R.id.guideFinishIv);
                if (finishIv != null) {
                    finishIv.setVisibility(View.VISIBLE);
                }

                versionIv = (ImageView)GuideFragment.this.findViewCached(R.id.guideVersionIv);
                if (versionIv != null) {
                    versionIv.setVisibility(View.VISIBLE);
                }

                // The finish button fades in over 500 ms, while the badge scales to 1 over 300 ms
                // with an OvershootInterpolator of tension 1.5, so it briefly grows past full size
                // before settling.
                ViewCompat.animate((ImageView)GuideFragment.this.findViewCached(R.id.guideFinishIv)).setDuration(500L).alpha(1.0F).start();
                ViewCompat.animate((ImageView)GuideFragment.this.findViewCached(R.id.guideVersionIv)).scaleX(1.0F).scaleY(1.0F).setDuration(300L).setInterpolator((Interpolator)new OvershootInterpolator(1.5F)).start();
            }
        };
    }

    public static final class Companion {
        public final GuideFragment newInstance(int index) {
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            // Written under the same "GUIDE_INDEX" key that onCreateView reads.
            bundle.putInt("GUIDE_INDEX", index);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
