/*
 * Base ViewModel that holds a reference to the page it serves, set through one of two bind calls,
 * so subclasses can reach the page.
 */
package com.jallaza.dxapp.lib.base.viewmodel;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of BaseMvvmActivity / BaseMvvmFragment. The page binds itself after creating it and
 * registers it as a lifecycle observer.
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    /**
     * Stays null for a model bound only through bindFragment, and fragment stays null after
     * bindActivity.
     */
    protected Activity activity;
    protected Fragment fragment;

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
