// Stand-in for com.fm.openinstall.b.a, the SDK's wake-up data (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall.b;

public class a {
}
