/*
 * Binds a layout whose root is a FrameLayout holding one WebViewComponent. mapBindings walks the
 * root, putting the root in slot 0 and the view with the cpt_webView id in slot 1. The constructor
 * then hands that view to WebViewBindingBase. There are no variables or observed fields, so
 * setVariable and onFieldChange always return false. The dirty flags only record whether a rebind
 * is pending: invalidateAll sets them, hasPendingBindings reports them and executeBindings clears
 * them.
 */
package com.dz.module.common.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.ResourceIds;

public class ActivityWebviewBindingImpl extends WebViewBindingBase {
    /**
     * There are no included layouts, so mapBindings only walks this root.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdsMap;
    static {
        viewIdsMap = new SparseIntArray();
        // Slot 1 is the position that mapBindings fills with the view carrying this id.
        viewIdsMap.put(ResourceIds.id.cpt_webView, 1);
    }
    public ActivityWebviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and slot 1 the web view, so 2 slots are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdsMap));
    }
    private ActivityWebviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dz.module.common.ui.component.web.WebViewComponent) bindings[1]
        );
        // The root is kept privately because only the web view is exposed.
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag so it is not read again as a binding tag.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests the first rebind.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough with no bound variables.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * No variables exist here, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings() has consumed the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and reset atomically; nothing else is done with them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    private final android.widget.FrameLayout container;
}
