// Stand-in for com.jaychang.srv.b, the utility class of the SimpleRecyclerView fork (not served by any registry).
package com.jaychang.srv;

import android.content.Context;
import android.util.TypedValue;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class b {

    private b() {
    }

    /** "2233" to [2, 2, 3, 3]; a non-digit throws NumberFormatException. */
    public static List<Integer> a(String digits) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < digits.length(); i++) {
            list.add(Integer.parseInt(String.valueOf(digits.charAt(i))));
        }
        return list;
    }

    /** Least common multiple of the numbers. */
    public static int a(List<Integer> numbers) {
        int lcm = 1;
        for (int n : numbers) {
            lcm = lcm / gcd(lcm, n) * n;
        }
        return lcm;
    }

    private static int gcd(int x, int y) {
        return y == 0 ? x : gcd(y, x % y);
    }

    /** dp to pixels. */
    public static int a(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The type argument the class gives its first generic interface, or Object. */
    public static Class<?> a(Class<?> type) {
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }
}
