/*
 * Expands and collapses a detail ViewGroup inside RecyclerView items. openH shows the group and,
 * when animating, starts the animator from ViewHolderAnimator.ofItemViewHeight, after which each
 * child from index 1 fades and scales in with a 50 ms stagger; child 0 is never touched here.
 * closeH hides the group and zeroes those children's alpha and scale so the next open starts from
 * nothing. KeepOneH stores one open adapter position, applies it without animation in bind, and in
 * toggle opens the tapped holder while closing the previously open one and any visible second
 * expand view.
 */
package com.sysavan.smartmark.ui.animtor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expandable items for RecyclerView
 */
public class ExpandableViewHoldersUtil {

    /**
     * Shared by every openH call and its child listeners. It is reset to 0 on each open and raised
     * by 50 after each child set is scheduled, so three children get start delays of 0, 50 and 100
     * ms.
     */
    static int animatorDelay = 0;

    public static void openH(final RecyclerView.ViewHolder holder, final ViewGroup expandView, boolean animate) {

        expandView.setVisibility(View.VISIBLE);
        animatorDelay = 0;

        if(expandView != null && expandView.getChildCount() >= 1){
            if (animate) {
                Animator animator = ViewHolderAnimator.ofItemViewHeight(holder);
                for(int i=1; i<expandView.getChildCount(); i++) {
                    final View oneChild = expandView.getChildAt(i);
                    // Each child waits until the height animation ends before its own reveal
                    // starts.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // With one value the animator starts from the current alpha, which
                            // closeH left at 0, so the child fades from 0 to 1 while scaling from
                            // 0.2 to 1.
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(oneChild, View.ALPHA, 1);
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(oneChild, View.SCALE_X, 0.2f, 1);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(oneChild, View.SCALE_Y, 0.2f, 1);
                            AnimatorSet set = new AnimatorSet();
                            set.play(alpha).with(scaleX).with(scaleY);

                            set.addListener(new ViewHolderAnimator.ViewHolderAnimatorListener(holder));
                            set.setStartDelay(animatorDelay);
                            set.start();
                            animatorDelay += 50;
                            oneChild.setVisibility(View.VISIBLE);
                        }
                    });
                }
                animator.start();


            } else {
                // Restores full alpha and scale directly, undoing the zeroing done by closeH, so a
                // holder bound without animation shows its children at normal size.
                expandView.setVisibility(View.VISIBLE);
                for(int i=1; i<expandView.getChildCount(); i++) {
                    View oneChild = expandView.getChildAt(i);
                    oneChild.setVisibility(View.VISIBLE);
                    oneChild.setAlpha(1.0f);
                    oneChild.setScaleX(1.0f);
                    oneChild.setScaleY(1.0f);
                }
            }
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Hides expandView and every child from index 1 on. Zeroing alpha and scale gives the next
     * animated open a fade and grow from zero.
     */
    public static void closeH(final RecyclerView.ViewHolder holder, ViewGroup expandView, boolean animate) {

        expandView.setVisibility(View.GONE);

        // 重置除第一个以外的子视图的状态
        for(int i=1;i<expandView.getChildCount();i++) {
            View oneChild = expandView.getChildAt(i);
            oneChild.setVisibility(View.GONE);
            oneChild.setAlpha(0.0f);
            oneChild.setScaleX(0.0f);
            oneChild.setScaleY(0.0f);
        }

        holder.itemView.setBackgroundColor(Color.parseColor("#f6f6f6"));
    }

    public interface Expandable {
        ViewGroup getExpandView();
    }

    public interface Expandable2 {
        ViewGroup getExpandView2();
    }

    public static class KeepOneH<VH extends RecyclerView.ViewHolder & Expandable & Expandable2> {

        /**
         * -1 means no open item; adapter positions start at 0, so it never matches in bind.
         */
        private int _opened = -1;

        /**
         * Sets a rebound holder's state without animation: the stored position is opened and every
         * other position is closed, so a recycled view does not keep the previous item's
         * expansion.
         */
        public void bind(VH holder, int pos) {
            if (pos == _opened) {
                openH((VH)holder, ((Expandable)holder).getExpandView(), false);
            } else {
                closeH((VH)holder,  ((Expandable)holder).getExpandView(), false);
            }
        }

        public void toggle(VH holder, boolean animate) {
            // 如果点击自己，则收起；反之，展开自己，再收起之前展开的
            if (_opened == holder.getPosition()) {
                _opened = -1;
                closeH(holder,  ((Expandable)holder).getExpandView(), true);

                // 确保二级菜单处于收起的状态，若处于展开的状态，则收起它
                if(((Expandable2)holder).getExpandView2().getVisibility() == View.VISIBLE) {
                    ((Expandable2)holder).getExpandView2().setVisibility(View.GONE);
                }
            } else {
                // Saved before _opened is overwritten so the previously open holder can still be
                // looked up.
                int oldOpened = _opened;
                _opened = holder.getPosition();
                openH((VH)holder, ((Expandable)holder).getExpandView(), animate);


                if(holder.itemView.getParent() != null) {
                    // Returns null when oldOpened is -1 or its item is not laid out; that holder
                    // is then left alone, and bind closes it when the position is bound again.
                    // Example: with item 2 open, toggling item 5 stores 5, opens 5 and closes 2 if
                    // it is on screen.
                    VH oldHolder = (VH)((RecyclerView)holder.itemView.getParent()).findViewHolderForPosition(oldOpened);
                    if (oldHolder != null) {
                        closeH(oldHolder,  ((Expandable)oldHolder).getExpandView(), animate);

                        if(((Expandable2)oldHolder).getExpandView2().getVisibility() == View.VISIBLE) {
                            ((Expandable2)oldHolder).getExpandView2().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
