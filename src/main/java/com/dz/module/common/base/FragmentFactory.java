/*
 * Creates a Fragment class by reflection through its no-argument constructor and attaches an empty
 * argument Bundle. It returns null if construction or the cast to Fragment fails.
 */
package com.dz.module.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * FragmentFactory :生产 Fragment 工厂类
 */

public class FragmentFactory {
    public static <F> F createFragment(Class<F> clazz) {
        try {
            F f = clazz.newInstance();
            Bundle bundle = new Bundle();
            ((Fragment) f).setArguments(bundle);
            return f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
