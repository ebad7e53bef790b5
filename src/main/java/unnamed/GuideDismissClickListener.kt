/*
 * Removes the target view from the layout on click; a null layout does nothing.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout

/**
 * 新手引导关闭点击事件监听
 */
class GuideDismissClickListener(private val layout: FrameLayout?, private val target: View?) : View.OnClickListener
{
    override fun onClick(v: View?) {
        layout?.removeView(target)
    }
}
