// Stand-in for RollPagerView (com.jude:rollviewpager), a banner that Maven Central does not serve.
// Written from the app's calls: a ViewPager that turns to the next page every few seconds while
// resumed, with a hint view at the bottom that follows the current page.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends RelativeLayout {
    private static final long ROLL_DELAY_MS = 4000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HintView hintView;
    private boolean playing;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (playing && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                handler.postDelayed(this, ROLL_DELAY_MS);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setHintView(HintView hint) {
        if (hintView instanceof View) {
            removeView((View) hintView);
        }
        hintView = hint;
        if (hint instanceof View) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) hint, params);
        }
        initHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        initHint();
        resume();
    }

    /** Stops turning the pages (the app calls it from onPause). */
    public void pause() {
        playing = false;
        handler.removeCallbacks(rollTask);
    }

    /** Starts turning the pages again (the app calls it from onResume). */
    public void resume() {
        handler.removeCallbacks(rollTask);
        playing = true;
        handler.postDelayed(rollTask, ROLL_DELAY_MS);
    }

    private void initHint() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (hintView != null && adapter != null) {
            hintView.initView(adapter.getCount(), Gravity.CENTER);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
