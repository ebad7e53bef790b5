/*
 * Looks up the RecyclerView with id mRecyclerView in the inflated view and assigns it to the
 * fragment. unbind nulls that field and clears the target, so calling it a second time throws.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class ExerciseQuestionFragment_ViewBinding<T extends ExerciseQuestionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ExerciseQuestionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
