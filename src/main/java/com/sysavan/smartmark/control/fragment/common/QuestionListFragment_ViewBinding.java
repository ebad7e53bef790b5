/*
 * Looks up the RecyclerView with id mRecyclerView and assigns it to the fragment's mXRecyclerView
 * field. unbind nulls that field and clears the target, so each binding can be cleared only once.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class QuestionListFragment_ViewBinding<T extends QuestionListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QuestionListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call reaches this check because the first call ends by clearing target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mXRecyclerView = null;

        this.target = null;
    }
}
