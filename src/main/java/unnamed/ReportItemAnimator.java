package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 列表项的增删动画
 */
public class ReportItemAnimator extends DefaultItemAnimator {
}
