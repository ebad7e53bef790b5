/*
 * Manages button-drawable tinting for a CompoundButton. loadFromAttributes reads the button
 * drawable and tint attributes from XML and passes them to the button and to CompoundButtonCompat.
 * setButtonTintList and setButtonTintMode store their values here and re-apply them at once
 * through applyButtonTint. The has-flags record whether a value was ever set, so applyButtonTint
 * leaves the drawable untouched until at least one setter has run.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 类名：CompoundButtonTintHelper
 * 类描述：单选或多选框配置类
 */
public class CompoundButtonTintHelper {
    public final CompoundButton compoundButton;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The setters set these flags even for a null value, so a null tint list or mode is still
     * applied rather than skipped.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean skipRefresh;

    public CompoundButtonTintHelper(CompoundButton compoundButton) {
        this.compoundButton = compoundButton;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.a(compoundButton.getContext(), attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), R.styleable.CompoundButton, attrs, a.a(), defStyleAttr, 0);

        try {
            // This becomes true only when the buttonCompat resource loads without
            // NotFoundException. In that case android:button is ignored, so buttonCompat wins when
            // both attributes are set.
            boolean usingCompat = false;
            if (a.g(R.styleable.CompoundButton_buttonCompat)) {
                int resId = a.g(R.styleable.CompoundButton_buttonCompat, 0);
                if (resId != 0) {
                    // A missing buttonCompat resource is swallowed and falls back to
                    // android:button below.
                    try {
                        compoundButton.setButtonDrawable(AppCompatResources.c(compoundButton.getContext(), resId));
                        usingCompat = true;
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }
            if (!usingCompat && a.g(R.styleable.CompoundButton_android_button)) {
                int resId = a.g(R.styleable.CompoundButton_android_button, 0);
                if (resId != 0) {
                    compoundButton.setButtonDrawable(AppCompatResources.c(compoundButton.getContext(), resId));
                }
            }
            if (a.g(R.styleable.CompoundButton_buttonTint)) {
                // These values go to CompoundButtonCompat and are not stored in buttonTintList or
                // buttonTintMode, so the getters here do not report them.
                CompoundButtonCompat.a(compoundButton, a.a(R.styleable.CompoundButton_buttonTint));
            }
            if (a.g(R.styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.a(compoundButton, PorterDuffCompat.a(a.d(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // This runs whether or not reading or applying an attribute throws.
            a.b();
        }
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintList(ColorStateList tint) {
        this.buttonTintList = tint;
        this.hasTintList = true;
        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        this.buttonTintMode = tintMode;
        this.hasTintMode = true;
        applyButtonTint();
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.a(compoundButton);
        if (buttonDrawable != null && (hasTintList || hasTintMode)) {
            // The drawable is wrapped and mutated so the tint changes this button's drawable and
            // not state shared with other users of the same resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (hasTintList) {
                DrawableCompat.setTintList(buttonDrawable, buttonTintList);
            }
            if (hasTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, buttonTintMode);
            }
            // A freshly wrapped drawable is given the button's current drawable state so it shows
            // the right checked or pressed look at once.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(compoundButton.getDrawableState());
            }
            compoundButton.setButtonDrawable(buttonDrawable);
        }
    }

    public void refreshGuarded() {
        // Calls alternate: the first applies the tint and sets the flag, the second only clears
        // it, the third applies again, and so on.
        if (skipRefresh) {
            skipRefresh = false;
        } else {
            skipRefresh = true;
            applyButtonTint();
        }
    }

    public int compensateWidth(int width) {
        // Below API 17 the button drawable's intrinsic width is added, so a width of 100 with a
        // 32-pixel drawable returns 132. From API 17 on, the width is returned unchanged.
        if (Build.VERSION.SDK_INT < 17) {
            Drawable buttonDrawable = CompoundButtonCompat.a(compoundButton);
            if (buttonDrawable != null) {
                width += buttonDrawable.getIntrinsicWidth();
            }
        }
        return width;
    }
}
