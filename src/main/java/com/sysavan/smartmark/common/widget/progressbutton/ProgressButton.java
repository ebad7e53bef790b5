/*
 * Wraps an inflated ImageView (fab) and a circular ProgressView in a FrameLayout, forwarding
 * progress, icon and style settings to them. The constructor reads styled attributes in a fixed
 * order, then routes fab clicks to clickListener. The fab shows progressIcon while progress is
 * between 1 and 99, and finalIcon after construction, reset and completion. When ProgressView
 * reports completion, onComplete shows finalIcon and, if completedListener is set, replaces the
 * fab's click handler with it; reset does not put the old handler back.
 */
package com.sysavan.smartmark.common.widget.progressbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysavan.smartmark.R;

import unnamed.ColorUtils;
import unnamed.DensityUtil2;
import unnamed.ThemeColorUtil;

public class ProgressButton extends FrameLayout implements ProgressView.CompletionListener {

    public ImageView fab;
    public ProgressView progressView;
    public ClickListener clickListener;
    public OnClickListener completedListener;
    public Drawable finalIcon;
    public Drawable progressIcon;
    public int defaultColor;
    public int pressedColor;

    public ProgressButton(Context context) {
        this(context, null, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // views are looked up through the returned root.
        View root = inflate(getContext(), R.layout.sm_view_progress_button, this);
        fab = root.findViewById(R.id.fab);
        progressView = root.findViewById(R.id.circularProgressView);
        // Set before setProgress below, which calls it when the progress attribute equals the total.
        progressView.setListener(this);
        defaultColor = ThemeColorUtil.getDefaultColor(context);
        pressedColor = ThemeColorUtil.getPressedColor(context);
        ColorUtils.mixWithWhite(pressedColor, 0.5f);
        // attrs is null for the one-argument constructor, in which case only default values come
        // back.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, 0);
        if (a.hasValue(R.styleable.ProgressButton_pb_progressIcon)) {
            setProgressIcon(a.getDrawable(R.styleable.ProgressButton_pb_progressIcon));
        }

        if (a.hasValue(R.styleable.ProgressButton_pb_finalIcon)) {
            setFinalIcon(a.getDrawable(R.styleable.ProgressButton_pb_finalIcon));
        }
        // Runs before setProgress so that the fallback for pb_currentProgress is the start value.
        // For example, pb_startingProgress=20 with no pb_currentProgress gives setProgress(20,
        // false).
        setStartingProgress(a.getInt(R.styleable.ProgressButton_pb_startingProgress, 0));
        // Runs before setTotalProgress, so completion is checked against the ring's own total of
        // 100, not pb_totalProgress.
        setProgress(a.getInt(R.styleable.ProgressButton_pb_currentProgress, progressView.startProgress), false);
        updateLayout(a.getInt(R.styleable.ProgressButton_pb_type, 0), context);
        setTotalProgress(a.getInt(R.styleable.ProgressButton_pb_totalProgress, 100));
        setStepSize(a.getInt(R.styleable.ProgressButton_pb_stepSize, 10));
        setProgressColor(a.getColor(R.styleable.ProgressButton_pb_circleColor, defaultColor));
        // Width is passed as a dp count; ProgressView converts it and redraws.
        setProgressWith(a.getInt(R.styleable.ProgressButton_pb_circleWidth, 2));
        a.recycle();

        // The wrapper reads clickListener at click time, so setClickListener may be called after
        // construction. onComplete can later replace this handler.
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        // Applied last, so when both icon attributes are set the fab starts with finalIcon even
        // though setProgressIcon or setProgress showed progressIcon first.
        applyFinalIcon();
    }

    /**
     * The icon range is fixed at 1 to 99 regardless of the ring's total. With a total of 200,
     * setProgress(150, ...) leaves the icon unchanged. The reset flag is passed straight through:
     * in ProgressView true animates and false jumps.
     */
    public void setProgress(int progress, boolean reset) {
        if (progress > 0 && progress < 100) {
            applyProgressIcon();
        }
        progressView.setProgress(progress, reset);
    }

    /**
     * Clears the ring back to 0 of 100 and shows finalIcon. A handler installed by onComplete
     * stays on the fab.
     */
    public void reset() {
        progressView.reset();
        applyFinalIcon();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCompletedListener(OnClickListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * Writes the ring's field directly without redrawing. startProgress only shifts where the arc
     * begins and serves as the fallback for pb_currentProgress.
     */
    public void setStartingProgress(int startingProgress) {
        progressView.startProgress = startingProgress;
    }

    /**
     * Also written without a redraw. ProgressView.reset sets it back to 100.
     */
    public void setTotalProgress(int totalProgress) {
        progressView.totalProgress = totalProgress;
    }

    public void setProgressColor(int progressColor) {
        progressView.setColor(progressColor);
    }

    public void setProgressWith(int progressWith) {
        progressView.setProgressWith(progressWith);
    }

    /**
     * Only stored, and may be null. It shows on the next applyFinalIcon.
     */
    public void setFinalIcon(Drawable drawable) {
        this.finalIcon = drawable;
    }

    /**
     * Null is ignored, and a non-null icon is shown at once, unlike setFinalIcon.
     */
    public void setProgressIcon(Drawable drawable) {
        if (drawable != null) {
            this.progressIcon = drawable;
            fab.setBackground(drawable);
        }
    }

    /**
     * Both apply methods leave the background unchanged when the matching icon was never set.
     */
    public void applyFinalIcon() {
        if (finalIcon != null && fab != null) {
            fab.setBackground(finalIcon);
        }
    }

    public void applyProgressIcon() {
        if (progressIcon != null && fab != null) {
            fab.setBackground(progressIcon);
        }
    }

    /**
     * Bypasses both icons; the next applyFinalIcon or applyProgressIcon replaces this background.
     */
    public void setImageBackground(int resource) {
        if (fab != null) {
            fab.setBackgroundResource(resource);
        }
    }

    public ImageView getFab() {
        return fab;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (fab != null) {
            fab.setEnabled(enabled);
        }
    }

    public void setStepSize(int stepSize) {
        progressView.stepSize = stepSize;
    }

    /**
     * With type 0 the fab gets a 5dp margin inside an unmargined ring. Any other value puts the 5dp
     * margin on the ring and none on the fab.
     */
    public void updateLayout(int type, Context context) {
        if (type == 0) {
            FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil2.dp2px(5, context);
            fabParams.setMargins(margin, margin, margin, margin);
            fab.setLayoutParams(fabParams);
            fabParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            margin = 0;
            fabParams.setMargins(margin, margin, margin, margin);
            progressView.setLayoutParams(fabParams);
        } else {
            FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil2.dp2px(5, context);
            fabParams.setMargins(margin, margin, margin, margin);
            progressView.setLayoutParams(fabParams);
            fabParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            margin = 0;
            fabParams.setMargins(margin, margin, margin, margin);
            fab.setLayoutParams(fabParams);
        }
    }

    @Override
    public void onComplete() {
        applyFinalIcon();
        if (completedListener != null) {
            fab.setOnClickListener(completedListener);
        }
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
