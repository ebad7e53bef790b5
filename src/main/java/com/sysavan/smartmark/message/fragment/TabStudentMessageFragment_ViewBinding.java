/*
 * Connects TabStudentMessageFragment.mRecyclerView to the view with id recyclerview in the
 * fragment's layout and clears it again on unbind. The constructor fails at once if that view is
 * missing or of another type. A second unbind throws IllegalStateException because target was set
 * to null by the first.
 */
package com.sysavan.smartmark.message.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.internal.Utils;

public class TabStudentMessageFragment_ViewBinding implements Unbinder {
    public TabStudentMessageFragment target;

    public TabStudentMessageFragment_ViewBinding(TabStudentMessageFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'",
                SwipeMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        TabStudentMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
