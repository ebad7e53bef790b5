/*
 * Shows a text tooltip for an anchor view in a separate panel window. The constructor inflates the
 * AppCompat tooltip layout and presets window parameters that take no focus or touch. show sets
 * the text, positions the window with computePosition and adds the content view through the
 * WindowManager, and hide removes it; isShowing is judged by whether the content view has a
 * parent. computePosition centers the tooltip on a point of the anchor and places it above or
 * below depending on whether the request came from touch and on the available space. The layout
 * params and location arrays are reused on every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.R;

public class Tooltip {
	
	public final Context context;
	public final View contentView;
	public final TextView messageView;
	/**
	 * Reused for every show; computePosition overwrites token, gravity, x and y.
	 */
	public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Scratch values filled again by computePosition on each call.
     */
    public final Rect displayFrame = new Rect();
    public final int[] anchorLocation = new int[2];
    public final int[] rootLocation = new int[2];
	
	public Tooltip(Context context) {
		this.context = context;
		// Inflated with no parent; the window manager becomes its parent while it is shown, which
		// isShowing relies on.
		contentView = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
		messageView = (TextView) contentView.findViewById(R.id.message);
		
		layoutParams.setTitle(Tooltip.class.getSimpleName());
		layoutParams.packageName = context.getPackageName();
		
		// A panel type is attached to the anchor's application window through the token set in
		// computePosition.
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // The tooltip neither takes focus nor receives touches, so input keeps going to the
        // windows below it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	}
	
	public void show(View anchor, int xOffset, int yOffset, boolean fromTouch, CharSequence message) {
        // An already shown tooltip is removed first, since the same view cannot be added twice.
        if (isShowing()) hide();
        messageView.setText(message);
        // The position must be computed before addView, which reads layoutParams, including the
        // token.
        computePosition(anchor, xOffset, yOffset, fromTouch, layoutParams);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(contentView, layoutParams);
    }
	
	public boolean isShowing() {
		return contentView.getParent() != null;
	}
	
	public void hide() { 
		if (!isShowing()) return;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(contentView);
	}

    public final void computePosition(View anchor, int x, int y, boolean fromTouch, WindowManager.LayoutParams outParams) {
        outParams.token = anchor.getApplicationWindowToken();
        // The threshold decides both the horizontal target point and the vertical offsets below.
        int preciseAnchorThreshold = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_precise_anchor_threshold);
        // Narrow anchors are pointed at their horizontal center.
        if (anchor.getWidth() < preciseAnchorThreshold) {
            x = anchor.getWidth() / 2;
        }

        int ybelow_offset;
        int yabove_offset;
        // Tall anchors offset the given y by an extra margin in each direction; short anchors
        // ignore y and use the anchor's bottom edge for below and its top for above.
        if (anchor.getHeight() >= preciseAnchorThreshold) {
            int extraOffset = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_precise_anchor_extra_offset);
            ybelow_offset = y + extraOffset;
            yabove_offset = y - extraOffset;
        } else {
            ybelow_offset = anchor.getHeight();
            yabove_offset = 0;
        }

        // With CENTER_HORIZONTAL, x is an offset from the center, which is why half the root width
        // is subtracted later.
        outParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // Calculate Y coordinate
        int yOffsetDiff = context.getResources().getDimensionPixelOffset(
                fromTouch ? R.dimen.tooltip_y_offset_touch : R.dimen.tooltip_y_offset_non_touch);

        // Positions are computed relative to this root; if it is null, x and y keep their previous
        // values.
        View appView = findRootView(anchor);
        if (appView == null) return;

        appView.getWindowVisibleDisplayFrame(displayFrame);

        // Fall back to the screen size below the status bar when the visible frame is not usable.
        if (displayFrame.left < 0 && displayFrame.top < 0) {
            Resources res = context.getResources();
            int statusBarHeight  = 0;
            // The platform status bar height is looked up by resource name and stays 0 when no
            // such resource exists.
            int statusBarHeightId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId != 0) {
                statusBarHeight = res.getDimensionPixelSize(statusBarHeightId);
            }
            DisplayMetrics dm = res.getDisplayMetrics();
            displayFrame.set(0, statusBarHeight, dm.widthPixels, dm.heightPixels);
        }

        int appViewLocation[] = rootLocation;
        appView.getLocationOnScreen(appViewLocation);

        int anchorLocation[] = this.anchorLocation;
        anchor.getLocationOnScreen(anchorLocation);
        // The anchor position is made relative to the root, e.g. an anchor at screen (300, 500) in
        // a root at (0, 100) becomes (300, 400).
        anchorLocation[0] -= appViewLocation[0];
        anchorLocation[1] -= appViewLocation[1];
        
        // Example: anchor x 300, point offset 40 and root width 1080 give 340 - 540 = -200, which
        // is 200 px left of center.
        outParams.x = anchorLocation[0] + x - appView.getWidth() / 2;

        // Measured with an unspecified size, so the height is the natural height for the text just
        // set in show.
        int contentViewWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(contentViewWidthSpec, contentViewWidthSpec);
        int contentViewHeight = contentView.getMeasuredHeight();

        // yAbove puts the tooltip's bottom yOffsetDiff above the anchor point; yBelow puts its top
        // yOffsetDiff below it.
        int yAbove = anchorLocation[1] + yabove_offset - yOffsetDiff - contentViewHeight;
        int yBelow = anchorLocation[1] + ybelow_offset + yOffsetDiff;
        // Touch prefers above and falls back to below when the top would go past the root's top;
        // otherwise below is preferred unless it would run past the visible frame height.
        if (fromTouch) {
            if (yAbove >= 0) {
                outParams.y = yAbove;
            } else {
                outParams.y = yBelow;
            }
        } else {
            if (yBelow + contentViewHeight <= displayFrame.height()) {
                outParams.y = yBelow;
            } else {
                outParams.y = yAbove;
            }
        }       
    }
    
	public static View findRootView(View v) {
        // A root view whose window is a plain application window is used directly.
        View rootView = v.getRootView();
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams)lp).type == WindowManager.LayoutParams.TYPE_APPLICATION) {
            return rootView;
        }
 
        // Otherwise use the decor view of the Activity the view's context wraps, if any.
        Context viewContext = v.getContext();
        // Unwraps context wrappers until an Activity is found; a context that is not a wrapper
        // ends the loop.
        while (viewContext instanceof ContextWrapper) {
            if (viewContext instanceof Activity) {
                return ((Activity)viewContext).getWindow().getDecorView();
            }
            viewContext = ((ContextWrapper)viewContext).getBaseContext();
        }
        
        // When no Activity is reached, the view's own root is used.
        return rootView;
    }

}
