// Stand-in for com.jaychang.srv.behavior.SnapAlignment (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv.behavior;

public enum SnapAlignment {
    CENTER, START
}
