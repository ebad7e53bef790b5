/*
 * A loading overlay that inflates a layout with three images. Starting plays a frame animation on
 * one image and, through handler-posted runnables, repeatedly rotates the other two in opposite
 * directions. stop() keeps the animation visible for at least one second, posting a delayed cancel
 * when needed. cancelAnimations then removes every pending runnable, stops the frames and notifies
 * the stop listener. The loading flag makes repeated start or stop calls do nothing.
 */
package com.sysavan.smartmark.common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysavan.smartmark.R;

import unnamed.LogUtils;

public class LoadingView extends FrameLayout{

    public ImageView loadingImage;
    public ImageView clockwiseImage;
    public ImageView counterClockwiseImage;

    /**
     * Each Handler binds to the looper of the thread that builds the view, so the runnables run on
     * that thread.
     */
    public Handler clockwiseHandler = new Handler();
    public Handler counterClockwiseHandler = new Handler();
    public Handler stopHandler = new Handler();

    public boolean loading = false;
    public AnimationDrawable frameAnimation;

    public OnStopListener stopListener;

    public long startTime;

    public LoadingView(Context context) {
        super(context);
        // Attaches the inflated layout to this view. The image fields are looked up later, in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.common_loading, this,true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_loading, this,true);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_loading, this,true);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void addStopListener(OnStopListener stopListener) {

        this.stopListener = stopListener;
    }

    //找到所有的ImageView
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadingImage = (ImageView) findViewById(R.id.loadingImage);
        clockwiseImage = (ImageView) findViewById(R.id.clockwiseImage);
        counterClockwiseImage = (ImageView) findViewById(R.id.counterClockwiseImage);
    }

    public void start2(){
        if (loading) {
            return;
        }
        loading = true;
        startTime = System.currentTimeMillis();
        // Clears pending runnables first, so a delayed cancel from an earlier stop cannot end this
        // run and the rotation loops are not posted twice.
        stopHandler.removeCallbacks(stopRunnable);
        clockwiseHandler.removeCallbacks(clockwiseRunnable);
        counterClockwiseHandler.removeCallbacks(counterClockwiseRunnable);
        try {
            clockwiseHandler.post(clockwiseRunnable);//发送顺时针的handler
            counterClockwiseHandler.post(counterClockwiseRunnable);//发送逆时针的handler
            // Set again on every start because cancelAnimations clears the background.
            loadingImage.setBackgroundResource(R.drawable.loading_animation_image);//帧动画
            frameAnimation = (AnimationDrawable) loadingImage.getBackground();//获取帧动画
            // The frame animation starts from a pre-draw callback rather than directly. The
            // listener removes itself on the first pre-draw, so start() is called once.
            loadingImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself on the first pre-draw so the frame animation is started only
                    // once per start.
                    loadingImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    frameAnimation.start();
                    return true;
                }
            });
        } catch (Exception e) {
            // On failure the error is only logged, and loading stays true.
            LogUtils.logThrowable(e);
        }
    }

    public Runnable clockwiseRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run starts from the current rotation. CycleInterpolator(0.35) follows
            // sin(0.7πt), which peaks at +180 and ends near 0.81 × 180 ≈ 146 degrees, so the image
            // creeps forward a little each cycle.
            Animator rotateAnimator = ObjectAnimator.ofFloat(clockwiseImage, "rotation", clockwiseImage.getRotation(),clockwiseImage.getRotation()+180);
            rotateAnimator.setInterpolator(new CycleInterpolator(0.35f));
            rotateAnimator.setDuration(1500);
            rotateAnimator.setStartDelay(100);
            rotateAnimator.start();
            // The 1600 ms repeat equals the 100 ms start delay plus the 1500 ms duration.
            clockwiseHandler.postDelayed(this, 1600);
        }
    };

    public Runnable counterClockwiseRunnable = new Runnable() {
        @Override
        public void run() {
            Animator rotateAnimator = ObjectAnimator.ofFloat(counterClockwiseImage, "rotation", counterClockwiseImage.getRotation(), counterClockwiseImage.getRotation()-180);
            rotateAnimator.setInterpolator(new CycleInterpolator(0.35f));
            rotateAnimator.setDuration(1500);
            rotateAnimator.setStartDelay(100);
            rotateAnimator.start();
            counterClockwiseHandler.postDelayed(this, 1600);
        }
    };

    public void stop(){
        if (!loading) {
            return;
        }
        loading = false;
        if (stopHandler != null&&stopRunnable!=null) {
            // 动画至少显示1s,不足1s时计算时间差,用handler延迟结束动画
            if (System.currentTimeMillis() - startTime <= 1000) {
                // Waits out the rest of the minimum second. Example: a stop 300 ms after start
                // posts the cancel 700 ms later.
                stopHandler.postDelayed(stopRunnable, 1000 - System.currentTimeMillis() + startTime);
            } else {
                // Past one second the animations are cancelled at once.
                cancelAnimations();
            }
        }
    }

    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            cancelAnimations();
        }
    };

    public void cancelAnimations(){
        if (frameAnimation != null) {
            // Runnables are removed here, but a rotation animator that has already started still
            // runs to its end.
            frameAnimation.stop();
        }
        if (clockwiseHandler != null && clockwiseRunnable != null) {
            clockwiseHandler.removeCallbacks(clockwiseRunnable);
        }
        if (counterClockwiseHandler != null && counterClockwiseRunnable != null) {
            counterClockwiseHandler.removeCallbacks(counterClockwiseRunnable);
        }
        if (stopHandler != null && stopRunnable != null) {
            stopHandler.removeCallbacks(stopRunnable);
        }
        if (loadingImage!=null){
            // Drops the frame animation drawable, which start2 sets again on the next start.
            loadingImage.setBackground(null);
        }

        if (stopListener != null) {
            // Called on every cancel, including from stopNow when the view was not loading.
            stopListener.onStop();
        }
    }

    public interface OnStopListener{
        void onStop();
    }

    public interface StopListener extends OnStopListener {
    }

    public void start() {
        start2();
    }

    /**
     * Ends the animation at once, without the one second minimum of stop().
     */
    public void stopNow() {
        // Clears the flag without checking it, so the listener fires even if nothing was running.
        loading = false;
        cancelAnimations();
    }
}
