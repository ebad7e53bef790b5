/*
 * Binds the product layout, product name, expand arrow and outline name of a catalogue group row
 * to GroupHolder fields by id, and clears them on unbind.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class CourseCatalogueAdapter$GroupHolder_ViewBinding implements Unbinder {
    public CourseCatalogueAdapter.GroupHolder target;

    public CourseCatalogueAdapter$GroupHolder_ViewBinding(CourseCatalogueAdapter.GroupHolder target, View view) {
        this.target = target;
        // Each lookup fails with the quoted field name if the id is absent from the row or has a
        // different view type.
        target.productLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.product_layout, "field 'productLayout'", RelativeLayout.class);
        target.productNameTv = (TextView) Utils.findRequiredViewAsType(view, R.id.product_name, "field 'productNameTv'", TextView.class);
        target.arrowIv = (ImageView) Utils.findRequiredViewAsType(view, R.id.expand_arrow, "field 'arrowIv'", ImageView.class);
        target.outlineNameTv = (TextView) Utils.findRequiredViewAsType(view, R.id.outline_name, "field 'outlineNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseCatalogueAdapter.GroupHolder target = this.target;
        // Only one unbind is allowed; target is nulled before the fields, so a repeated call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.productLayout = null;
        target.productNameTv = null;
        target.arrowIv = null;
        target.outlineNameTv = null;
    }
}
