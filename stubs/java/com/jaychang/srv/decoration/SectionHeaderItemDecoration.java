// Stand-in for com.jaychang.srv.decoration.SectionHeaderItemDecoration (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv.decoration;

import android.support.v7.widget.RecyclerView;

/**
 * Section headers for items of the given type. The project's provider declares no header calls,
 * so nothing is drawn.
 */
public class SectionHeaderItemDecoration<T> extends RecyclerView.ItemDecoration {

    public SectionHeaderItemDecoration(Class<?> itemType, a<T> provider) {
    }
}
