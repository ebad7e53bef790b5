// Stand-in for PictureSelector 1.x's grid layout manager (see com.luck.picture.lib.model.PictureConfig),
// meant for a grid inside a scrolling page; the androidx GridLayoutManager measures to its content
// and does that job.
package com.luck.picture.lib.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
