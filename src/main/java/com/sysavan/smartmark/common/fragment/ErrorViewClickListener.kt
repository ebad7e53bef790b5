/*
 * Shared click listener with an empty body, which RefreshFragment sets on its error view.
 */
package com.sysavan.smartmark.common.fragment

import android.view.View

internal object ErrorViewClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
