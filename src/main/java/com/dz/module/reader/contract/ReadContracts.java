/*
 * View contract for the reading screen. It extends BaseView with page index access, document info,
 * menu control, stopping auto-read and access to the reader widget, so a presenter can drive the
 * page through this interface.
 */
package com.dz.module.reader.contract;

import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.widget.DzReader;

public interface ReadContracts {

    interface ReadView extends ReaderContracts.BaseView {

        void setPageIndex(int index);

        int getPageIndex();

        AkDocInfo getDocInfo();

        void hideMenu(boolean resetState);

        void showDocInfo(AkDocInfo docInfo);

        boolean isPageLoaded(int pageIndex);

        DzReader getReaderView();

        void stopAutoRead();

        void showVoicePluginPrompt();


    }
}
