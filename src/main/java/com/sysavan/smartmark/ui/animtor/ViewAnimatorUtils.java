/*
 * Runs a slide-and-fade show or hide animation on a given view, keeping one static AnimatorSet per
 * direction. Each call cancels a running set of the opposite direction, then returns early if its
 * own direction is already running. Otherwise it builds a new 300 ms set that animates
 * translationY from the current offset to 0 (show) or to the view's height (hide), together with
 * alpha to 1 or 0. The getters return the latest set, which is null before the first call in that
 * direction.
 */
package com.sysavan.smartmark.ui.animtor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画构建
 */

public class ViewAnimatorUtils {

    /**
     * Static, so one set of each direction is shared by all views; a second view asking to pop up
     * while another is still popping up is ignored.
     */
    static AnimatorSet popUpAnimator;
    static AnimatorSet popDownAnimator;

    public static void animatePopUp(View popView) {
        if(popDownAnimator != null && popDownAnimator.isRunning()) {
            // Cancelling leaves the view mid-way; the new set reads getTranslationY, so the slide
            // continues from there.
            popDownAnimator.cancel();
        }

        if(popUpAnimator != null && popUpAnimator.isRunning()) {
            // 动画正在执行，那么就返回
            return;
        } else {
            popUpAnimator = new AnimatorSet();
            ObjectAnimator translatoryAnimator =  ObjectAnimator.ofFloat(popView, "translationY",
                    popView.getTranslationY(), 0);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popView, View.ALPHA, 1);

            popUpAnimator.setDuration(300);
            popUpAnimator.play(translatoryAnimator).with(alphaAnimator);
            popUpAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            popUpAnimator.start();

        }
    }

    public static AnimatorSet getPopDownAnimator() {
        return popDownAnimator;
    }

    public static AnimatorSet getPopUpAnimator() {
        return popUpAnimator;
    }

    public static void animatePopDown(final View popView) {

        if(popUpAnimator != null && popUpAnimator.isRunning()) {
            popUpAnimator.cancel();
        }

        if(popDownAnimator != null && popDownAnimator.isRunning()) {
            return;
        } else {
            popDownAnimator = new AnimatorSet();
            // Example: from 0 with a height of 120 px the view moves 120 px down, out of its own
            // bounds; before layout getHeight is 0 and only the fade has an effect.
            ObjectAnimator translatoryAnimator =
                    ObjectAnimator.ofFloat(popView, "translationY", popView.getTranslationY(), popView.getHeight());
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popView, View.ALPHA, 0);

            popDownAnimator.setDuration(300);
            popDownAnimator.play(translatoryAnimator).with(alphaAnimator);
            popDownAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            popDownAnimator.start();
        }

    }
}
