/*
 * A shared click handler that does nothing; a view given it becomes clickable and swallows taps.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  public static final NoOpClickListener instance = new NoOpClickListener();

  @Override
  public final void onClick(View v) {
  }
}
