package unnamed;

import android.widget.ListView;

/**
 * 可显示的列表弹窗
 */
public interface ListPopup {

    /**
     * @return 当前显示则返回true
     */
    boolean isShowing();

    /**
     * Return ListView instance
     */
    ListView getListView();

    /**
     * 展示
     */
    void show();

    /**
     * 关闭
     */
    void dismiss();
}
