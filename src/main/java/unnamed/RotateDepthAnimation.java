/*
 * Builds a depth transition for one DepthRelativeLayout by animating its X rotation, in-plane
 * rotation, custom shadow elevation, scale and Y translation toward values from an
 * AnimationConfig. Each animator is registered with the base DepthAnimation, with the X rotation
 * also set as the main one. Most run in a first phase of 65 percent of the configured duration,
 * and the Y translation follows in the remaining 35 percent.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import jaygoo.com.animation.depth.DepthRelativeLayout;

public class RotateDepthAnimation extends DepthAnimation<RotateDepthAnimation> {

    public AnimationConfig animConfig = new AnimationConfig();

    /**
     * A null config is ignored, so the current AnimationConfig stays in use.
     */
    public RotateDepthAnimation setConfig(AnimationConfig config) {
        if (config != null)
            this.animConfig = config;
        return this;
    }

    @Override
    public void animate(DepthRelativeLayout parent, int index, int inDisplayChildCount) {
        //计算成的差值器
        TimeInterpolator interpolator = DepthTransformUtil.interpolator;
        float dp = parent.getResources().getDisplayMetrics().density;

        long durationTotals = animConfig.getDuration();

        //配置子view的三维属性
        parent.setPivotY(DepthTransformUtil.getPivotY(parent));
        parent.setPivotX(DepthTransformUtil.getPivotX(parent));

        // Camera distance is given in pixels, hence the density factor.
        parent.setCameraDistance(10000f * dp);//视距原点到屏幕当前的距离。
        float itemRotateX = animConfig.getRotationX();
        float itemRotateY = animConfig.getRotationY();
        long mDuration = (long) (durationTotals * 0.65f);
        // Offset depending on the index; calculated in dp
        float itemZOffset = index * (-1) * 8 * dp + animConfig.getTranslationY() * dp;
        float itemZElevation = animConfig.getShadowElevation() * dp;

        float itemScale = animConfig.getScale();//子view需要缩放的比例，基于父view

        ObjectAnimator mAnimatorRx = ObjectAnimator.ofFloat(parent, View.ROTATION_X, itemRotateX);
        mAnimatorRx.setDuration(mDuration);
        mAnimatorRx.setInterpolator(interpolator);
        // inDisplayChildCount is used directly as the start delay in milliseconds.
        mAnimatorRx.setStartDelay(inDisplayChildCount);
        setMainAnimator(mAnimatorRx);
        addAnimator(mAnimatorRx);
        // View.ROTATION is the in-plane rotation, here driven by the config's rotationY value, and
        // of these animators only this one runs for the full duration.
        ObjectAnimator mAnimatorRy = ObjectAnimator.ofFloat(parent, View.ROTATION, itemRotateY);
        mAnimatorRy.setDuration(durationTotals);
        mAnimatorRy.setInterpolator(interpolator);
        mAnimatorRy.setStartDelay(inDisplayChildCount);
        addAnimator(mAnimatorRy);

        // Named by string, so ObjectAnimator reaches the value through the layout's
        // setCustomShadowElevation setter; the start is given explicitly as the current elevation.
        ObjectAnimator mAnimatorSe = ObjectAnimator.ofFloat(parent, "CustomShadowElevation", parent.getCustomShadowElevation(), itemZElevation);
        mAnimatorSe.setDuration(mDuration);
        mAnimatorSe.setInterpolator(interpolator);
        mAnimatorSe.setStartDelay(inDisplayChildCount);
        addAnimator(mAnimatorSe);

        //设置缩放属性。
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(parent, View.SCALE_X, itemScale);
        mAnimatorScaleX.setDuration(mDuration);
        mAnimatorScaleX.setInterpolator(interpolator);
        mAnimatorScaleX.setStartDelay(inDisplayChildCount);
        addAnimator(mAnimatorScaleX);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(parent, View.SCALE_Y, itemScale);
        mAnimatorScaleY.setDuration(mDuration);
        mAnimatorScaleY.setInterpolator(interpolator);
        mAnimatorScaleY.setStartDelay(inDisplayChildCount);
        addAnimator(mAnimatorScaleY);

        ObjectAnimator mAnimatorTy = ObjectAnimator.ofFloat(parent, View.TRANSLATION_Y, itemZOffset);
        mAnimatorTy.setDuration((long) (((float) durationTotals) * 0.35f));
        mAnimatorTy.setInterpolator(interpolator);
        // Starts after the 65 percent phase: with a 1000 ms duration and no delay it runs from 650
        // to 1000 ms.
        mAnimatorTy.setStartDelay(mDuration + inDisplayChildCount);
        addAnimator(mAnimatorTy);
    }

}
