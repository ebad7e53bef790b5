package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Animations of list items that expand (ExpandAnimator).
 */
public class AnimatorHelper {

    /**
     * Grows or shrinks the item from its height now to the height its new content needs; the item
     * wraps its content again at the end.
     */
    public static Animator createAnimator(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        int from = view.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(from, view.getMeasuredHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new ViewHolderAnimationListener(holder) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        return animator;
    }

    /**
     * Keeps the holder from being recycled while its animation runs.
     */
    public static class ViewHolderAnimationListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public ViewHolderAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            holder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.setIsRecyclable(true);
        }
    }
}
