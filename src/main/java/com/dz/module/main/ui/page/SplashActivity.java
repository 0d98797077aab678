/*
 * Launcher page that starts the config fetch and shows the splash image stored in SpData, if any.
 * It moves on to the main screen either when skip is tapped or after two seconds. Both paths go
 * through openMain, which guards against opening the main screen twice.
 */
package com.dz.module.main.ui.page;

import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.main.R;
import com.dz.module.main.databinding.SplashActivityBindingBase;
import com.dz.module.main.service.SplashService;

/**
 * Launcher: fetches the app config and shows the stored splash image, then opens the main screen
 * on the shelf tab when skipped or after a short delay.
 */
public class SplashActivity extends BaseActivity<SplashActivityBindingBase> {

    /**
     * Milliseconds before the automatic move to the main screen.
     */
    private static final long DELAY = 2000;

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.main_splash_activity);
    }

    @Override
    protected void initEventBus() {
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.hideTitleBar();
    }

    @Override
    protected void initData() {
        SplashService.start(this);
        CommonActiveInfoBean loadingInfo = SpData.getInstance().mLoadingInfo.getValue();
        // With no stored splash entry, no image is loaded.
        if (loadingInfo != null) {
            contentBinding.imageView.loadImage(loadingInfo.getImageUrl());
        }
        setClickListeners(contentBinding.skipButton);
        // Posted on the skip button, so the delayed call runs on the main thread once the delay
        // has passed.
        contentBinding.skipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, DELAY);
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    @Override
    public void onClick(View v) {
        openMain();
    }

    private void openMain() {
        // If a skip has already finished this activity, the pending delayed call sees isFinishing
        // and does nothing, so the main screen opens once.
        if (!isFinishing()) {
            MainActivity.launchWithTab(0);
            finish();
        }
    }
}
