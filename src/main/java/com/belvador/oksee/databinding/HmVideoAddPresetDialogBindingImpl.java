/*
 * Concrete binding for the add-preset dialog layout. The static table maps each of the six child
 * ids to a slot from 1 to 6 in the array that mapBindings fills, with slot 0 holding the root. The
 * private constructor hands those slots to the parent's fields. No variables or observable fields
 * are declared, so the dirty flags move only between a single pending bit and zero.
 */
package com.belvador.oksee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvador.oksee.R;

public class HmVideoAddPresetDialogBindingImpl extends HmVideoAddPresetDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the bindings indices read in the constructor; for example,
        // cancelBtn is stored at 6 and read from bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.presetImage, 1);
        sViewsWithIds.put(R.id.presetEditText, 2);
        sViewsWithIds.put(R.id.presetLine, 3);
        sViewsWithIds.put(R.id.presetExplain, 4);
        sViewsWithIds.put(R.id.saveBtn, 5);
        sViewsWithIds.put(R.id.cancelBtn, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HmVideoAddPresetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: the root in slot 0 plus the six mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HmVideoAddPresetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then associates this binding with the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one pending bit and calling requestRebind schedules executeBindings,
                // which resets the flags to 0. hasPendingBindings reports true in between.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs before the constructor body, so the invalidateAll call there replaces
     * the all-ones value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
