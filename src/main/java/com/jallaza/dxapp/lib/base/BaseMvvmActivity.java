/*
 * Adds a ViewModel to BaseActivity. After the base onCreate, which already ran init, it fetches
 * the model of the class from bindViewModel, passes this activity to it and registers it as a
 * lifecycle observer. onDestroy removes every observer registered through bindLifeObserver.
 */
package com.jallaza.dxapp.lib.base;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.jallaza.dxapp.lib.base.view.IBaseView;
import com.jallaza.dxapp.lib.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvvmActivity<VB extends ViewBinding, D extends BaseViewModel> extends BaseActivity<VB> implements IBaseView{

    protected D mViewModel;
    private List<LifecycleObserver> mObserverList;
    protected abstract Class<D> bindViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning null skips the model and leaves mViewModel null; bindViewModel is called
        // twice, so it should return the same class both times. Because super.onCreate calls init
        // first, mViewModel is still null inside init.
        if (bindViewModel() != null) {
            // ViewModelProvider scoped to this activity returns the same instance across
            // configuration changes.
            mViewModel = new ViewModelProvider(this).get(bindViewModel());
            mViewModel.bindActivity(this);
        }
        if (mViewModel != null) {
            bindLifeObserver(mViewModel);
        }
    }

    /**
     * Observers are kept in a list so unbindLifeObserver can remove each one in onDestroy.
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
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the list itself is kept.
        unbindLifeObserver();
    }
}
