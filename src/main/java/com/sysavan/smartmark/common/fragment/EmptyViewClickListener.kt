/*
 * Shared click listener with an empty body, which RefreshFragment sets on its empty view.
 */
package com.sysavan.smartmark.common.fragment

import android.view.View

internal object EmptyViewClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
