/*
 * On click, hides the first view with GONE and makes the second visible.
 */
package unnamed

import android.view.View

/**
 * 新手引导步骤点击事件监听
 */
class GuideStepClickListener(private val hiddenView: View?, private val shownView: View?) : View.OnClickListener
{
    override fun onClick(v: View?) {
        hiddenView?.visibility = View.GONE
        shownView?.visibility = View.VISIBLE
    }
}
