/*
 * Shows the page reached at the end of a book's chapters, with header texts and an icon chosen by
 * the book type from the launch intent and a recommendation component below. onPermissionDenied
 * reads the type and the book id. The title bar, the page texts and the recommendation header then
 * use them.
 */
package com.dz.module.store.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.helper.Navigator;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.RecommendComponentBinding;
import com.dz.module.store.databinding.ChapterEndRecommendBinding;

public class StoreChapterEndRecommendActivity extends BaseActivity<ChapterEndRecommendBinding> {
    /**
     * Extras keys that start writes and onPermissionDenied reads.
     */
    public static String bookTypeKey = "book_type";
    public static String bookIdKey = "book_id";

    private String bookType;
    private String bookId;

    public static void start(String bookId, String bookType) {
        Bundle bundle = new Bundle();
        bundle.putString(bookTypeKey, bookType);
        bundle.putString(bookIdKey, bookId);
        Navigator.jumpTo(StoreChapterEndRecommendActivity.class, bundle);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(StoreResource.LayoutRes.store_chapter_end_recommend_activity);
    }


    @Override
    protected void initEventBus() {
        onPermissionDenied();
        // The recommendation header needs bookId, so this follows onPermissionDenied. The other
        // arguments go to the component as given. Nested scrolling on the component's inner list
        // is then turned off.
        contentBinding.recommendComponent.updateHeader(false, "9", "热门书籍", 3,bookId);
        ((RecommendComponentBinding) contentBinding.recommendComponent.bodyUiBinding).recyclerView.setNestedScrollingEnabled(false);
    }

    private void onPermissionDenied() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bookType = bundle.getString(bookTypeKey);
                bookId = bundle.getString(bookIdKey);
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        // Only types "1" and "2" set a title. A null, empty or other type leaves the title bar
        // untouched by this method.
        if (!TextUtils.isEmpty(bookType)) {
            if (TextUtils.equals(bookType, "1")) {
                titleBar.setTitle("该书已完结");
            } else if (TextUtils.equals(bookType, "2")) {
                titleBar.setTitle("该书连载中");
            }
        }
    }

    @Override
    protected void initData() {
        // Uses the same two-way choice as the title. "1" selects the completed-book texts and the
        // first icon, and "2" the ongoing texts and the second icon. Any other type leaves the
        // layout's defaults.
        if (!TextUtils.isEmpty(bookType)) {
            if (TextUtils.equals(bookType, "1")) {
                contentBinding.titleView.setText("本书已完结");
                contentBinding.descriptionView.setText("小编为您准备了其他精彩书籍");
                contentBinding.iconView.setImageResource(StoreResource.DrawableRes.store_chapter_end_recommend_type1);
            } else if (TextUtils.equals(bookType, "2")) {
                contentBinding.titleView.setText("本书未完结，作者努力码字中");
                contentBinding.descriptionView.setText("后续剧情更精彩，敬请期待后续更新吧！");
                contentBinding.iconView.setImageResource(StoreResource.DrawableRes.store_chapter_end_recommend_type2);
            }
        }
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    @Override
    public void onClick(View view) {
    }
}
