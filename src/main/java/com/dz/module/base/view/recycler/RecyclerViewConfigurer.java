/*
 * Abstract hook taking an SRecyclerView; subclasses supply the configuration.
 */
package com.dz.module.base.view.recycler;

public abstract class RecyclerViewConfigurer {

    public abstract void configure(SRecyclerView recyclerView);

}
