/*
 * Abstract binding exposing one Button and four TextViews as public final fields, which a subclass
 * constructor fills once from its mapped views.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ButtonTextBaseBinding extends ViewDataBinding {

    public final Button button;
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    /**
     * The field names only say which argument position a view came in. Each subclass decides which
     * view goes where, so callers must check the subclass's argument order rather than rely on the
     * names.
     */
    protected ButtonTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, TextView firstText, TextView secondText, TextView thirdText,
                                    TextView fourthText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
