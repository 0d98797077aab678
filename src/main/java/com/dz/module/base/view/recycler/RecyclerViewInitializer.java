/*
 * Abstract hook taking an SRecyclerView; subclasses supply the initialization.
 */
package com.dz.module.base.view.recycler;

public abstract class RecyclerViewInitializer {

    public abstract void initialize(SRecyclerView recyclerView);

}
