/*
 * Base activity that wires a subclass's view binding, a reusable loading dialog, toasts and
 * fragment helpers. onCreate makes the window draw edge to edge under a transparent status bar,
 * inflates the binding through inflateBinding, builds the dialog and toast helper, and only then
 * calls init. Because of that order, a subclass's init can already use binding, showLoading and
 * the toast methods. The loading dialog is created once per activity: the show methods start its
 * frame animation, hideDialog stops it, and onDestroy dismisses it.
 */
package com.jallaza.dxapp.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.jallaza.dxapp.lib.R;
import com.jallaza.dxapp.lib.helper.ToastHelper;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    private Dialog loadingDialog;
    private ToastHelper toastHelper;

    /**
     * ActivityCompat.recreate runs the full destroy and create cycle again, so onCreate inflates a
     * new binding and dialog.
     */
    public void reboot(Class cls) {
        ActivityCompat.recreate(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out under the status bar; with the
        // transparent color set below, the page shows through it, so layouts must leave their own
        // room at the top.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        //获取LayoutParams属性 如果想改变页面在状态栏之下UI时候
        window.getDecorView().getLayoutParams();
        // The binding must exist before setContentView and before init, which subclasses use to
        // reach their views.
        binding = inflateBinding();
        setContentView(binding.getRoot());

        // The dialog layout must contain tvMsg and an ivLoading whose drawable is an
        // AnimationDrawable; otherwise the casts in the show and hide methods fail.
        loadingDialog = new Dialog(this, R.style.style_dialog);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCanceledOnTouchOutside(false);

        toastHelper = new ToastHelper(getApplicationContext());
        toastHelper.initToast();


        init(savedInstanceState);
    }

    //绑定ViewBinding
    public abstract VB inflateBinding();

    //初始化
    public abstract void init(Bundle savedInstanceState);

    public void showLoading(String text) {
        // Skips showing a window for an activity that is already going away.
        if (isFinishing()) {
            return;
        }

        TextView tv = loadingDialog.findViewById(R.id.tvMsg);
        // While the dialog is already up, only a non-empty text replaces the message; null or ""
        // keeps the current one, and the dialog is not shown a second time.
        if (loadingDialog.isShowing()) {
            if (text != null && text.length() > 0) {
                tv.setText(text);
            }
            return;
        }

        ImageView iv = loadingDialog.findViewById(R.id.ivLoading);
        // On a fresh show, the text is set exactly as given, so null shows an empty message.
        tv.setText(text);

        // The animation is started here and stopped in hideDialog, so each show and hide pair
        // keeps the frames in step.
        AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
        anim.start();

        loadingDialog.show();
    }

    public void showLoading() {
        Log.d("TAG", "showLoading: " + getClass().getName());
        if (loadingDialog.isShowing()) {
            return;
        }

        ImageView iv = loadingDialog.findViewById(R.id.ivLoading);
        TextView tv = loadingDialog.findViewById(R.id.tvMsg);
        // The no-argument form always shows the fixed default message.
        tv.setText("加载中...");
        AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
        anim.start();

        loadingDialog.show();
    }

    public void hideDialog() {
        // Does nothing when the dialog is not showing or the activity is finishing; cancel also
        // fires any cancel listener before dismissing.
        if (loadingDialog.isShowing() && !isFinishing()) {
            ImageView iv = loadingDialog.findViewById(R.id.ivLoading);
            AnimationDrawable anim = (AnimationDrawable) iv.getDrawable();
            anim.stop();

            loadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy removes the dialog window while the activity window
        // still exists.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastSuccess(String msg) {
        toastHelper.showSuccess(msg);
    }

    public void toastError(String msg) {
        toastHelper.showError(msg);
    }

    public void addFragment(int id, BaseFragment... fragments) {
        // Each fragment is added in its own asynchronously committed transaction, tagged by
        // getTitle so it can later be found by that tag; a null or empty array adds nothing.
        if (fragments != null && fragments.length > 0) {
            for (BaseFragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction()
                        .add(id, fragment, fragment.getTitle())
                        .commit();
            }

        }
    }

    /**
     * One transaction hides every listed fragment and then shows the target, so the target ends up
     * visible even if it is also in the list.
     */
    public void showFragment(Fragment fragment, Fragment... fragments) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            trans.hide(f);
        }

        trans.show(fragment);

        trans.commit();
    }

    /**
     * 跳转到下一个Activity
     */
    public void toNextActivity(Class clazz) {
        startActivity(new Intent(BaseActivity.this, clazz));
    }
}
