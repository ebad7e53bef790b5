/*
 * Puts a clickable icon image and a ProgressView ring together in one FrameLayout, inflated from a
 * layout resource. The constructor reads the ProgressButton style attributes and passes the
 * starting point, progress, total, step size, color and stroke width to the ring, which holds all
 * progress state. The ring calls back through OnCompleteListener when its target reaches the
 * total. The icon background then switches to the final icon and, if one was given, the completed
 * click listener takes over the icon's clicks. Until then, clicks on the icon go to the
 * OnFabClickListener.
 */
package com.sysavan.smartmark.ui.widget.progressbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.utils.ColorUtils;
import com.sysavan.smartmark.utils.DensityUtils;
import com.sysavan.smartmark.utils.ScreenUtils;

public class ProgressButton extends FrameLayout implements
		ProgressView.OnCompleteListener {

	public interface OnFabClickListener {
		public void onFabClick(View view);
	}

	private Drawable icon;
	/**
	 * Used only by onComplete; when null, the icon keeps whatever background it already shows.
	 */
	private Drawable finalIcon;
	private ImageView fab;
	private ProgressView progressView; 
	/**
	 * Only installed on the icon inside onComplete, so setting it after completion has no effect
	 * until onComplete runs again.
	 */
	private View.OnClickListener completedListener;
	private int baseColor;
	private int translucentColor;
	private int defaultColor;
	private int layoutMode;
	private OnFabClickListener clickListener;

	public ProgressButton(Context context) {
		this(context, null, 0);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with this as root attaches the layout to this frame, so the returned view is
		// this ProgressButton and the lookups below search its children.
		View view = inflate(getContext(), R.layout.view_progress_fab, this);

		fab = (ImageView) view.findViewById(R.id.pfFab);
		progressView = (ProgressView) view.findViewById(R.id.pfProgress);
		// Set before setProgress below, which calls it when the progress attribute equals the total.
		progressView.setListener(this);

		defaultColor = ScreenUtils.getPrimaryColor(context);
		baseColor = ScreenUtils.getSecondaryColor(context);
		translucentColor = ColorUtils.withAlpha(baseColor,0.5f);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ProgressButton, defStyleAttr, 0);

		if (typedArray.hasValue(2)) {
			setIcon(typedArray.getDrawable(2));
		}

		if (typedArray.hasValue(3)) {
			setFinalIcon(typedArray
					.getDrawable(3));
		}
		setStartingProgress(typedArray.getInt(
				6, 0));

		// Runs before setTotalProgress, so the clamp inside ProgressView compares against its
		// constructor default total of 100, not the total attribute; the default here is the
		// starting progress set just above.
		setProgress(typedArray.getInt(5,
				progressView.startingProgress), false);

		setLayoutMode(typedArray.getInt(
				8, 0), context);

		setTotalProgress(typedArray.getInt(
				4, 100));

		setStepSize(typedArray.getInt(7, 10));

		setProgressColor(typedArray.getColor(
				1, defaultColor));

		setProgressWith(typedArray.getInt(
				0, 2));

		typedArray.recycle();

		// Forwards clicks only until onComplete installs completedListener, which replaces this
		// listener on the icon.
		fab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onFabClick(v);
				}
			}
		});
	}

	@Override
	public void onComplete() {
		if (finalIcon != null) {
			fab.setBackgroundDrawable(finalIcon);
		}

		if (completedListener != null) {
			fab.setOnClickListener(completedListener);
		}
	}

	public ImageView getFab() {
		return fab;
	}

	public void setStartingProgress(int startPoint) {
		progressView.startingProgress = startPoint;
	}

	/**
	 * Uses a fixed range of 1 to 99 that does not depend on the total; nothing in this class
	 * clears the selection, so the icon stays selected after reset.
	 */
	public void setProgress(int progress, boolean animate) {
		if (progress > 0 && progress < 100) {
			fab.setSelected(true);
		}
		progressView.setProgress(progress, animate);
	}

	public void setTotalProgress(int totalProgress) {
		progressView.totalProgress = totalProgress;
	}

	public void setStepSize(int stepSize) {
		progressView.stepSize = stepSize;
	}

	/**
	 * Mode 0 insets the icon 5dp inside the frame so the ring surrounds it. Any other value insets
	 * the ring 5dp instead, so the icon reaches the frame edges. Both children use wrap-content
	 * sizing.
	 */
	public void setLayoutMode(int layoutMode, Context ctx) {
		this.layoutMode = layoutMode;
		if (this.layoutMode == 0) {
			LayoutParams layoutParamsFab = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int pix = DensityUtils.dpToPx(5.0F, ctx);
			layoutParamsFab.setMargins(pix, pix, pix, pix);
			fab.setLayoutParams(layoutParamsFab);
			LayoutParams layoutParamsProgress = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParamsProgress.setMargins(0, 0, 0, 0);
			progressView.setLayoutParams(layoutParamsProgress);
		} else {
			LayoutParams layoutParamsProgress = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int pix = DensityUtils.dpToPx(5.0F, ctx);
			layoutParamsProgress.setMargins(pix, pix, pix, pix);
			progressView.setLayoutParams(layoutParamsProgress);

			LayoutParams layoutParamsFab = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParamsFab.setMargins(0, 0, 0, 0);
			fab.setLayoutParams(layoutParamsFab);
		}

	}

	/**
	 * A null drawable is ignored, keeping the current background rather than clearing it.
	 */
	public void setIcon(Drawable drawable) {
		if (drawable != null) {
			icon = drawable;
			fab.setBackgroundDrawable(icon);
		}
	}

	public void setFinalIcon(Drawable drawable) {
		finalIcon = drawable;
	}

	public void setProgressColor(int color) {
		this.progressView.setColor(color);
	}

	public void setProgressWith(int progressWith) {
		this.progressView.setProgressWith(progressWith);
	}

	/**
	 * Clears only the ring; the icon background and any click listener swapped in by onComplete
	 * stay as they are.
	 */
	public void reset() {
		progressView.reset();
	}

	public void setImageBackground(int resId) {
		if (fab != null) {
			fab.setBackgroundResource(resId);
		}
	}

	public void setCompletedListener(View.OnClickListener listener) {
		this.completedListener = listener;

	}

	public void setClickListener(OnFabClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
