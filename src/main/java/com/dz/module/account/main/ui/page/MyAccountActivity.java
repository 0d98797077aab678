/*
 * Shows the account page as one list: a head cell, a sticky title cell, then recharge records
 * fetched page by page. The refresh listener resets to page 1 and load mode 1, the load-more
 * listener advances the page and sets mode 2, and both call onPermissionDenied to send a
 * RechargeRecordRequest. The reply handler rebuilds the whole list in mode 1 and appends record
 * cells in mode 2. pageIndex and loadMode are shared between the listeners and the reply handler,
 * which reads loadMode when the reply arrives rather than when the request was sent.
 */
package com.dz.module.account.main.ui.page;

import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.RechargeRecordResult;
import com.dz.module.account.cell.MyAccountHeadCell;
import com.dz.module.account.cell.MyAccountStickyCell;
import com.dz.module.account.cell.RechargeRecordCell;
import com.dz.module.account.databinding.RecyclerBaseBinding;
import com.dz.module.account.request.RechargeRecordRequest;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ColorUtils;
import com.dz.module.base.view.recycler.RecyclerViewConfigurer;
import com.dz.module.base.view.recycler.RecyclerViewInitializer;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包页面
 */
public class MyAccountActivity extends BaseActivity<RecyclerBaseBinding> {
    /**
     * One-based page number sent with each request; set to 1 on refresh, raised on load-more and
     * lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also passed, next to the number of records received, to the
     * refresh and load-more completion calls.
     */
    private int pageSize = 20;
    private int loadMode = 1;//默认为 1 下拉刷新，2 为上提加载更多

    /**
     * Opens this page through Navigator with no extras.
     */
    public static void start() {
        Navigator.jumpTo(MyAccountActivity.class);
    }
    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.setTitle(getString(AccountResources.AccountStringResources.account_my_account));
        // The title bar's back button only closes this activity.
        titleBar.setBackgroundColor(ColorUtils.getColor(this, AccountResources.AccountColorResources.color_100_FFFFFF));
        titleBar.setBackBtn(AccountResources.AccountDrawableResources.account_ic_back);
        titleBar.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(AccountResources.LayoutIds.account_my_account_activity);
    }

    @Override
    protected void initData() {
        SRecyclerView.Setting  setting = contentBinding.recyclerView.getSetting();
        // Refresh always goes back to page 1 in mode 1, so its reply replaces the list instead of
        // appending to it.
        setting.setOnRefreshListener(new RecyclerViewInitializer() {
            @Override
            public void initialize(SRecyclerView recyclerView) {
                pageIndex = 1;
                loadMode = 1;
                onPermissionDenied();
            }
        });
        setting.setOnLoadMoreListener(new RecyclerViewConfigurer() {
            @Override
            public void configure(SRecyclerView recyclerView) {
                 // The page is advanced before the request and rolled back on failure, so a failed
                 // load-more asks for that page again on the next attempt.
                 ++pageIndex;
                loadMode = 2;
                onPermissionDenied();
            }
        });
        contentBinding.recyclerView.a(MyAccountStickyCell.class, MyAccountHeadCell.class);
        // buildCells(null) gives just the head and sticky cells, because toRecordCells turns a
        // null list into an empty one.
        contentBinding.recyclerView.b(buildCells(null));
        contentBinding.recyclerView.startRefresh();//触发刷新
    }

    @Override
    protected void initEventBus() {
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Requests the records for the current pageIndex and pageSize; how the reply is used depends
     * on loadMode.
     */
    private void onPermissionDenied(){
        RechargeRecordRequest   request = RechargeRecordRequest.create();
        request.setPage(pageIndex,pageSize)
                .start(new BaseObserver<HttpResponseModel<RechargeRecordResult>>() {
                    @Override
                    public void onSuccess2(HttpResponseModel<RechargeRecordResult> responseModel) {
                        // Only code 1000 with non-null data and a non-null record list changes the
                        // list; any other successful reply ends the refresh or load-more as a
                        // failure does.
                        if (responseModel.isCode_1000()&&responseModel.getData()!=null&&responseModel.getData().recordList!=null){
                            List<RechargeRecordResult.RecordList>    list =responseModel.getData().recordList;
                            if (null != list) {
                                // Mode 1 replaces the content with head, sticky and records; for
                                // example, 20 records give 22 cells.
                                if (loadMode == 1) {
                                    contentBinding.recyclerView.f();
                                    contentBinding.recyclerView.b(buildCells(list));
                                    contentBinding.recyclerView.setOnDownRefreshcompleted(pageSize,list.size());
                                } else {
                                    // Mode 2 adds only record cells, so the head and sticky cells
                                    // stay at the top.
                                    contentBinding.recyclerView.b(toRecordCells(list));
                                    contentBinding.recyclerView.setOnUpLoadMoreCompleted(pageSize,list.size());
                                }
                            }
                        } else {
                            // Passes null as the exception; the failure branch never reads it.
                            onFailure(null);
                        }
                    }

                    @Override
                    public void onFailure(AppHttpException exception) {
                        // The count passed is null because no records came back. In mode 2 the
                        // page is rolled back, for example page 2, raised to 3 by load-more,
                        // returns to 2 after a failure.
                        if (loadMode ==1){
                            contentBinding.recyclerView.setOnDownRefreshcompleted(pageSize,null);
                        }else   if (loadMode ==2){
                            pageIndex--;
                            contentBinding.recyclerView.setOnUpLoadMoreCompleted(pageSize,null);
                        }
                    }

                    @Override
                    public void onFinish2() {

                    }
                })
                .setTag(getPageName())
                .execute();
    }

    /**
     * Makes one RechargeRecordCell per record, keeping the order; a null list gives an empty
     * result.
     */
    private List<SRecyclerViewCell> toRecordCells(List<RechargeRecordResult.RecordList>   list) {
        List<SRecyclerViewCell> cells = new ArrayList<>();
        if (list!=null){
            for (RechargeRecordResult.RecordList rechargeList: list) {
                cells.add(new RechargeRecordCell(rechargeList));
            }
        }
        return cells;
    }
    /**
     * 我的钱包头部cell、吸顶标题cell及充值记录cell
     */
    private ArrayList<SRecyclerViewCell> buildCells(List<RechargeRecordResult.RecordList>   list) {
        ArrayList<SRecyclerViewCell> cells = new ArrayList<>();
        cells.add(initBinding());
        cells.add(createStickyCell());
        cells.addAll(toRecordCells(list));
        return cells;
    }
    /**
     * Builds the head cell with an empty string argument.
     */
    private SRecyclerViewCell initBinding(){
        MyAccountHeadCell headCell = new MyAccountHeadCell("");

        return headCell;
    }

    private SRecyclerViewCell createStickyCell(){
        // The title text comes from the account_recharge_record string, and the cell is flagged as
        // sticky.
        MyAccountStickyCell stickyCell = new MyAccountStickyCell(getString(AccountResources.AccountStringResources.account_recharge_record));
        stickyCell.setIsShouldSticky(true);
        return stickyCell;
    }




}
