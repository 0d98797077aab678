/*
 * Base binding that holds final references to the account page's views; each is set once in the
 * constructor and then read by the binding's users. A concrete subclass finds the views in the
 * inflated layout. It passes them to this constructor together with the component, the root and
 * its count of observed local fields. The constructor hands those three to ViewDataBinding and
 * stores the views unchanged. Arguments match by position only: there are nine LinearLayouts in a
 * row and then eleven TextViews in a row, so swapping two of the same type still compiles but
 * binds the wrong views.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.module.common.view.DzImageView;
import com.dz.module.common.view.DzSwitchButton;

/**
 * Views of the account page (account_fragment). Constructor order is the order AccountMainBinding passes them in.
 */
public abstract class AccountPageBinding extends ViewDataBinding {
    /**
     * The fields are public and final, so code can change what a view shows but can never swap the
     * view it points to.
     */
    public final DzImageView avatarView;
    public final DzImageView imageViewAvatarNoLogin;
    public final DzImageView imageViewTopBg;
    public final ConstraintLayout loggedInView;
    public final TextView infoTitle;
    public final ImageView vipIcon;
    public final LinearLayout aboutView;
    public final LinearLayout myAccountView;
    public final LinearLayout customerServiceView;
    public final LinearLayout helpView;
    public final LinearLayout pluginView;
    public final LinearLayout cloudBookView;
    public final LinearLayout safeButton;
    public final LinearLayout layoutTitle;
    public final LinearLayout layoutVip;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references together, so
     * hiding this hides each view it lists.
     */
    public final Group loginHintView;
    public final DzSwitchButton switchButton;
    public final TextView balanceView;
    public final TextView customTelView;
    public final TextView userIdView;
    public final TextView actionButton;
    public final TextView bindHintView;
    public final TextView signInView;
    public final TextView signedView;
    public final TextView nicknameView;
    public final TextView openVipView;
    public final TextView vipInfoView;
    public final TextView rechargeView;

    /**
     * localFieldCount is not used here; it goes straight to ViewDataBinding.
     */
    protected AccountPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , DzImageView avatarView
            , DzImageView imageViewAvatarNoLogin
            , DzImageView imageViewTopBg
            , ConstraintLayout loggedInView
            , TextView infoTitle
            , ImageView vipIcon
            , LinearLayout aboutView
            , LinearLayout myAccountView
            , LinearLayout customerServiceView
            , LinearLayout helpView
            , LinearLayout pluginView
            , LinearLayout cloudBookView
            , LinearLayout safeButton
            , LinearLayout layoutTitle
            , LinearLayout layoutVip
            , Group loginHintView
            , DzSwitchButton switchButton
            , TextView balanceView
            , TextView customTelView
            , TextView userIdView
            , TextView actionButton
            , TextView bindHintView
            , TextView signInView
            , TextView signedView
            , TextView nicknameView
            , TextView openVipView
            , TextView vipInfoView
            , TextView rechargeView) {
        // Java requires the superclass constructor to run first, so the root and component are set
        // before any view field is.
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.imageViewAvatarNoLogin = imageViewAvatarNoLogin;
        this.imageViewTopBg = imageViewTopBg;
        this.loggedInView = loggedInView;
        this.infoTitle = infoTitle;
        this.vipIcon = vipIcon;
        this.aboutView = aboutView;
        this.myAccountView = myAccountView;
        this.customerServiceView = customerServiceView;
        this.helpView = helpView;
        this.pluginView = pluginView;
        this.cloudBookView = cloudBookView;
        this.safeButton = safeButton;
        this.layoutTitle = layoutTitle;
        this.layoutVip = layoutVip;
        this.loginHintView = loginHintView;
        this.switchButton = switchButton;
        this.balanceView = balanceView;
        this.customTelView = customTelView;
        this.userIdView = userIdView;
        this.actionButton = actionButton;
        this.bindHintView = bindHintView;
        this.signInView = signInView;
        this.signedView = signedView;
        this.nicknameView = nicknameView;
        this.openVipView = openVipView;
        this.vipInfoView = vipInfoView;
        this.rechargeView = rechargeView;
    }
}
