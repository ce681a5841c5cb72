/*
 * Adds a ViewModel to BaseFragment, following the same steps as BaseMvvmActivity but triggered
 * from onViewCreated. The model comes from a ViewModelProvider scoped to the fragment, not to its
 * view, so a recreated view receives the same instance again. Observers are registered on the
 * fragment's own lifecycle, not the view's, and are removed in onDestroyView, while the fragment
 * itself may live on.
 */
package com.jallaza.dxapp.lib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.jallaza.dxapp.lib.base.view.IBaseView;
import com.jallaza.dxapp.lib.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvvmFragment<VB extends ViewBinding, D extends BaseViewModel> extends BaseFragment<VB> implements IBaseView {

    protected D mViewModel;
    private List<LifecycleObserver> mObserverList;
    protected abstract Class<D> bindViewModel();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning null leaves mViewModel null; as in the activity, init already ran in
        // super.onViewCreated, so the model is not yet set there.
        if (bindViewModel() != null) {
            mViewModel = new ViewModelProvider(this).get(bindViewModel());
            mViewModel.bindFragment(this);
        }
        if (mViewModel != null) {
            bindLifeObserver(mViewModel);
        }
    }

    /**
     * Each call adds to the list, so a view created again repeats the registration with the same
     * model.
     */
    protected final void bindLifeObserver(LifecycleObserver mObserver) {
        if (mObserverList == null) {
            mObserverList = new ArrayList<>();
        }
        mObserverList.add(mObserver);
        getLifecycle().addObserver(mObserver);
    }

    protected final void unbindLifeObserver() {
        if (mObserverList == null) {
            return;
        }
        for (LifecycleObserver lifecycleObserver : mObserverList) {
            getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes observers after the base has dismissed the dialog and cleared the binding.
        unbindLifeObserver();
    }
}
