/*
 * Switches a panel between visible and gone and turns its anchor view to match: 45 degrees while
 * the panel shows, 0 while it is gone. hide does exactly what show does.
 */
package unnamed;

import android.view.View;

/**
 * 切换面板的显示与收起。dismiss 展开面板（点击标签栏），show 与 hide 收起面板（确认、取消、返回、离开页面）
 */
public class PopupHelper {

    private final View popup;
    private final View anchor;

    public PopupHelper(View popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public void dismiss() {
        popup.setVisibility(View.VISIBLE);
        anchor.setRotation(45);
    }

    public void show() {
        popup.setVisibility(View.GONE);
        anchor.setRotation(0);
    }

    public void hide() {
        show();
    }
}
