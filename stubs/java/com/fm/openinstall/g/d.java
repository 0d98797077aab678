// Stand-in for com.fm.openinstall.g.d, the SDK's wake-up listener (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.g;

public interface d {
}
