/*
 * Binds one recharge record row: the type text, shown item and end date go into the amount, title
 * and time views.
 */
package com.dz.module.account.cell;

import android.content.Context;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.RechargeRecordResult;
import com.dz.module.account.databinding.AccountBookCurrencyBaseBinding;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;

public class RechargeRecordCell extends SRecyclerViewCell<AccountBookCurrencyBaseBinding, RechargeRecordResult.RecordList> {

    public RechargeRecordCell(RechargeRecordResult.RecordList data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_recharge_list_item;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, AccountBookCurrencyBaseBinding fetcher, int position, Context context, RechargeRecordResult.RecordList data) {
        // Prefixing "" turns each value into a String as String.valueOf does. A null therefore
        // shows as "null", and a number prints as digits instead of being read as a resource id.
        fetcher.amountView.setText("" + data.getTypeText());
        fetcher.titleView.setText("" + data.getShowItem());
        fetcher.timeView.setText(""+data.getEnddate());
    }
}
