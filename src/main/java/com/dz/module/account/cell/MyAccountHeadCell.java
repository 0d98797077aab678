/*
 * Binds the account header row. It shows the current user's balance, builds a hint line that
 * starts with an inline icon, and opens the recharge screen from the row's button. The balance is
 * read from the shared UserStateHolder at bind time, so only a rebind refreshes it.
 */
package com.dz.module.account.cell;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.databinding.ButtonTextBaseBinding;
import com.dz.module.account.main.ui.page.RechargeActivity;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.manager.UserStateHolder;

public class MyAccountHeadCell extends SRecyclerViewCell<ButtonTextBaseBinding, String> {

    public MyAccountHeadCell(String data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder,
                                 ButtonTextBaseBinding fetcher, int position, Context context, String data) {

        // Reads the holder's current value once per bind; when it is null, the balance view keeps
        // whatever text it already held.
        UserInfo userInfo = UserStateHolder.getInstance().userInfo.getValue();

        if (userInfo != null) {
            fetcher.fourthText.setText(userInfo.getBalance());
        }


        // The hint is built only while firstText is empty, so a recycled view that already shows
        // it is not rebuilt on later binds.
        if (TextUtils.isEmpty(fetcher.firstText.getText())) {
            SpannableString spannableString = new SpannableString(" " +
                    context.getResources().getString(AccountResources.AccountStringResources.account_my_account_recharge_hint));
            ImageSpan imageSpan = new ImageSpan(context, AccountResources.AccountDrawableResources.account_ic_hint_content, DynamicDrawableSpan.ALIGN_BOTTOM);
            // The leading space at index 0 is the placeholder the ImageSpan draws over, with range
            // 0 to 1. This puts the icon before the hint text, aligned to the bottom of the line.
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fetcher.firstText.setText(spannableString);
        }
        fetcher.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeActivity.start();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_my_account_head_cell;
    }
}
