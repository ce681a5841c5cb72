/*
 * Shared shell for the editor dialogs. Every constructor fixes a uid and registers the instance in
 * the app-wide dialog map. onCreate inflates the subclass binding, styles the window and runs
 * init(). Subclasses report changes through cb(), which forwards them to the DialogCallback tagged
 * with getTitle(). The initializing flag is set only around init(), so setCbCreateEvent(false) can
 * drop the events that seeding the views would otherwise send.
 */
package com.lanmerix.printmini.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.DialogEvent;

import java.util.UUID;

/**
 * Base of the editor dialogs. onCreate inflates the binding, sets it as content and calls init().
 * Every dialog is kept in APP.getDialogs() under its uid, so the canvas item with the same uid can
 * show it again. The window is a full-width panel at the bottom that leaves the canvas undimmed,
 * like PreviewDialog.
 */
public abstract class BaseDialog<T extends ViewBinding> extends android.app.Dialog {

    /**
     * Stays null until onCreate runs, so subclasses can rely on it only from init() onward.
     */
    protected T binding;

    /**
     * Random unless a uid is passed in; it is the key under which register() stores this dialog.
     */
    private final String uid;

    private DialogCallback callback;

    /**
     * false: events fired while init() seeds a re-opened dialog are not delivered.
     */
    private boolean cbCreateEvent = true;

    /**
     * True only while onCreate is running init(); cb reads it to decide whether to drop an event.
     */
    private boolean initializing;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        uid = UUID.randomUUID().toString();
        // Registering in the constructor puts the dialog in the map before it is ever shown.
        register();
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        uid = UUID.randomUUID().toString();
        register();
    }

    public BaseDialog(@NonNull Context context, String uid) {
        super(context, R.style.style_dialog);
        // A null uid falls back to a fresh random one, so the map key is never null.
        this.uid = uid == null ? UUID.randomUUID().toString() : uid;
        register();
    }

    private void register() {
        APP.getInstance().getDialogs().put(uid, this);
    }

    public abstract T inflateBinding();

    public abstract void init();

    public abstract String getTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass binding is created here, on first creation of the dialog, not in the
        // constructor.
        binding = inflateBinding();
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background define the panel's
            // look.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // The finally block resets the flag even if init() throws, so later user events are never
        // filtered.
        initializing = true;
        try {
            init();
        } finally {
            initializing = false;
        }
    }

    public String getUid() {
        return uid;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setCbCreateEvent(boolean cbCreateEvent) {
        this.cbCreateEvent = cbCreateEvent;
    }

    protected void cb(DialogEvent event) {
        // An event is dropped only when both conditions hold: init() is in progress and
        // setCbCreateEvent(false) was called. Outside init() every event is delivered.
        if (initializing && !cbCreateEvent) {
            return;
        }
        if (callback != null) {
            // The sender is identified only by getTitle(), so two dialogs with the same title look
            // alike to the callback.
            callback.OnDialogCallBack(getTitle(), event);
        }
    }
}
