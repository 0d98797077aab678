/*
 * Binds one MenuItem into a text cell of a recycler list: it shows the item's name and picks the
 * text and background colors from its selected flag.
 */
package com.dz.module.common.ui.cell;

import android.content.Context;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.ResourceIds.ColorResources;
import com.dz.module.common.ResourceIds.LayoutResources;
import com.dz.module.common.binding.TextBindingBase;
import com.dz.module.common.data.model.bean.MenuItem;

public class MenuItemCell extends SRecyclerViewCell<TextBindingBase, MenuItem> {

    public MenuItemCell(MenuItem data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return LayoutResources.cell_menu_item;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder h, TextBindingBase binding, int pos, Context context, MenuItem localRankBean) {
        binding.textView.setText(localRankBean.name);
        // Selected items get color_100_FFFFFF text on color_1c5f93, and others get black_36353B on
        // color_f2f2f2. Both colors are set on every bind, so a reused cell does not keep the
        // previous item's colors.
        int textColor =  localRankBean.isSelected ? ColorResources.color_100_FFFFFF : ColorResources.black_36353B;
        int backgroundColor = localRankBean.isSelected ? ColorResources.color_1c5f93 : ColorResources.color_f2f2f2;
        binding.textView.setTextColor(BaseApp.getApp().getResources().getColor(textColor));
        binding.getRoot().setBackgroundColor(BaseApp.getApp().getResources().getColor(backgroundColor));
    }

}
