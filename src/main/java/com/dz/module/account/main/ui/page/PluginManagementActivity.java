/*
 * Shows a screen where tapping one text view starts a download through PluginViewModel, then shows
 * its progress. initEventBus sets up FileDownloader, obtains the view model and observes its
 * downloadState. initData registers the tap on firstText, and onClick passes the activity to
 * viewModel.startDownload. onClick uses the viewModel field that initEventBus assigns.
 */
package com.dz.module.account.main.ui.page;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.dz.module.account.AccountResources;
import com.dz.module.account.databinding.VoiceBaseBinding;
import com.dz.module.account.viewmodel.PluginViewModel;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.network.download.DownloadEvent;
import com.dz.module.common.helper.Navigator;
import com.liulishuo.filedownloader.FileDownloader;

public class PluginManagementActivity extends BaseActivity<VoiceBaseBinding> {
    /**
     * Assigned in initEventBus and null until that runs.
     */
    PluginViewModel viewModel;

    public static void start(){
        Navigator.jumpTo(PluginManagementActivity.class);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(AccountResources.LayoutIds.account_plugin_management_activity);
    }


    @Override
    protected void initData() {
        setClickListeners(contentBinding.firstText);

    }

    @Override
    protected void initEventBus() {
        // Initialises the FileDownloader library with this activity before any download is
        // started.
        FileDownloader.setup(this);
        viewModel = getViewModel(   PluginViewModel.class);
        // The observer is tied to this activity's lifecycle, so it stops getting events once the
        // activity is destroyed.
        viewModel.downloadState.observe(this, new Observer<DownloadEvent>() {
            @Override
            public void onChanged(DownloadEvent   event) {
                updateDownloadState(event);
            }

            public void updateDownloadState(DownloadEvent   event){
                String   path =event.path;
                // Type 2 is treated as progress: it multiplies before dividing to get a whole
                // percent, so 512 of 2048 gives 25, and it shows the progress frame and the
                // downloading label.
                if (event.type==2){
                    int progress=(int)(event.soFar *100 /event.total);
                    contentBinding.frameLayout.setVisibility(View.VISIBLE);
                    contentBinding.firstText.setText("下载中");
                    contentBinding.progressBar.setProgress(progress);
                }else {
                    int type = event.type;
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        // The title is a fixed literal rather than a string resource.
        titleBar.setTitle("插件管理");
        titleBar.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onMessage(BaseEvent event) {

    }

    @Override
    public void onClick(View view) {
        // Only firstText is handled; other clicks do nothing.
        if (view==contentBinding.firstText){
          viewModel.startDownload(this);
        }
    }
}
