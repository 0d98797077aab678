/*
 * Runs the recharge screen. It reads the launch extras, fills in balance, ID and avatar from the
 * observed user info, and asks RechargeViewModel for recharge info, which it shows as a goods list
 * and a pay-way list. Each list keeps a single selection that starts on its first item. The chosen
 * goods ID, price and pay method are fields: showGoods, showPayWays and their cell clicks write
 * them, and the pay button reads them to launch RechargeCenterActivity. initData relies on
 * rechargeViewModel and fromSource, which are set in initEventBus.
 */
package com.dz.module.account.main.ui.page;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.bean.PayWayResult;
import com.dz.module.account.bean.RechargeListResult;
import com.dz.module.account.cell.PayWayCell;
import com.dz.module.account.cell.RechargeListDefaultCell;
import com.dz.module.account.cell.RechargeListVoucherCell;
import com.dz.module.account.databinding.AccountPayBaseBinding;
import com.dz.module.account.databinding.AccountPayMethodBaseBinding;
import com.dz.module.account.viewmodel.RechargeViewModel;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.model.bean.UserInfo;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.manager.UserStateHolder;
import com.jaychang.srv.SimpleCell;

import java.util.List;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity<AccountPayBaseBinding> {

    /**
     * Compared with the "from" extra; when they match, the reader layout with the pay description
     * is shown instead of the normal layout.
     */
    private static String FROM_READER_SOURCE = "from_reader";
    private String fromSource;
    private String bookId;
    private String chapterId;
    private String payType;
    private String price;
    /**
     * Set from the first goods item or the tapped one, and sent as the goods ID when paying.
     */
    private String selectedGoodsId;
    /**
     * Set from the first pay way or the tapped one, and sent as the payment method when paying.
     */
    private String selectedPayMethod;
    /**
     * Shown in the pay button text through updatePayButton.
     */
    private String selectedPrice;
    private RechargeViewModel rechargeViewModel;


    /**
     * 携带来源、书籍、章节、支付类型及价格跳转充值界面
     */
    public static void startWithParams(String from,String bookId,String chapterId,String payType,String price) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("payType", payType);
        bundle.putString("price", price);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        Navigator.jumpTo(RechargeActivity.class, bundle);
    }

    /**
     * With no extras, fromSource stays null and the normal layout is shown.
     */
    public static void start() {
        Navigator.jumpTo(RechargeActivity.class);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(AccountResources.LayoutIds.account_recharge_activity);
    }

    @Override
    protected void initEventBus() {
        // Extras that are absent stay null.
        if (getIntent() != null) {
            fromSource = getIntent().getStringExtra("from");
            bookId = getIntent().getStringExtra("bookId");
            chapterId = getIntent().getStringExtra("chapterId");
            payType = getIntent().getStringExtra("payType");
            price = getIntent().getStringExtra("price");
        }

        UserStateHolder.getInstance().userInfo.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo)  {
                // A null user leaves every view unchanged; an empty ID or avatar leaves only that
                // view unchanged.
                if (userInfo!=null){
                    contentBinding.balanceText.setText("余额： "+userInfo.getBalance()+"书币");
                    String userID =userInfo.getId();
                    if (!TextUtils.isEmpty(userID)){
                        contentBinding.idText.setText("ID： "+userID);
                    }
                    if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                        contentBinding.avatarView.loadImage(userInfo.getAvatar());
                    }

                }
            }
        });

        rechargeViewModel = getViewModel(   RechargeViewModel.class);
        // The request is sent here but observed in initData. LiveData still hands the latest value
        // to an observer that is added later.
        rechargeViewModel.requestRechargeInfo();
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.setTitle(getString(AccountResources.AccountStringResources.account_recharge));
        titleBar.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading view stays until a non-null recharge info arrives; a null value leaves it
        // showing.
        showLoadingView();
        // Calling equals on the constant keeps a null fromSource on the normal branch.
        if (FROM_READER_SOURCE.equals(fromSource)) {
            contentBinding.readerLayout.setVisibility(View.VISIBLE);
            contentBinding.descriptionText.setText(buildPayDescription(payType,price));
            contentBinding.normalLayout.setVisibility(View.GONE);
        } else {
            contentBinding.normalLayout.setVisibility(View.VISIBLE);
            contentBinding.readerLayout.setVisibility(View.GONE);
        }

        rechargeViewModel.rechargeInfo.observe(this, new Observer<RechargeViewModel.RechargeInfo>() {
            @Override
            public void onChanged(RechargeViewModel.RechargeInfo rechargeInfo) {
                handleRechargeInfo(rechargeInfo);
            }

            /**
             * 处理预充值信息
             * */
            public void handleRechargeInfo(RechargeViewModel.RechargeInfo rechargeInfo) {
                if (rechargeInfo != null) {
                    hideLoadingView();
                    hideErrorView();
                    // Each list is redrawn only when both its result and its inner list are
                    // non-null; otherwise that list is left as it was.
                    if (rechargeInfo.rechargeList != null&&rechargeInfo.rechargeList.goodsList!=null){
                        List<RechargeListResult.PayGoodsList>   goods = rechargeInfo.rechargeList.goodsList;
                        showGoods(goods);
                    }
                    if (rechargeInfo.payWay != null&&rechargeInfo.payWay.payList!=null){
                        List<PayWayResult.PayWayItem>   payList = rechargeInfo.payWay.payList;
                        showPayWays(payList);
                    }

                }
            }
        });

        // The pay button is the only click target registered.
        setClickListeners(contentBinding.payButton);
    }

    private String buildPayDescription(String payType, String price) {
        // A payType of "1" picks the chapter wording; any other value, null included, picks the
        // book wording, with the price placed between the two strings.
        if (TextUtils.equals("1",payType)){
            return getResources().getString(AccountResources.AccountStringResources.account_need_pay_chapter)
                    +price+getResources().getString(AccountResources.AccountStringResources.account_chapter_cost_des);
        }else {
            return getResources().getString(AccountResources.AccountStringResources.account_need_pay_book)
                    +price+getString(AccountResources.AccountStringResources.account_book_cost_des);
        }
    }

    @Override
    public void onMessage(BaseEvent event) {

    }

    @Override
    public void onClick(View view) {
        if (view == contentBinding.payButton) {
            // Sends the current selections, an empty string, book and chapter, the "Recharge"
            // source and this page's name; if the lists have not loaded yet, the selections are
            // still null.
            RechargeCenterActivity.launch(selectedGoodsId,selectedPayMethod,"",bookId,chapterId,"Recharge",getPageName());
        }
    }

    /**
     * 展示商品列表
     */
    private void showGoods(final List<RechargeListResult.PayGoodsList> goods) {
        contentBinding.goodsRecycler.f();
        // The first item is selected and its price shown, whatever its tempSelect. If tempSelect
        // 1, 2 and 3 are given, the items get a default cell, a voucher cell and no cell, so a
        // first item with tempSelect 3 is selected without being shown.
        for (int i = 0;i<goods.size();i++){
            RechargeListResult.PayGoodsList  moodel =goods.get(i);
            SRecyclerViewCell cell =null;
            if (i ==0){//默认选中第一个
                 moodel.setSelected(  true);
                selectedGoodsId  =moodel.getId();
                 selectedPrice  =moodel.getMoney();
                updatePayButton(selectedPrice);
            }else {
                moodel.setSelected(  false);
            }
            // tempSelect 2 gives a voucher cell and 1 gives a default cell; any other value leaves
            // the cell null, and that item is skipped.
            if (2 ==moodel.tempSelect){//代金券
                cell =new RechargeListVoucherCell(moodel);
                contentBinding.goodsRecycler.a(new SimpleCell[]{cell});
            }else if (1==moodel.tempSelect){//默认
                cell =new RechargeListDefaultCell(moodel);
                contentBinding.goodsRecycler.a(new SimpleCell[]{cell});
            }
            if (cell == null) {
                continue;
            }
            cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener<RechargeListResult.PayGoodsList>() {
                @Override
                public void onCellClick(SRecyclerViewCell model, SRecyclerViewHolder holder, RechargeListResult.PayGoodsList data) {
                    // The click clears the flag on every item in the full goods list, including
                    // skipped ones, then selects the tapped item, saves its ID and price,
                    // refreshes the button and redraws.
                    for (RechargeListResult.PayGoodsList    mode: goods) {
                        mode.setSelected( false);
                    }
                    selectedGoodsId  =data.getId();
                    selectedPrice  =data.getMoney();
                    updatePayButton(selectedPrice);
                    data.setSelected( true);
                    contentBinding.goodsRecycler.notifyDataChanged();
                }
            });
        }
    }

    /**
     * 展示支付方式
     */
    private void showPayWays(final List<PayWayResult.PayWayItem> payWays) {
        contentBinding.payWayRecycler.f();
        // Unlike goods, every pay way gets a PayWayCell, and the first one is selected by default.
        for (int i = 0;i<payWays.size();i++){
            PayWayResult.PayWayItem    mode =payWays.get(i);
            if (i ==0){//默认选中第一个
                mode.setSelected(  true);
                selectedPayMethod  =mode.getPaymentMethod();
            }else {
                mode.setSelected(  false);
            }
            SRecyclerViewCell<AccountPayMethodBaseBinding, PayWayResult.PayWayItem> cell =new PayWayCell(mode) ;
            contentBinding.payWayRecycler.a(new SimpleCell[]{cell});
            cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener<PayWayResult.PayWayItem>() {
                @Override
                public void onCellClick(SRecyclerViewCell model, SRecyclerViewHolder holder, PayWayResult.PayWayItem     data) {
                    // Only the selection and selectedPayMethod change here; the pay button text
                    // depends on the price alone.
                    for (PayWayResult.PayWayItem    mode: payWays) {
                        mode.setSelected( false);
                    }
                    data.setSelected( true);
                    selectedPayMethod  =data.getPaymentMethod();
                    contentBinding.payWayRecycler.notifyDataChanged();
                }
            });
        }
    }

    private void updatePayButton(String  price){
        // A price of "6", for example, shows "立即支付6元".
        contentBinding.payButton.setText("立即支付"+price+"元");
    }

    @Override
    public void onDestroy() {
        // Posts the analytics event "11" before the base class tears down.
        EventPoster.post("11");
        super.onDestroy();
    }
}
