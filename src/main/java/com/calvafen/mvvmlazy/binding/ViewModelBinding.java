/*
 * Base for the hand-written data bindings. setVariable accepts only the viewModel id. Any change
 * the binding observes marks it dirty and rebinds, which calls the subclass's show.
 */
package com.calvafen.mvvmlazy.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvafen.base.BR;

/**
 * Base of the hand-written bindings: one variable, viewModel. Any change of what a binding observes
 * shows all of its values again.
 */
public abstract class ViewModelBinding<VM> extends ViewDataBinding {
    protected VM viewModel;
    private boolean dirty = true;

    protected ViewModelBinding(View root, int observedCount) {
        // observedCount is the number of slots that subclasses may pass to the update registration
        // calls.
        super((Object) null, root, observedCount);
        setRootTag(root);
    }

    /** Registers what the binding observes and shows its values. */
    protected abstract void show();

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        // Only the base BR.viewModel id is accepted, which is why each module's BR reuses that
        // value.
        if (variableId != BR.viewModel) {
            return false;
        }
        viewModel = (VM) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true makes the framework schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before show runs, so a change during show marks the binding
            // dirty again.
            dirty = false;
        }
        show();
    }
}
