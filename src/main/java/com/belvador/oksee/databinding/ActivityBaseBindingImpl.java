/*
 * Concrete binding for activity_base. The constructor maps the layout's root and two id'd views
 * into slots, hands the stub and the list to the parent and tags the root. invalidateAll marks the
 * binding dirty and asks for a rebind. The library then calls executeBindings, after which
 * hasPendingBindings reports false until the next invalidateAll.
 */
package com.belvador.oksee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvador.oksee.R;

/**
 * Has no variables and observes no fields, so executeBindings only clears the dirty flags and
 * runs the binding of the stub's layout once the stub has been inflated.
 */
public class ActivityBaseBindingImpl extends ActivityBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so two ids need 3 slots in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are the indexes the private constructor reads from bindings for the stub
        // and the list.
        sViewsWithIds.put(R.id.action_stub, 1);
        sViewsWithIds.put(R.id.action_rv, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Links the stub to this binding, so the layout it inflates later is bound through
        // executeBindings below.
        this.actionStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that later lookups on the same view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (actionStub.getBinding() != null) {
            executeBindingsOn(actionStub.getBinding());
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the single
     * bit 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
