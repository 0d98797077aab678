/*
 * Reader title bar with a back button and a more button whose popup offers a book-detail entry.
 * Both buttons and the popup entry share this view's onClick. Back and book detail go through the
 * ReaderPresenter from the activity's initBinding(), and the action is skipped when it is null.
 * Top padding reserves status-bar height unless the activity is in split screen or DeviceUtils
 * says to skip it.
 */
package com.dz.module.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dz.module.base.utils.DeviceUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.presenter.ReaderPresenter;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.util.HwUtils;

/**
 * 阅读器title
 */
public class ReaderNewTitle extends LinearLayout implements View.OnClickListener {

    private boolean fullScreen;

    private ImageView moreButton;

    private PopupWindow morePopup;

    public ReaderNewTitle(Context context) {
        this(context, null);
    }

    public ReaderNewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ReaderResources.layout.view_reader_new_title, this, true);
        // flag stays true before API 24, where split screen is not checked.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            flag = !((Activity) getContext()).isInMultiWindowMode();
        }
        if (flag && !DeviceUtils.skipStatusBarPadding()) {
            // 不在分屏状态中时为状态栏预留高度
            setPadding(0, HwUtils.getStatusBarHeight(context), 0, 0);
        }

        setOrientation(LinearLayout.VERTICAL);

        findViewById(ReaderResources.id.imageView_back).setOnClickListener(this);
        moreButton = findViewById(ReaderResources.id.imageView_more);
        moreButton.setOnClickListener(this);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public ReaderPresenter getPresenter() {
        // Can return null when initBinding() does, which onBackClick checks before use.
        return (ReaderPresenter) ((ReaderActivity)getContext()).initBinding();
    }

    /**
     * 点击返回
     */
    private void onBackClick() {
        ReaderPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        presenter.onBackPressed(true);
    }

    private void showMorePopup() {
        // The popup is built once and reused; its book-detail item uses this view as listener, so
        // its taps reach onClick below.
        if (morePopup == null) {
            View view = LayoutInflater.from(this.getContext()).inflate(ReaderResources.layout.reader_popup_more, null);
            morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable, together with outside-touchable and the focusable flag passed
            // above, lets taps outside the popup dismiss it.
            morePopup.setBackgroundDrawable(new ColorDrawable());
            morePopup.setOutsideTouchable(true);

            view.findViewById(ReaderResources.id.textView_bookDetail).setOnClickListener(this);
        }
        morePopup.showAsDropDown(moreButton);
    }

    private void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    /**
     * 打开书籍详情
     */
    private void openBookDetail() {
        // Popup and menu are closed first, so they close even when no presenter or document info
        // is found and nothing is opened.
        dismissMorePopup();
        ((ReaderActivity) getContext()).hideMenu(true);
        ReaderPresenter presenter = (ReaderPresenter) ((ReaderActivity) getContext()).initBinding();
        if (presenter == null) {
            return;
        }

        AkDocInfo docInfo = presenter.refreshDocInfo();
        if (docInfo == null) {
            return;
        }

        WebNavigator navigator = ModuleManager.getService(WebNavigator.class);
        // Only the book id of the refreshed document info is passed to loadUrl.
        navigator.loadUrl(docInfo.bookId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ReaderResources.id.imageView_back) {
            onBackClick();

        } else if (id == ReaderResources.id.imageView_more) {
            showMorePopup();
        } else if (id == ReaderResources.id.textView_bookDetail) {
            openBookDetail();
        }
    }
}
