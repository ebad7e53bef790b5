/*
 * Shows first-run guides: a home-screen walkthrough of up to three steps anchored to a view and to
 * tab bar entries, and a two-image guide on the answering screen. Each guide is gated by a boolean
 * preference that is cleared before the guide is displayed, so a guide that fails still counts as
 * shown. The home walkthrough keeps its position in step. Each tap on the GuideView hides it,
 * advances step and calls showStep again, which stops as soon as the next step does not apply to
 * the current account. Exceptions thrown while showing a guide are swallowed.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jpeng.jptabbar.JPTabBar
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.widget.guideview.GuideView
import com.sysavan.smartmark.user.utils.AccountManager

class GuideHelper {
    private var guideView: GuideView? = null
    /**
     * Current walkthrough step. Nothing here resets it, so a second walkthrough from the same
     * helper starts where the last one stopped.
     */
    var step = 0

    /**
     * 首页新手指引
     */
    fun showHomeGuide(activity: Activity, step1View: View, tabBar: JPTabBar) {
        if (PreferenceHelper2.getBoolean("FIRST_SHOW_HOME_GUIDE_3.2.0", true)) {
            // Cleared before showing, so the guide is not offered again even if showStep returns
            // early or throws.
            PreferenceHelper2.putBoolean("FIRST_SHOW_HOME_GUIDE_3.2.0", false)
            showStep(activity, step1View, tabBar)
        }
    }

    /**
     * 展示下一步
     */
    private fun showStep(activity: Activity, step1View: View, tabBar: JPTabBar) {
        try {
            val guideImg = ImageView(activity)
            guideImg.scaleType = ImageView.ScaleType.CENTER_CROP
            // These margins apply to steps 1 and 2, because step 0 overrides both. With a
            // navigation bar, the bar's height is added to the negative 60dp offset.
            var bottomMargin = -DensityUtil2.dp2px(60F)
            var marginTop = 31
            if (DensityUtil2.hasNavigationBar(activity)) {
                bottomMargin += DensityUtil2.getNavigationBarHeight(activity)
            }
            val anchor1: View
            if (step == 0) {
                guideImg.layoutParams = RelativeLayout.LayoutParams(DensityUtil2.dp2px(354F), DensityUtil2.dp2px(285F))
                if (AccountManager.isTeacher()) {
                    guideImg.setImageResource(R.drawable.guide_home_t)
                } else {
                    guideImg.setImageResource(R.drawable.guide_home_s)
                }
                marginTop = 40
                bottomMargin = 0
                anchor1 = step1View
            } else if (step == 1) {
                // Step 1 points at the second tab. It shows the study guide when a course server
                // exists, otherwise the practice guide for a non-teacher with online practice; for
                // anyone else the walkthrough ends here.
                if (AccountManager.checkHasCourseServer()) {
                    guideImg.layoutParams = RelativeLayout.LayoutParams(DensityUtil2.dp2px(219F), DensityUtil2.dp2px(282F))
                    guideImg.setImageResource(R.drawable.guide_study)
                    anchor1 = tabBar.getChildAt(1)
                } else if (AccountManager.isHavingOnlinePractice() && !AccountManager.isTeacher()) {
                    guideImg.layoutParams = RelativeLayout.LayoutParams(DensityUtil2.dp2px(219F), DensityUtil2.dp2px(282F))
                    guideImg.setImageResource(R.drawable.guide_practice)
                    anchor1 = tabBar.getChildAt(1)
                } else {
                    return
                }
            } else if (step == 2) {
                // Step 2 shows only for a student who has both the course and practice tabs, so
                // practice is then the third tab. Step 3 and beyond end the walkthrough.
                if (!AccountManager.isTeacher()
                        && AccountManager.checkHasCourseServer()
                        && AccountManager.isHavingOnlinePractice()) {
                    guideImg.layoutParams = RelativeLayout.LayoutParams(DensityUtil2.dp2px(219F), DensityUtil2.dp2px(282F))
                    guideImg.setImageResource(R.drawable.guide_practice)
                    anchor1 = tabBar.getChildAt(2)
                } else {
                    return
                }
            } else {
                return
            }
            val builder = GuideView.Builder(activity)
            builder.setTargetView(anchor1)
            builder.setCustomView(guideImg)
            builder.setBottomMargin(bottomMargin)
            builder.setMarginTop(marginTop)
            guideView = builder.build()
            // Each tap advances step before rebuilding, so showStep sees the next step; when it
            // returns without building a new GuideView, the old one simply stays hidden.
            guideView?.setOnClickListener { // 点击屏幕，显示下一步
                step += 1
                guideView?.hide()
                showStep(activity, step1View, tabBar)
            }
            guideView?.show()
        } catch (ignore: Exception) {
        }

    }

    /**
     * 答题界面新手指引
     */
    fun showDoAnswerGuide(activity: Activity) {
        try {
            if (!PreferenceHelper2.getBoolean("FIRST_SHOW_DO_ANSWER_GUIDE", true)) {
                return
            }
            PreferenceHelper2.putBoolean("FIRST_SHOW_DO_ANSWER_GUIDE", false)

            // The cast throws if the decor view is not a FrameLayout, and the surrounding catch
            // swallows that.
            val decorView = activity.window?.decorView as FrameLayout

            val guideContainer = LayoutInflater.from(activity).inflate(R.layout.view_guide_do_answer_layout, null)
            val guideImg1 = guideContainer?.findViewById<View>(R.id.guideImg1)
            val guideImg2 = guideContainer?.findViewById<View>(R.id.guideImg2)

            // 虚拟按键处理
            if (DensityUtil2.hasNavigationBar(activity)) {
                ListViewHelper.setBottomMargin(guideImg2, DensityUtil2.dp2px(20F))
            }

            decorView.addView(guideContainer)
            // The first tap swaps the first image for the second; tapping the second image removes
            // the whole guide from the decor view.
            guideImg1?.setOnClickListener(GuideStepClickListener(guideImg1, guideImg2))
            guideImg2?.setOnClickListener(GuideDismissClickListener(decorView, guideContainer))
            // The empty listener consumes taps on the rest of the overlay, so they do not reach
            // the screen beneath.
            guideContainer?.setOnClickListener(View.OnClickListener { })
        } catch (ignored: Exception) {
        }

    }
}
