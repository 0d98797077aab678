/*
 * Binds a voice layout to VoiceBaseBinding. mapBindings fills six slots from the inflated root,
 * the private constructor casts five of them into the base fields, and the ConstraintLayout root
 * in slot 0 is kept privately. No variables or observed fields exist, so the class only tracks
 * whether a rebind is pending.
 */
package com.dz.module.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dz.module.account.R;

public class VoiceBinding extends VoiceBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_voice, 1);
        sViewsWithIds.put(R.id.tv_voice_reading, 2);
        sViewsWithIds.put(R.id.layout_tts, 3);
        sViewsWithIds.put(R.id.download, 4);
        sViewsWithIds.put(R.id.progressBar_tts, 5);
    }

    private final ConstraintLayout rootLayout;

    public VoiceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the field order: download at 4 becomes firstText, iv_voice
        // at 1 the icon, layout_tts at 3 the frame, progressBar_tts at 5 the progress bar, and
        // tv_voice_reading at 2 secondText.
        super(bindingComponent, root, 0, (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[3]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Initialized before the constructor body runs, so the constructor's invalidateAll turns -1
     * into 1, and hasPendingBindings reports true until executeBindings clears the flag.
     */
    private long mDirtyFlags = -1L;
}
