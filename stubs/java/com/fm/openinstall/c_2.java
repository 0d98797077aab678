// Stand-in for com.fm.openinstall.c_2, the install-data callback of the SDK core class a_2 (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall;

import com.fm.openinstall.g.b;

public class c_2 {

    c_2(a_2 core, b listener) {
    }
}
