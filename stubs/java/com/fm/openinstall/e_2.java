// Stand-in for com.fm.openinstall.e_2, the register callback of the SDK core class a_2 (OpenInstall SDK; vendor jar, not served by any registry).
package com.fm.openinstall;

public class e_2 {

    e_2(a_2 core) {
    }
}
