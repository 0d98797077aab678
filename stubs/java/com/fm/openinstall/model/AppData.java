// Stand-in for com.fm.openinstall.model.AppData (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.model;

public class AppData {

    /**
     * These fields can only be set in this stub, while the SDK's AppData also offers getChannel
     * and getData.
     */
    private String channel;
    private String data;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(String data) {
        this.data = data;
    }
}
