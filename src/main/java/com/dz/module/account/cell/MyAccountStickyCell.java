/*
 * Row cell that only supplies the account_my_account_sticky layout; the string it is built with is
 * never read.
 */
package com.dz.module.account.cell;

import android.content.Context;

import com.dz.module.account.AccountResources;
import com.dz.module.account.databinding.TextBaseBinding;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;

public class MyAccountStickyCell extends SRecyclerViewCell<TextBaseBinding, String> {

    public MyAccountStickyCell(String data) {
        super(data);
    }

    /**
     * Left empty, so the row shows the layout's own content and its data string has no effect on
     * what is displayed.
     */
    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder,
                                 TextBaseBinding fetcher, int position, Context context, String data) {


    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_my_account_sticky;
    }
}
