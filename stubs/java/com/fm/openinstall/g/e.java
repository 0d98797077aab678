// Stand-in for com.fm.openinstall.g.e, the SDK's update-apk listener (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.g;

public interface e {
}
