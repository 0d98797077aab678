/*
 * Binds one recharge package in the voucher style. The title and the first and second descriptions
 * fill three text views, an optional slanted label shows the item's icon text, and the selected
 * flag picks the icon and background. Null or empty text values leave the matching view as it is.
 */
package com.dz.module.account.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.RechargeListResult;
import com.dz.module.account.databinding.SlantedItemBaseBinding;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;

public class RechargeListVoucherCell extends SRecyclerViewCell<SlantedItemBaseBinding, RechargeListResult.PayGoodsList> {

    public RechargeListVoucherCell(RechargeListResult.PayGoodsList data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_item_recharge_list;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, SlantedItemBaseBinding fetcher, int position, Context context, RechargeListResult.PayGoodsList data) {

        if(!TextUtils.isEmpty(data.getTitle())){
            fetcher.secondText.setText(data.getTitle());
        }
        if(!TextUtils.isEmpty(data.getFirstDescription())){
            fetcher.firstText.setText(data.getFirstDescription());
        }

        if(!TextUtils.isEmpty(data.getSecondDescription())){
            fetcher.thirdText.setText(data.getSecondDescription());
        }

        // getIcon is used as label text, not as an image. With no value, the slanted label is
        // hidden with INVISIBLE so its space remains; otherwise it is shown and given that text.
        if(TextUtils.isEmpty(data.getIcon())){
            fetcher.slantedText.setVisibility(View.INVISIBLE);
        }else{
            fetcher.slantedText.setVisibility(View.VISIBLE);
            fetcher.slantedText.setSlantedText(data.getIcon());
        }

        // Uses the same selected and normal drawables as the plain recharge cell, so both styles
        // look alike when chosen.
        if(data.isSelected()){
            fetcher.icon.setVisibility(View.VISIBLE);
            fetcher.root.setBackground(ColorUtils.getDrawable(context,AccountResources.AccountDrawableResources.account_shape_recharge_item_selected));
        }else{
            fetcher.icon.setVisibility(View.INVISIBLE);
            fetcher.root.setBackground(ColorUtils.getDrawable(context,AccountResources.AccountDrawableResources.account_shape_recharge_item_normal));
        }
    }
}
