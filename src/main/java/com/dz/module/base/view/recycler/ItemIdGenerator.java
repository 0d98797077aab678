/*
 * Returns increasing ids from 1, one per call, under a class lock.
 */
package com.dz.module.base.view.recycler;

public class ItemIdGenerator {
    private static long lastId = 0;

    public static long nextId() {
        synchronized (ItemIdGenerator.class) {
            return ++lastId;
        }
    }


}
