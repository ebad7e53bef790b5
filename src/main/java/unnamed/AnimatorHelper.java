package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Animations of list rows: a row's height growing to fit what it now shows; a row is kept from
 * being recycled while one of its animations runs.
 */
public class AnimatorHelper {

    /**
     * From the row's present height to the height its content needs; the row wraps its content
     * again at the end.
     */
    public static Animator createAnimator(RecyclerView.ViewHolder holder) {
        final View itemView = holder.itemView;
        View parent = (View) itemView.getParent();
        int start = itemView.getHeight();
        int width = parent != null ? parent.getWidth() : itemView.getWidth();
        itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(start, itemView.getMeasuredHeight());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                itemView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                itemView.requestLayout();
            }
        });
        animator.addListener(new ViewHolderAnimationListener(holder) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.requestLayout();
            }
        });
        return animator;
    }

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

        @Override
        public void onAnimationCancel(Animator animation) {
            holder.setIsRecyclable(true);
        }
    }
}
