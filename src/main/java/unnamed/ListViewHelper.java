/*
 * Sets the margins of list item views, converting dp values to pixels with DensityUtil2.dp2px and
 * writing the layout params back. Every setter goes through marginParams and does nothing when the
 * view is null or its params hold no margins.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表item的间距；数值为dp，setItemTopMargin 的数值为px
 */
public class ListViewHelper {

    /**
     * Arguments come as left, right, top, bottom, which differs from
     * MarginLayoutParams.setMargins(left, top, right, bottom); for example (v, 8, 8, 4, 0) gives
     * 8dp left and right, 4dp top and 0 bottom.
     */
    public static void setMargins(View itemView, int left, int right, int top, int bottom) {
        ViewGroup.MarginLayoutParams params = marginParams(itemView);
        if (params != null) {
            params.setMargins(DensityUtil2.dp2px(left), DensityUtil2.dp2px(top), DensityUtil2.dp2px(right), DensityUtil2.dp2px(bottom));
            // The changed params are set again so the view takes on the new margins.
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Despite its name, this sets margins and leaves padding unchanged.
     */
    public static void setItemPadding(View itemView, int left, int right, int top, int bottom) {
        setMargins(itemView, left, right, top, bottom);
    }

    /**
     * Converts once, then uses the pixel version, so the dp value is not scaled twice.
     */
    public static void setTopMargin(View itemView, int dp) {
        setItemTopMargin(itemView, DensityUtil2.dp2px(dp));
    }

    public static void setTopSpace(View itemView, int dp) {
        setTopMargin(itemView, dp);
    }

    public static void setItemTopMargin(View itemView, int px) {
        ViewGroup.MarginLayoutParams params = marginParams(itemView);
        if (params != null) {
            params.topMargin = px;
            itemView.setLayoutParams(params);
        }
    }

    public static void setBottomMargin(View itemView, int dp) {
        ViewGroup.MarginLayoutParams params = marginParams(itemView);
        if (params != null) {
            params.bottomMargin = DensityUtil2.dp2px(dp);
            itemView.setLayoutParams(params);
        }
    }

    public static void setBottomSpace(View itemView, int dp) {
        setBottomMargin(itemView, dp);
    }

    /**
     * Returns null for a null view or for params that are not MarginLayoutParams, including a view
     * with no params yet.
     */
    private static ViewGroup.MarginLayoutParams marginParams(View itemView) {
        if (itemView == null || !(itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
    }
}
