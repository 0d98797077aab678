// Stand-in for com.jaychang.srv.decoration.a, the section header provider of the SimpleRecyclerView fork (not served by any registry).
package com.jaychang.srv.decoration;

public interface a<T> {
}
