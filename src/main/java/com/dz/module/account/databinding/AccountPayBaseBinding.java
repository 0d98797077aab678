/*
 * Base binding that holds final references to the recharge page's views, stored once in the
 * constructor and never reassigned. A concrete subclass passes the component, root and local field
 * count, which go on to ViewDataBinding, followed by the views in declaration order. Several
 * neighbours share a type: the two SRecyclerViews, and the ConstraintLayouts normalLayout and
 * readerLayout. Swapping either pair compiles but puts goods where payment methods belong, or one
 * layout in place of the other.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.common.view.DzImageView;

/**
 * Views of the recharge page (account_recharge_activity). Constructor order is the order AccountPaySheetBinding
 * passes them in.
 */
public abstract class AccountPayBaseBinding extends ViewDataBinding {
    public final Button payButton;
    public final ConstraintLayout flHeader;
    public final DzImageView avatarView;
    public final ImageView ivLeftIcon;
    public final ConstraintLayout normalLayout;
    public final ConstraintLayout readerLayout;
    /**
     * line1, line3 and viewLine are typed only as View, so nothing beyond plain View calls such as
     * visibility or background is available on them without a cast.
     */
    public final View line1;
    public final View line3;
    /**
     * The payment-method list comes before the goods list in both the fields and the constructor.
     */
    public final SRecyclerView payWayRecycler;
    public final SRecyclerView goodsRecycler;
    public final TextView balanceText;
    public final TextView tvBottomHint;
    public final TextView tvHintTitle;
    public final TextView idText;
    public final TextView descriptionText;
    public final TextView tvOrderRechargeAlert;
    public final TextView tvPayStyle;
    public final TextView tvTitle;
    public final TextView tvTitleHint;
    public final View viewLine;

    protected AccountPayBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button payButton
            , ConstraintLayout flHeader
            , DzImageView avatarView
            , ImageView ivLeftIcon
            , ConstraintLayout normalLayout
            , ConstraintLayout readerLayout
            , View line1
            , View line3
            , SRecyclerView payWayRecycler
            , SRecyclerView goodsRecycler
            , TextView balanceText
            , TextView tvBottomHint
            , TextView tvHintTitle
            , TextView idText
            , TextView descriptionText
            , TextView tvOrderRechargeAlert
            , TextView tvPayStyle
            , TextView tvTitle
            , TextView tvTitleHint
            , View viewLine) {
        // This must run first; the view fields are only assigned after ViewDataBinding is set up.
        super(bindingComponent, root, localFieldCount);
        this.payButton = payButton;
        this.flHeader = flHeader;
        this.avatarView = avatarView;
        this.ivLeftIcon = ivLeftIcon;
        this.normalLayout = normalLayout;
        this.readerLayout = readerLayout;
        this.line1 = line1;
        this.line3 = line3;
        this.payWayRecycler = payWayRecycler;
        this.goodsRecycler = goodsRecycler;
        this.balanceText = balanceText;
        this.tvBottomHint = tvBottomHint;
        this.tvHintTitle = tvHintTitle;
        this.idText = idText;
        this.descriptionText = descriptionText;
        this.tvOrderRechargeAlert = tvOrderRechargeAlert;
        this.tvPayStyle = tvPayStyle;
        this.tvTitle = tvTitle;
        this.tvTitleHint = tvTitleHint;
        this.viewLine = viewLine;
    }
}
