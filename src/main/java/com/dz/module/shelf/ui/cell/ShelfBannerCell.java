/*
 * Holds a list of activity info beans as one shelf list cell. Each bind hands the whole list to
 * the banner view in its layout, so this single cell renders every banner entry.
 */
package com.dz.module.shelf.ui.cell;

import android.content.Context;

import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.databinding.BannerCellBaseBinding;

import java.util.ArrayList;

public class ShelfBannerCell extends SRecyclerViewCell<BannerCellBaseBinding, ArrayList<CommonActiveInfoBean>> {

    public ShelfBannerCell(ArrayList<CommonActiveInfoBean> data) {
        super(data);
    }

    @Override public void onBindViewHolder(SRecyclerViewHolder cellHolder, BannerCellBaseBinding viewBinding, int cellPosition, Context context, ArrayList<CommonActiveInfoBean> data) {
        // The list is passed as is, with no filtering or null check, so whatever the cell was
        // built with reaches the banner.
        viewBinding.banner.bindData(data);
    }

    @Override public int getLayoutRes() {
        return ShelfResources.LayoutIds.shelf_banner_cell;
    }
}
