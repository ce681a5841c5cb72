/*
 * Base fragment that pairs a subclass's view binding with a progress dialog and toast helper tied
 * to the view's life. onCreateView inflates the binding, onViewCreated builds the dialog and
 * helper and then calls init, and onDestroyView dismisses and drops them. The loading and toast
 * methods therefore work only between onViewCreated and onDestroyView. Child fragments are added
 * and switched through getChildFragmentManager, so they live inside this fragment.
 */
package com.jallaza.dxapp.lib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.jallaza.dxapp.lib.helper.ToastHelper;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    private ProgressDialog loadingDialog;
    private boolean isViewCreated = false;

    private ToastHelper toastHelper;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new binding is made for each view; it is cleared in onDestroyView so the fragment does
        // not keep an old view tree while it is on the back stack.
        binding = inflateBinding(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Once set, this stays true after onDestroyView, so it tells whether a view was ever
        // created, not whether one exists now.
        isViewCreated = true;

        loadingDialog = new ProgressDialog(requireContext());
        loadingDialog.setMessage("同步中...");

        toastHelper = new ToastHelper(requireContext().getApplicationContext());
        toastHelper.initToast();

        init();
    }

    public void toastSuccess(String msg) {
        toastHelper.showSuccess(msg);
    }

    public void toastError(String msg) {
        toastHelper.showError(msg);
    }

    //绑定 ViewBinding
    public abstract VB inflateBinding(@NonNull LayoutInflater inflater);

    //初始化
    public abstract void init();

    /**
     * 用作 BaseActivity addFragment 时的 Fragment tag
     */
    public abstract String getTitle();

    /**
     * Must follow onViewCreated: before then loadingDialog is null.
     */
    public void showLoading() {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * While the dialog is showing, the new message is ignored; otherwise it replaces the default
     * "同步中..." and stays for later no-argument calls.
     */
    public void showLoading(String msg) {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * The null check lets this run before onViewCreated; hide keeps the dialog object so it can be
     * shown again.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    public boolean isViewCreated() {
        return isViewCreated;
    }

    public void addFragment(int id, Fragment... fragments) {
        // The tag is the class name, so two fragments of the same class share a tag and a lookup
        // by tag returns only one of them.
        if (fragments != null && fragments.length > 0) {
            for (Fragment fragment : fragments) {
                getChildFragmentManager().beginTransaction()
                        .add(id, fragment, fragment.getClass().getName())
                        .commit();
            }
        }
    }

    public void showFragment(Fragment fragment, Fragment... fragments) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            trans.hide(f);
        }

        trans.show(fragment);

        trans.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After these three steps, the toast and loading methods fail until a new view is created.
        toastHelper = null;
        loadingDialog.dismiss();
        binding = null;
    }
}
