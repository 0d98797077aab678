/*
 * Shows the top block of the book details page: cover, name, author, status, counts, description,
 * latest chapter and three buttons for VIP, catalogue and bookshelf. setBookInfo, or bindData,
 * stores the bean and reruns initView to fill the views. The VIP button is hidden for VIP users,
 * and events of type "8" and "10" update it. After a login from the VIP button, vipStatus becomes
 * true, and its observer hands the page to the PageNavigator service.
 */
package com.dz.module.store.ui.component;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ImageLoader;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.listener.LoginListener;
import com.dz.module.common.manager.UserStateHolder;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.BookInfoComponentBinding;
import com.dz.module.store.bean.StoreBookDetailsBookInfoBean;
import com.dz.module.store.ui.page.StoreChapterListsActivity;

/**
 * The base type is used raw, so each access to bodyUiBinding casts it to BookInfoComponentBinding.
 */
public class StoreBookInfoComponent extends UiComponent {
    /**
     * Created in initData; onClick for the VIP button sets it, so initData must have run before
     * that button is tapped.
     */
    public ObservableData<Boolean> vipStatus;
    private StoreBookDetailsBookInfoBean bookInfo;

    public StoreBookInfoComponent(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public StoreBookInfoComponent(Context context) {
        super(context);
    }

    public StoreBookInfoComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreBookInfoComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadView() {
        setUiContentView(StoreResource.LayoutRes.store_book_info_component);
    }

    @Override
    public void bindData(Object o) {
        // The argument must be a StoreBookDetailsBookInfoBean or the cast throws.
        setBookInfo((StoreBookDetailsBookInfoBean) o);
    }

    @Override
    protected void initData() {
        vipStatus = new ObservableData<>();
        // Observing with the base activity ties delivery of changes to that activity's lifecycle.
        vipStatus.observe(getBaseActivity(), new Observer() {
            @Override
            public void onChanged(Object o) {
                openVipPage((Boolean) o);
            }

            public void openVipPage(Boolean needOpen) {
                // Only a true value acts; false leaves the page as it is.
                if (needOpen) {
                    ModuleManager.getService(PageNavigator.class).replacePage(getUiPage());
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Until a bean is set, the views keep their layout defaults and only the click listeners
        // are registered.
        if (bookInfo != null) {
            ImageLoader.load(getContext(), bookInfo.cover, ((BookInfoComponentBinding) bodyUiBinding).coverImage, StoreResource.DrawableRes.shape_shelf_book_bk);
            ((BookInfoComponentBinding) bodyUiBinding).bookNameText.setText(bookInfo.bookName);
            ((BookInfoComponentBinding) bodyUiBinding).authorText.setText(bookInfo.author);
            ((BookInfoComponentBinding) bodyUiBinding).statusText.setText(bookInfo.getIsFinish());
            ((BookInfoComponentBinding) bodyUiBinding).categoryText.setText(bookInfo.categoryText);
            ((BookInfoComponentBinding) bodyUiBinding).wordCountText.setText(bookInfo.wordCount);
            ((BookInfoComponentBinding) bodyUiBinding).readingCountText.setText(bookInfo.readNum + "\u4eba\u5728\u8ffd");
            ((BookInfoComponentBinding) bodyUiBinding).descriptionText.setText(bookInfo.description);
            ((BookInfoComponentBinding) bodyUiBinding).latestChapterText.setText("\u66f4\u65b0 | \u6700\u65b0\u7ae0\u8282\uff1a" + bookInfo.lastChapterName);
            ((BookInfoComponentBinding) bodyUiBinding).lastUpdateText.setText(bookInfo.getLastChapterTime());
            ((BookInfoComponentBinding) bodyUiBinding).chapterCountText.setText("(\u5171" + bookInfo.chapterNum + "\u7ae0)");
            // Visibility is decided after the text fields are filled, using the current user
            // state.
            updateVipVisibility();
        }

        // This registration runs on every initView call, including each one made from setBookInfo.
        registerOnClickView(((BookInfoComponentBinding) bodyUiBinding).vipButton, ((BookInfoComponentBinding) bodyUiBinding).catalogButton, ((BookInfoComponentBinding) bodyUiBinding).shelfButton);
    }

    private void updateVipVisibility() {
        // A null user is treated as non-VIP, so the VIP button is shown.
        UserInfo userInfo = UserStateHolder.getInstance().userInfo.getValue();
        if (userInfo != null && userInfo.isIsVip()) {
            ((BookInfoComponentBinding) bodyUiBinding).vipButton.setVisibility(GONE);
        } else {
            ((BookInfoComponentBinding) bodyUiBinding).vipButton.setVisibility(VISIBLE);
        }

    }

    @Override
    protected boolean needReceiveMessage() {
        // Returning true makes the base class pass events to receiveMessage.
        return true;
    }

    @Override
    protected void receiveMessage(BaseEvent event) {
        // Type "8" recomputes VIP visibility from the user state; type "10" hides the button
        // unconditionally; other types are ignored.
        switch (event.type) {
            case "8":
                updateVipVisibility();
                break;
            case "10":
                ((BookInfoComponentBinding) bodyUiBinding).vipButton.setVisibility(GONE);
                break;
            default:
        }
    }


    @Override
    public void onClick(View v) {

        if (v == ((BookInfoComponentBinding) bodyUiBinding).catalogButton) {
            if (bookInfo != null) {
                StoreChapterListsActivity.start(bookInfo.bookId);
            }
        } else if (v == ((BookInfoComponentBinding) bodyUiBinding).vipButton) {
            // The VIP page opens only through a successful login; setting vipStatus to true
            // triggers the observer registered in initData.
            BookshelfManager.requireLogin(getUiPage(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    vipStatus.setValue(true);
                }
            });
        } else if (v == ((BookInfoComponentBinding) bodyUiBinding).shelfButton) {
            if (bookInfo != null) {
                // Sends the book id with its last chapter id to BookshelfManager; nothing is sent
                // before a bean is set.
                BookshelfManager.notifyEvent(bookInfo.bookId, bookInfo.lastChapterId);
            }
        }
    }

    /**
     * Rerunning initView here refreshes every field, so the bean can arrive after the view is set
     * up.
     */
    public void setBookInfo(StoreBookDetailsBookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
        initView();
    }


}
