/*
 * Abstract binding that exposes a single SRecyclerView as a public final field, set once by the
 * subclass constructor after ViewDataBinding receives the root and the field count.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.dz.module.base.view.recycler.SRecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final SRecyclerView recyclerView;

    protected RecyclerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
