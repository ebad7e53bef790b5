/*
 * A click listener whose onClick does nothing.
 */
package unnamed

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // do nothing
    }
}
