// Stand-in for com.fm.openinstall.g.b, the SDK's install-data listener (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.g;

public interface b {
}
