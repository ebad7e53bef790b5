/*
 * Supplies one shared click listener that does nothing, for buttons that need a listener but no
 * action of their own.
 */
package com.sysavan.smartmark.home.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  public static final EmptyClickListener INSTANCE = new EmptyClickListener();

  @Override public final void onClick(View v) {

  }
}
