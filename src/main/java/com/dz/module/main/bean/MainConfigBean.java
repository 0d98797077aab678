/*
 * Serializable holder for the response of MainConfigRequest: two splash beans and a list of Book
 * entries, all null until set.
 */
package com.dz.module.main.bean;

import com.dz.module.common.data.local.db.bean.Book;

import java.io.Serializable;
import java.util.ArrayList;

public class MainConfigBean implements Serializable {
    private SplashF0Bean f0;
    private SplashF1Bean f1;
    private ArrayList<Book> f2;

    public SplashF0Bean getF0() {
        return f0;
    }

    public void setF0(SplashF0Bean f0) {
        this.f0 = f0;
    }

    public SplashF1Bean getF1() {
        return f1;
    }

    public void setF1(SplashF1Bean f1) {
        this.f1 = f1;
    }

    /**
     * Getters and setters store and return the same references, so callers share the stored list.
     */
    public ArrayList<Book> getF2() {
        return f2;
    }

    public void setF2(ArrayList<Book> f2) {
        this.f2 = f2;
    }
}
