/*
 * Menu row for the shelf popup that shows a ShelfMenuPopBean's name. Click handling is attached by
 * the popup that builds these cells.
 */
package com.dz.module.shelf.ui.cell;

import android.content.Context;

import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.bean.ShelfMenuPopBean;
import com.dz.module.shelf.databinding.ShelfTextBinding;

public class ShelfMenuPopWindowCell extends SRecyclerViewCell<ShelfTextBinding,ShelfMenuPopBean> {


    public ShelfMenuPopWindowCell(ShelfMenuPopBean data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return ShelfResources.LayoutIds.shelf_menu_popw_cell;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder cellHolder, ShelfTextBinding viewBinding, int cellPosition, Context context, ShelfMenuPopBean data) {
        // A null bean leaves the reused text view showing whatever an earlier bind set.
        if(data!= null){
            viewBinding.textView.setText(data.name);
        }
    }
}
