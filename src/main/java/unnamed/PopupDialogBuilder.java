/*
 * Builds a full-width popup window shown at the bottom of the window, with a vertical LinearLayout
 * as content that is filled through chained add calls. PopupConfig carries the activity and
 * animation style, and build passes it to the constructor, which sets up the window at once. show
 * dims the host window to alpha 0.8, and the dismiss listener restores 1.0. With no activity,
 * container and window stay null, so the add calls and show do nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sysavan.smartmark.common.widget.popwindow.DividerView;

public class PopupDialogBuilder {
    public PopupConfig config;
    public PopupWindow popupWindow;
    public LinearLayout container;

    /**
     * The catch covers a window that initPopup never created because the activity was null.
     */
    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public PopupDialogBuilder(PopupConfig mConfig) {
        this.config = mConfig;
        initPopup();
    }

    public final void initPopup() {
        if (PopupConfig.getActivity(config) == null) {
            return;
        }
        container = new LinearLayout(PopupConfig.getActivity(config));
        // Full width, and the height of the content.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An animStyle of 0 counts as unset and falls back to a fixed built-in style value.
        popupWindow.setAnimationStyle(PopupConfig.getAnimStyle(config) == 0 ? 2131821394 : PopupConfig.getAnimStyle(config));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the popup take keyboard input and resizes it when the soft keyboard opens.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it, which
        // then runs the listener below.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    public void show(View popupView) {
        if (popupWindow != null) {
            // The popup sits at the bottom edge of the window that holds popupView.
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            // The dim is applied after showing and undone only by the dismiss listener.
            setWindowAlpha(0.8f);
        }
    }

    /**
     * Changes alpha on the host activity's window attributes and sets FLAG_DIM_BEHIND. A missing
     * activity ends in a caught exception and leaves the window unchanged.
     */
    public void setWindowAlpha(float alpha) {
        try {
            WindowManager.LayoutParams params = PopupConfig.getActivity(config).getWindow().getAttributes();
            params.alpha = alpha;
            PopupConfig.getActivity(config).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            PopupConfig.getActivity(config).getWindow().setAttributes(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // 添加可点击的view
    public PopupDialogBuilder addClickableView(View view, final ViewHook viewHook) {
        // A click first dismisses the popup, then hands the clicked view to viewHook, which may be
        // null.
        if (container != null) {
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (viewHook != null) {
                        viewHook.onViewReady(view);
                    }
                }
            });
        }
        return this;
    }

    public PopupDialogBuilder addView(View view) {
        if (container != null) {
            container.addView(view);
        }
        return this;
    }

    // 添加分割线
    public PopupDialogBuilder addDivider(int sepColor) {

        // Passes a height of 0.5 straight to DividerView.
        addDivider(sepColor, 0.5f);
        return this;
    }

    public PopupDialogBuilder addDivider(int sepColor, float sepHeight) {
        if (PopupConfig.getActivity(config) == null) {
            return this;
        }
        if (container != null) {
            // DividerView gets the application context rather than the activity.
            DividerView dividerView = new DividerView(PopupConfig.getActivity(config).getApplicationContext(),
                    sepColor, sepHeight);
            container.addView(dividerView);
        }
        return this;
    }

    public static class PopupConfig {
        public int animStyle;
        public Activity activity;

        /**
         * These static accessors read the config's fields and throw if config is null.
         */
        public static Activity getActivity(PopupConfig config) {
            return config.activity;
        }

        public static int getAnimStyle(PopupConfig config) {
            return config.animStyle;
        }

        /**
         * animStyle is not set here and stays 0 unless the field is assigned before build.
         */
        public PopupConfig(Activity activity) {
            this.activity = activity;
        }

        public PopupDialogBuilder build() {
            return new PopupDialogBuilder(this);
        }

    }

}
