/*
 * Shows and hides the child views of an expandable area inside a RecyclerView item, with an
 * optional staggered pop-up animation, and keeps at most one adapter position expanded at a time.
 * ExpandController.bindItem restores each rebound holder from expandedPosition without animation.
 * ExpandController.toggle either collapses the tapped item or expands it and collapses the
 * previously expanded holder if it is still attached. Children whose index is in expandingIds are
 * never touched by showChildren. The item background turns white when shown and light grey when
 * hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExpandAnimator {

    /**
     * Shared by every call: showChildren resets it to 0, and each pop-up started adds 50, so the
     * first, second and third children start at 0, 50 and 100 ms.
     */
    public static int animationDelay = 0;

    /**
     * expandingIds holds child indexes, not view ids. If v is null or has no children, the method
     * returns before changing the background.
     */
    public static void showChildren(final RecyclerView.ViewHolder holder, ViewGroup v, boolean animated,List<Integer> expandingIds) {
        animationDelay = 0;
        if (v == null || v.getChildCount() < 1)
            return;
        v.setVisibility(View.VISIBLE);

        if (animated) {

            //通过AnimatorHelper创建动画
            Animator animator = AnimatorHelper.createAnimator(holder);

            for (int index = 0; index < v.getChildCount(); index++) {

                // Skipped indexes keep whatever visibility, alpha and scale they already had.
                if (expandingIds.contains(index)){
                    continue;
                }

                final View child = v.getChildAt(index);
                //在动画结束时触发
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //缩放，以便孩子"popup"
                        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(child, View.ALPHA, 1.0f);
                        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(child, View.SCALE_X, 0.2f, 1.0f);
                        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(child, View.SCALE_Y, 0.2f, 1.0f);

                        AnimatorSet popup = new AnimatorSet();
                        popup.play(alphaAnimation).with(scaleXAnimation).with(scaleYAnimation);
                        popup.addListener(new AnimatorHelper.ViewHolderAnimationListener(holder));
                        // animationDelay is read when the listener fires, and listeners run in the
                        // order they were added, so lower indexes pop up first.
                        popup.setStartDelay(animationDelay);
                        popup.start();
                        animationDelay += 50;

                        //使子视图可见
                        child.setVisibility(View.VISIBLE);
                    }
                });
            }

            //开始动画
            animator.start();

        } else {
            //显示父级:
            v.setVisibility(View.VISIBLE);
            //现在,只需在所有孩子身上设置原始参数:
            for (int i = 0; i < v.getChildCount(); i++) {

                // Uses the same skip rule as the animated path.
                if (expandingIds.contains(i)){
                    continue;
                }

                View c = v.getChildAt(i);
                c.setVisibility(View.VISIBLE);
                c.setAlpha(1.0f);
                c.setScaleX(1.0f);
                c.setScaleY(1.0f);
            }
        }
        holder.itemView.setBackgroundColor(Color.WHITE);
    }

    /**
     * The animated flag is ignored, so hiding is always immediate; v must not be null. Children
     * are left at zero alpha and scale, which the pop-up later animates back to full size.
     */
    public static void hideChildren(final RecyclerView.ViewHolder holder, ViewGroup v, boolean animated) {
        v.setVisibility(View.GONE);
        final int childCount = v.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View c = v.getChildAt(index);
            c.setVisibility(View.GONE);
            c.setAlpha(0.0f);
            c.setScaleX(0.0f);
            c.setScaleY(0.0f);
        }
        holder.itemView.setBackgroundColor(Color.parseColor("#f6f6f6"));
    }

    /**
     * VH must implement both holder interfaces. expandedPosition is -1 when nothing is expanded.
     */
    public static class ExpandController<VH extends RecyclerView.ViewHolder & ExpandHolder & SecondaryExpandHolder> {
        //当前展开项目的位置，-1表示没有
        public int expandedPosition = -1;

        /**
         * Runs on every bind without animation, so a recycled holder shows the state of its new
         * position rather than its old one.
         */
        public void bindItem(VH holder, int position,List<Integer> expandingIds) {
            if (position == expandedPosition) {
                ExpandAnimator.showChildren(holder, holder.getExpandView(), false,expandingIds);
            } else {
                ExpandAnimator.hideChildren(holder, holder.getExpandView(),  false);
            }
        }

        /**
         * Collapsing ignores the animated argument, because hideChildren ignores it. Both paths
         * compare positions with getAdapterPosition.
         */
        public void toggle(VH holder, boolean animated,List<Integer> expandingIds) {
            //切换这个位置的扩展状态:
            if (expandedPosition == holder.getAdapterPosition()) {
                //解雇孩子们:
                expandedPosition = -1;
                ExpandAnimator.hideChildren(holder, holder.getExpandView(), true);
                //同时隐藏第二个展开区域
                if (holder.getExpandView2().getVisibility() == View.VISIBLE) {
                    holder.getExpandView2().setVisibility(View.GONE);
                }
            } else {
                //缩起以前的,展开这个:
                int old = expandedPosition;
                // Set before looking up the old holder, so a later bindItem of the old position
                // hides it, even if it was off screen here.
                expandedPosition = holder.getAdapterPosition();

                ExpandAnimator.showChildren(holder, holder.getExpandView(), animated,expandingIds);
                // Is null when the item view is detached; in that case only the new item is
                // expanded here.
                RecyclerView listView = (RecyclerView) holder.itemView.getParent();
                //如果之前展开的项目还在，则隐藏它的子视图
                if (listView != null) {
                    final RecyclerView.ViewHolder anotherHolder = listView.findViewHolderForAdapterPosition(old);
                    if (anotherHolder != null){
                        // These casts assume every holder in this RecyclerView implements both
                        // interfaces; any other holder throws ClassCastException.
                        ExpandAnimator.hideChildren(anotherHolder, ((ExpandAnimator.ExpandHolder) anotherHolder).getExpandView(),  animated);
                        if (((ExpandAnimator.SecondaryExpandHolder) anotherHolder).getExpandView2().getVisibility() == View.VISIBLE){
                            ((ExpandAnimator.SecondaryExpandHolder) anotherHolder).getExpandView2().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    public  interface ExpandHolder {
        ViewGroup getExpandView();
    }

    public interface SecondaryExpandHolder {
        ViewGroup getExpandView2();
    }

}
