/*
 * Adds tick-mark drawing to a SeekBar on top of BaseSeekBarHelper. loadFromAttributes reads the
 * thumb, tick mark, tint and tint mode from the AppCompatSeekBar styleable, and applyTickMarkTint
 * applies only the tint parts that were set. updateTickMarkState and jumpTickMarkToCurrentState
 * keep the mark in step with the bar's drawable state. drawTickMarks spaces max + 1 marks evenly
 * across the padded width.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;
import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class SeekBarHelper extends BaseSeekBarHelper {
    public final SeekBar seekBar;
    public Drawable tickMark;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * Each flag turns true once its attribute is read, and applyTickMarkTint skips a tint list or
     * mode whose flag is false.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(
                this.seekBar.getContext(), attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        // Records the attribute data for view inspection tools; it does not change how the bar
        // looks.
        ViewCompat.saveAttributeDataForStyleable(this.seekBar,
                this.seekBar.getContext(),
                R.styleable.AppCompatSeekBar,
                attrs,
                typedArray.getWrappedTypeArray(),
                defStyleAttr,
                0);
        // The thumb is replaced only when one is given, so otherwise the bar keeps its own.
        Drawable thumb = typedArray.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            this.seekBar.setThumb(thumb);
        }

        // setTickMark tints with whatever flags are set before the tint attributes below are read,
        // so the applyTickMarkTint call after recycle is what applies those values.
        setTickMark(typedArray.getDrawable(R.styleable.AppCompatSeekBar_tickMark));
        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            tickMarkTintMode = PorterDuffCompat.parseTintMode(typedArray.getInt(
                    R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }

        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList = typedArray.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }
        // Recycled before tinting, since nothing more is read from it.
        typedArray.recycle();
        applyTickMarkTint();
    }

    /**
     * Clears the old drawable's callback so it no longer invalidates the bar. The new drawable
     * gets the bar as its callback, along with its layout direction, current state and tint, and
     * then the bar redraws; passing null removes the tick mark.
     */
    public void setTickMark(Drawable tickMark) {
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }

        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }
            this.applyTickMarkTint();
        }
        this.seekBar.invalidate();
    }

    public final void applyTickMarkTint() {
        if (this.tickMark != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // Replaces the field with a wrapped, mutated copy so the tint does not reach other
            // users of the same drawable, and then sets the state again on the wrapper.
            this.tickMark = DrawableCompat.wrap(this.tickMark.mutate());
            if (this.hasTickMarkTint) {
                DrawableCompat.setTintList(this.tickMark, this.tickMarkTintList);
            }

            if (this.hasTickMarkTintMode) {
                DrawableCompat.setTintMode(this.tickMark, this.tickMarkTintMode);
            }

            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }

        }
    }

    public void updateTickMarkState() {
        Drawable tickMark = this.tickMark;
        // Invalidates only when setState reports that the state changed.
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(tickMark);
        }
    }

    public void jumpTickMarkToCurrentState() {
        if (this.tickMark != null) {
            this.tickMark.jumpToCurrentState();
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            int max = this.seekBar.getMax();
            // With max 0 or 1 no marks are drawn, and a negative intrinsic size gives a half size
            // of 1. Example: width 220, padding 10 on each side and max 4 give spacing 50, so five
            // marks are drawn at x = 10, 60, 110, 160 and 210 on the vertical centre.
            if (max > 1) {
                int tickMarkWidth = this.tickMark.getIntrinsicWidth();
                int tickMarkHeight = this.tickMark.getIntrinsicHeight();
                int halfWidth = tickMarkWidth >= 0 ? tickMarkWidth / 2 : 1;
                int halfHeight = tickMarkHeight >= 0 ? tickMarkHeight / 2 : 1;
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                float spacing = (float) (this.seekBar.getWidth()
                        - this.seekBar.getPaddingLeft()
                        - this.seekBar.getPaddingRight()) / (float) max;
                // restoreToCount undoes the translations so the rest of the drawing is unaffected.
                int saveCount = canvas.save();
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));

                for (int i = 0; i <= max; ++i) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }
        }
    }
}
