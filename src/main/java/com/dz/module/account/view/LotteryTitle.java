/*
 * A title bar for the recharge lottery layout. The constructor inflates the layout into this
 * RelativeLayout and keeps its title text and close image. setTitle and setOnClosedListener pass
 * their values on to those two views, and onMeasure fixes the height.
 */
package com.dz.module.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.account.AccountResources;
import com.dz.module.base.utils.ScreenUtils;

public class LotteryTitle extends RelativeLayout {
    private Context context;
    private TextView titleView;
    private ImageView closeView;

    public LotteryTitle(Context context) {
        this(context, null);
    }

    public LotteryTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children and returns
        // this, so the two lookups below search the inflated tree.
        View addView = LayoutInflater.from(this.context).inflate(AccountResources.LayoutIds.account_view_recharge_lottery, this);
        this.titleView = (TextView) addView.findViewById(AccountResources.ResourceIds.textview_title);
        this.closeView = (ImageView) addView.findViewById(AccountResources.ResourceIds.imagview_closed);
    }

    public void setTitle(String title) {
        // The view is null when the layout has no view with that id, and the call is then ignored.
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setOnClosedListener(OnClickListener listener) {
        if (this.closeView != null) {
            this.closeView.setOnClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 44dp converted to pixels, whatever the parent asks for; the
        // width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(this.context, 44), MeasureSpec.EXACTLY));
    }
}
