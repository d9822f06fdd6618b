/*
 * A data-binding class over a layout root; the 0 given to ViewDataBinding is its count of observed
 * local fields, so it watches none.
 */
package com.velvarix.xibaolai.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityVerifyBindingImpl extends ViewDataBinding {

    public ActivityVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
