/*
 * Click listener that does nothing; the delete dialog's cancel button uses it.
 */
package com.sysavan.smartmark.course.fragment

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}

}
