/*
 * Binds one recharge package in the plain style. The title and first description go into two text
 * views, then the item's selected flag picks between the selected and normal look.
 */
package com.dz.module.account.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.RechargeListResult;
import com.dz.module.account.databinding.ChooseItemBaseBinding;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;

public class RechargeListDefaultCell extends SRecyclerViewCell<ChooseItemBaseBinding, RechargeListResult.PayGoodsList> {

    public RechargeListDefaultCell(RechargeListResult.PayGoodsList data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, ChooseItemBaseBinding fetcher, int position, Context context, RechargeListResult.PayGoodsList data) {

        // TextUtils.isEmpty is true for both null and empty text, so either case leaves the view's
        // current text in place.
        if(!TextUtils.isEmpty(data.getTitle())){
            fetcher.secondText.setText(data.getTitle());
        }
        if(!TextUtils.isEmpty(data.getFirstDescription())){
            fetcher.firstText.setText(data.getFirstDescription());
        }
        // When selected, the check icon and the selected background are shown. Otherwise the icon
        // is set to INVISIBLE, which keeps its space so the row layout does not shift between the
        // two states.
        if(data.isSelected()){
            fetcher.icon.setVisibility(View.VISIBLE);
            fetcher.root.setBackground(ColorUtils.getDrawable(context,AccountResources.AccountDrawableResources.account_shape_recharge_item_selected));
        }else{
            fetcher.icon.setVisibility(View.INVISIBLE);
            fetcher.root.setBackground(ColorUtils.getDrawable(context,AccountResources.AccountDrawableResources.account_shape_recharge_item_normal));
        }
    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_item_recharge_default;
    }
}
