/*
 * Shared click listener with an empty body, used as the cancel action of
 * CourseDownloadedFragment's delete dialog.
 */
package com.sysavan.smartmark.course.fragment

import android.view.View

internal object CancelClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
