/*
 * Binds one payment method entry. It loads the item's icon into the left image, sets its
 * description as the title, and sets the right icon's selected state to match the item.
 */
package com.dz.module.account.cell;

import android.content.Context;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.PayWayResult;
import com.dz.module.account.databinding.AccountPayMethodBaseBinding;
import com.dz.module.base.utils.ImageLoader;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;

public class PayWayCell extends SRecyclerViewCell<AccountPayMethodBaseBinding ,PayWayResult.PayWayItem> {

    public PayWayCell(PayWayResult.PayWayItem data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, AccountPayMethodBaseBinding fetcher, int position, Context context, PayWayResult.PayWayItem data) {

        ImageLoader.loadImage(context,data.getIcon(),fetcher.iconLeft);
        fetcher.titleView.setText(data.getpDesc());
        // The selected state follows the item's flag on every bind, so rebinding the row after the
        // flag changes updates the right icon.
        fetcher.iconRight.setSelected(data.isSelected());
    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_recharge_item_pay_way;
    }
}
