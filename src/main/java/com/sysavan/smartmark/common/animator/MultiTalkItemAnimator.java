/*
 * Item animator that slides added rows upward into place and removed rows upward out of view, each
 * over 800 ms, while animating their opacity.
 */
package com.sysavan.smartmark.common.animator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

/**
 * Description: MultiTalk 列表动画
 */
public class MultiTalkItemAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        super.preAnimateRemoveImpl(holder);

    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // The start point is 30% of the item's height below its place, so a 200 px row begins 60
        // px lower. No alpha is set here, so the fade-in starts from whatever alpha the row
        // already has.
        ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight() * 0.3f);

    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(800)
                .setListener(new DefaultAddAnimatorListener(holder))
                .start();
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // Moves the row up by 30% of its height (60 px for a 200 px row) while fading it to
        // transparent; the default remove listener handles the end of the animation.
        holder.itemView.animate()
                .translationY(-holder.itemView.getHeight() * 0.3f)
                .alpha(0f)
                .setDuration(800)
                .setListener(new DefaultRemoveAnimatorListener(holder))
                .start();
    }
}
