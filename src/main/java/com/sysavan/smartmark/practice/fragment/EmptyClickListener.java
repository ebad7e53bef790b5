/*
 * One shared click listener instance whose onClick ignores every click, for buttons that need no
 * action.
 */
package com.sysavan.smartmark.practice.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    static final EmptyClickListener INSTANCE = new EmptyClickListener();

    EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {

    }
}
