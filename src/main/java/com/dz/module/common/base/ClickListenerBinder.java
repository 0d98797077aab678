/*
 * Routes clicks from any number of views through one throttling listener to a single delegate
 * OnClickListener. create() builds the binder, setClickListener stores the delegate, and bindViews
 * installs the same throttled listener on each view. Because of this, all views bound by one
 * binder share one last-click time. A click that comes within 500 ms of the previous click is
 * dropped and a toast is shown.
 */
package com.dz.module.common.base;

import android.view.View;

import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;

public class ClickListenerBinder {
    private View.OnClickListener clickListener;

    /**
     * The delegate is read when the click happens, so setClickListener may also be called after
     * bindViews.
     */
    private ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };


    private ClickListenerBinder() {
    }

    public static ClickListenerBinder create() {
        return new ClickListenerBinder();
    }

    public ClickListenerBinder setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void bindViews(View... views) {
        if (views != null && views.length > 0) {
            if (throttledClickListener != null) {
                for (View v : views) {
                    v.setOnClickListener(throttledClickListener);
                }
            }
        }
    }

    /**
     * 按钮节流的onClickListener   点击无效则触发手速太快
     */
    public static abstract class ThrottledClickListener implements View.OnClickListener {
        /**
         * Starts at 0, so the first click passes, because the current epoch time is far above 500.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long current = System.currentTimeMillis();
            long timeD = current - lastClickTime;
            // Both branches store the current time. With clicks at 1000 ms and 1300 ms, the gap is
            // 300 ms, so the second click is rejected. Tapping steadily every 300 ms would
            // therefore never pass.
            if (timeD > 500L) {
                lastClickTime = current;
                Logger.d("onClick lastClickTime:" + lastClickTime);
                onThrottledClick(v);
            } else {
                lastClickTime = current;
                ToastUtils.show("手速太快了,处理不过来啦");
                Logger.d("onClick 请勿频繁点击 lastClickTime:" + lastClickTime);
            }
        }

        public abstract void onThrottledClick(View v);
    }
}
