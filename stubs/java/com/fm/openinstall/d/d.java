// Stand-in for com.fm.openinstall.d.d, the SDK's update-apk copy thread (OpenInstall SDK; vendor jar, not served by any registry). Plain: it copies nothing and reports nothing.
package com.fm.openinstall.d;

import com.fm.openinstall.g.e;

public class d extends Thread {

    public d(String sourcePath, String targetPath, e listener) {
    }
}
