// Stand-in for com.fm.openinstall.d_2, the wake-up report callback of the SDK core class a_2 (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall;

public class d_2 {

    d_2(a_2 core) {
    }
}
