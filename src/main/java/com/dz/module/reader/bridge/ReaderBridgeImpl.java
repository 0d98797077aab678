/*
 * The reader's PreferenceStore implementation, registered by ReaderModuleApp. putString opens
 * ReaderActivity for a book and chapter. The privacy getter and setter read and write the reader
 * eye mode in SettingManager.
 */
package com.dz.module.reader.bridge;

import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.reader.ReaderModuleApp;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.tormedex.reader.model.SettingManager;

public class ReaderBridgeImpl implements PreferenceStore {

    @Override
    public void putString(String bookId, String srcChapterId) {
        // The two strings are used as the book id and the source chapter id for
        // ReaderActivity.start, and nothing is stored.
        ReaderActivity.start(bookId, srcChapterId);
    }

    @Override
    public boolean isPrivacyAllowed() {
        return SettingManager.getInstance(ReaderModuleApp.getApp()).getReaderEyeMode();
    }

    @Override
    public void setPrivacyAllowed(boolean allow) {
        SettingManager.getInstance(ReaderModuleApp.getApp()).setReaderEyeMode(allow);
    }
}
