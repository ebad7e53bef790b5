/*
 * A full-window overlay with a translucent black background that places a hint view next to a
 * target view. The Builder stores the target, the hint view and the margins on a GuideView it
 * creates. show reads the target's window position and puts the hint below the target when its
 * centre is in the upper half, or bottom-aligned above it otherwise. It then clamps the left edge
 * and adds the overlay to the decor view, and hide removes both again. show needs the target and
 * hint set, and the target laid out.
 */
package com.sysavan.smartmark.common.widget.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A guide overlay over the whole window: it dims the screen and shows a custom view (the hint
 * image) beside a target view, below it when the target is in the upper half of the screen, else
 * above it. Tapping the overlay goes to its click listener.
 */
public class GuideView extends RelativeLayout {

    private final Activity activity;
    private View targetView;
    private View customView;
    private int bottomMargin;
    private int marginTop;

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // An alpha of 0xB3 makes the black about 70% opaque.
        setBackgroundColor(0xB3000000);
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int[] target = new int[2];
        targetView.getLocationInWindow(target);
        // Reuses the hint's RelativeLayout params when it has them, so its own width and height
        // are kept.
        LayoutParams params = customView.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) customView.getLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Compares the target's vertical centre with the window's. For a target at y 300 that is
        // 100 high in a 2000 px window, the centre is 350, so the hint goes below it at 400 plus
        // marginTop.
        if (target[1] + targetView.getHeight() / 2 < decorView.getHeight() / 2) {
            params.topMargin = target[1] + targetView.getHeight() + marginTop;
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM);
            // This is the distance from the window's bottom to the target's top, so the hint's
            // bottom edge meets the target's top, raised by bottomMargin.
            params.bottomMargin = decorView.getHeight() - target[1] + bottomMargin;
        }
        // The left edge starts at the target's x and is pulled left so a fixed-width hint stays
        // inside the window; WRAP_CONTENT and MATCH_PARENT are negative and count as width 0.
        params.leftMargin = Math.max(0, Math.min(target[0], decorView.getWidth() - Math.max(params.width, 0)));
        addView(customView, params);
        decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final GuideView guideView;

        public Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomView(View customView) {
            guideView.customView = customView;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin) {
            guideView.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            guideView.marginTop = marginTop;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
