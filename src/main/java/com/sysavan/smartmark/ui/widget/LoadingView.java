/*
 * Plays a loading animation in which a frame-by-frame rocket runs while two wheels rock in
 * opposite directions, and ends it on request. start() records the start time and posts the two
 * wheel runnables, which repost themselves every 1600 ms. It also starts the rocket's background
 * AnimationDrawable just before the next draw. stop() halts the rocket, removes the pending wheel
 * and stop runnables, and notifies the OnStopListener. stopWithMinimumDelay() postpones stop() so
 * the animation stays up for at least one second after start().
 */
package com.sysavan.smartmark.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysavan.smartmark.R;

public class LoadingView extends FrameLayout{
    private ImageView rocketView;
    private ImageView bigWheelView;
    private ImageView smallWheelView;

    /**
     * Taken from the rocket view's background in start(); stop() stops it.
     */
    private AnimationDrawable rocketAnimation;

    /**
     * Each handler is bound to the looper of the thread that constructs the view. Each handler
     * carries one runnable, so stop() can cancel it with removeCallbacks.
     */
    private Handler bigWheelHandler = new Handler();
    private Handler smallWheelHandler = new Handler();
    private Handler stopHandler = new Handler();

    /**
     * Wall-clock milliseconds of the last start(); stopWithMinimumDelay measures elapsed time from
     * here.
     */
    private long startTime;


    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        rocketView = (ImageView) findViewById(R.id.iv_rocket);
        bigWheelView = (ImageView) findViewById(R.id.iv_big_wheel);
        smallWheelView = (ImageView) findViewById(R.id.iv_small_wheel);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here when inflated from XML; the context-only constructor
        // looks them up itself.
        rocketView = (ImageView) findViewById(R.id.iv_rocket);
        bigWheelView = (ImageView) findViewById(R.id.iv_big_wheel);
        smallWheelView = (ImageView) findViewById(R.id.iv_small_wheel);
    }

    public void start() {
        startTime = System.currentTimeMillis();
        // 播放轮子旋转动画
        bigWheelHandler.post(bigWheelRunnable);
        smallWheelHandler.post(smallWheelRunnable);
        // 播放火箭动画
        try {
            // A background that is not an AnimationDrawable throws ClassCastException here, which
            // the catch below logs, so the wheels keep turning without the rocket.
            rocketAnimation = (AnimationDrawable) rocketView.getBackground();
            // The animation starts from onPreDraw, so it only begins once the view is about to
            // draw. The listener removes itself after its first call.
            // Returning true lets the frame draw.
            rocketView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    rocketView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (rocketAnimation != null) {
                        rocketAnimation.start();
                    }
                    return true;
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        this.mOnStopListener = onStopListener;
    }

    public void stop(){
        try {
            // 停止火箭动画
            rocketAnimation.stop();
            // Clearing the background hides the rocket once its animation is stopped.
            rocketView.setBackground(null);

            // Each wheel loop continues only by reposting itself, so removing the runnables ends
            // both loops; a pending delayed stop is dropped as well.
            bigWheelHandler.removeCallbacks(bigWheelRunnable);
            smallWheelHandler.removeCallbacks(smallWheelRunnable);
            stopHandler.removeCallbacks(stopRunnable);

            if (mOnStopListener != null) {
                mOnStopListener.onStop();
            }else{
                Log.d("LoadingView", "mOnStopListener is null !!!!");
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    public void stopWithMinimumDelay(){
        if(stopHandler != null) {
            // Example: if stop is asked for 300 ms after start, the delay is 1000 − 300 = 700 ms,
            // so stop() runs at the one-second mark; from 1001 ms on it runs at once.
            if (System.currentTimeMillis() - startTime <= 1000) {
                stopHandler.postDelayed(stopRunnable, 1000 - System.currentTimeMillis() + startTime);
            } else {
                stop();
            }
        }
    }

    /**
     * Called at the end of stop(); when it is null, stop() only logs.
     */
    private OnStopListener mOnStopListener;

    public interface OnStopListener{
        void onStop();
    }

    Runnable bigWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // CycleInterpolator(0.35) maps t to sin(0.7πt), which peaks at 1 near t ≈ 0.71 and
            // ends near 0.81. The wheel therefore swings past +146° and settles about 146° on from
            // its current rotation, and the next pass starts from there.
            Animator animation = ObjectAnimator.ofFloat(bigWheelView, "rotation", bigWheelView.getRotation(), bigWheelView.getRotation() + 180f);
            animation.setInterpolator(new CycleInterpolator(0.35f));
            animation.setDuration(1500);
            animation.setStartDelay(100);
            animation.start();

            // 1600 ms equals the 100 ms start delay plus the 1500 ms duration, so passes run back
            // to back until stop() removes this runnable.
            bigWheelHandler.postDelayed(this, 1600);

        }
    };

    Runnable smallWheelRunnable = new Runnable() {
        @Override
        public void run() {

            // Mirrors the big wheel with −180°, so the small wheel swings the opposite way.
            Animator animation = ObjectAnimator.ofFloat(smallWheelView, "rotation", smallWheelView.getRotation(), smallWheelView.getRotation() - 180f);
            animation.setInterpolator(new CycleInterpolator(0.35f));
            animation.setDuration(1500);
            animation.setStartDelay(100);
            animation.start();

            smallWheelHandler.postDelayed(this, 1600);
        }
    };

    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by stopWithMinimumDelay so that stop() runs once the one-second minimum has
            // passed.
            stop();
        }
    };
}
