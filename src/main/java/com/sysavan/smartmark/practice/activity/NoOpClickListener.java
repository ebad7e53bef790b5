/*
 * Click listener that does nothing, shared through a single static instance.
 */
package com.sysavan.smartmark.practice.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }

}
