/*
 * Keeps the four views of the lottery layout as public final fields: a LotteryTitle, two
 * RelativeLayout containers and a recharge TextView. Subclasses pass them in after mapping, and
 * ViewDataBinding receives the component, root and local field count first.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.account.view.LotteryTitle;

public abstract class AccountLotteryBaseBinding extends ViewDataBinding {
    public final LotteryTitle lotteryTitle;
    public final RelativeLayout containerView;
    public final RelativeLayout addCreditLayout;
    public final TextView rechargeView;

    protected AccountLotteryBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LotteryTitle lotteryTitle, RelativeLayout containerView, RelativeLayout addCreditLayout, TextView rechargeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lotteryTitle = lotteryTitle;
        this.containerView = containerView;
        this.addCreditLayout = addCreditLayout;
        this.rechargeView = rechargeView;
    }
}
