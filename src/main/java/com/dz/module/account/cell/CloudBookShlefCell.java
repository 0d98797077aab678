/*
 * Binds one CloudBook into a list row. The cover image, name and subtitle go into the row's image
 * and text views, the third text is cleared, and the first text serves as an action button whose
 * background and color are picked at bind time.
 */
package com.dz.module.account.cell;

import android.content.Context;
import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.CloudBook;
import com.dz.module.account.databinding.AccountImageTextBaseBinding;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.data.local.db.bean.Book;

import java.util.Random;

public class CloudBookShlefCell extends SRecyclerViewCell<AccountImageTextBaseBinding, CloudBook> {

   Book mBook;

    public CloudBookShlefCell(CloudBook data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, AccountImageTextBaseBinding fetcher, int position, Context context, CloudBook data) {
        fetcher.image.loadImage( data.coverUrl);
        fetcher.fourthText.setText(data.bookName);
        fetcher.secondText.setText(data.subtitle);
        fetcher.thirdText.setText("");
        // A new Random is drawn on each bind, so the same item can get either style each time its
        // row is rebound. 继续阅读 ("continue reading") gets the recharge button shape with
        // color_100_FFFFFF, and 加入书架 ("add to bookshelf") gets the normal shape with
        // color_ffffb473.
        if(new Random().nextBoolean()){
            fetcher.firstText.setText("继续阅读");
            fetcher.firstText.setBackgroundResource(AccountResources.AccountDrawableResources.account_shape_recharge_btn);
            fetcher.firstText.setTextColor(ColorUtils.getColor(context,AccountResources.AccountColorResources.color_100_FFFFFF));
        }else{
            fetcher.firstText.setText("加入书架");
            fetcher.firstText.setBackgroundResource(AccountResources.AccountDrawableResources.account_shape_normal_btn);
            fetcher.firstText.setTextColor(ColorUtils.getColor(context,AccountResources.AccountColorResources.color_ffffb473));
        }

        fetcher.firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // This runs after the branch, so the label always ends as 继续阅读, while the background and
        // text color set above remain.
        fetcher.firstText.setText("继续阅读");


    }

    @Override
    public int getLayoutRes() {
        return AccountResources.LayoutIds.account_item_cloud_book_shelf;
    }
}
