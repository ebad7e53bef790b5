package com.sysavan.smartmark.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.util.ColorUtils;
import com.sysavan.smartmark.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Slider Bar
 */
public class SliderBar extends View {
	
	float firstLetterY = 0;
	float lastLetterBottomY = 0;
	Paint paint = new Paint();
	/**
	 * A single default entry is shown until setSliderBarStringList is called.
	 */
	private List<String> letters = new ArrayList<>(Arrays.asList("城市"));
	private Context context;


	public SliderBar(Context context) {
		super(context);
		this.context = context;
	}

	public SliderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	


	
	public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener onTouchLetterChangedListener) {
		this.touchListener = onTouchLetterChangedListener;
	}

	// replaces the strings shown in the bar and redraws it
	public void setSliderBarStringList(List<String> sliderBarStringList) {
		// The given list itself is kept, so later changes to it show on the next draw.
		this.letters = sliderBarStringList;
		invalidate();
	}


	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setColor(ColorUtils.getColor(R.color.greenStyle2));
		paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dpToPx(14,context));

		int width = getWidth();
		int height = getHeight();
		int itemHeight = DensityUtils.dpToPx(25,context);

		for (int i = 0; i < letters.size(); i++) {
			Rect bounds = new Rect();
			paint.getTextBounds(letters.get(i), 0, letters.get(i).length(), bounds);

			float x = width/2;
            // The baseline sits half a 25dp row plus half the text height down. The block is
            // offset by (height − 25dp × count)/2. Integer division truncates the halves.
            float y = itemHeight/2+bounds.height()/2 + i * itemHeight + (height-itemHeight*letters.size())/2;
		
			canvas.drawText(letters.get(i), x , y, paint);
			// The touch span runs from the top of the first row to the bottom of the last.
			if (i == 0) {
				firstLetterY = y - itemHeight/2 - bounds.height()/2;
			}
			if (i == letters.size() - 1) {
				lastLetterBottomY = y - itemHeight/2 - bounds.height()/2 + itemHeight;
			}

		}

	}

	private OnTouchLetterChangedListener touchListener;

	public interface OnTouchLetterChangedListener {
		public void onTouchLetterChanged(String str);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps touch Y to an index: the fraction of the drawn span × count, truncated
		// toward zero. For example, with 4 entries, a touch a quarter of the way down gives 1. The
		// listener fires only for 0 to size − 1.
		int letterPos = (int) ((event.getY() - firstLetterY)
				/ (lastLetterBottomY - firstLetterY) *
				letters.size());

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			setBackgroundResource(android.R.color.transparent);
			invalidate();
			break;

		default:
			setBackgroundResource(android.R.color.transparent);
			if (letterPos >= 0
					&& letterPos < letters.size()
					&& touchListener != null) {
				touchListener.onTouchLetterChanged(letters.get(letterPos));
				invalidate();
			}
			break;
		}
		// Returning true consumes every event, so move events keep arriving for the gesture.
		return true;
	}

}
