/*
 * Exposes a single SRecyclerView as a public final field, set once after ViewDataBinding's
 * constructor stores the component, root and local field count.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class AccountRecyclerBaseBinding extends ViewDataBinding {
    public final SRecyclerView recyclerView;

    protected AccountRecyclerBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
