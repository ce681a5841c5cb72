package com.jallaza.dxapp.lib.base.view;

/**
 * Marks the pages (BaseMvvmActivity, BaseMvvmFragment) a BaseViewModel is bound to.
 */
public interface IBaseView {
}
