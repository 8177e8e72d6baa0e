/*
 * Binds the dashboard_item layout, which has no bound variables. The static table maps the icon
 * and text view ids to slots 1 and 2 of a bindings array, and slot 0 holds the root
 * ConstraintLayout. The public constructor fills that array through mapBindings and hands the
 * views to the base class. invalidateAll marks the binding dirty and schedules a rebind, and
 * executeBindings only clears that flag because there is nothing to write to the views.
 */
package com.alromex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alromex.R;

import garvavel.custom.CustomTextView;

public class DashboardItemBindingImpl extends DashboardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the array positions the private constructor casts to ImageView and
        // CustomTextView, and mapBindings is told to size the array at 3.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.maintxt, 2);
    }

    public DashboardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DashboardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are tracked, so onFieldChange
        // never has an id to react to.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (CustomTextView) bindings[2]
            );
        this.main.setTag(null);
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
