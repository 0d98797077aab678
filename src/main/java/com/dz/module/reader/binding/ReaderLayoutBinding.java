/*
 * Abstract binding that exposes the reader layout's views as typed final fields. Subclasses locate
 * and cast the views, then pass them in together with localFieldCount for ViewDataBinding. Each
 * field is assigned once in the constructor and never changes for that binding.
 */
package com.dz.module.reader.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dz.module.reader.ui.view.ReaderLoadingView;
import com.dz.module.reader.ui.view.ReaderNewPanel;
import com.tormedex.reader.widget.DzReaderLayout;

public abstract class ReaderLayoutBinding extends ViewDataBinding {

    public final DzReaderLayout readerLayout;

    public final ImageView guideImage;

    public final FrameLayout container;

    public final ReaderLoadingView loadingView;

    /**
     * localFieldCount is the number of observed fields. ReaderActivityBinding passes 0 because its
     * layout has none.
     */
    protected ReaderLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  DzReaderLayout readerLayout, ImageView guideImage,
                                  FrameLayout container, ReaderLoadingView loadingView,ReaderNewPanel newPanel) {
        super(bindingComponent, root, localFieldCount);
        this.readerLayout = readerLayout;
        this.guideImage = guideImage;
        this.container = container;
        this.loadingView = loadingView;
        this.newPanel = newPanel;

    }

    /**
     * Declared after the constructor, but it is final and assigned there like the other views.
     */
    public final ReaderNewPanel newPanel;
}
