/*
 * Drives printing through a hidden WebView that loads a bundled page and talks to it over a
 * JavaScript bridge named AndroidFunc. The singleton builds the WebView, and once the page
 * finishes loading, printView can call the page's conv function with a file path and an options
 * string. The page reads files back through readFileAsBytes as Base64 and reports results through
 * jsCallback, which forwards them to the registered IPrintResult on the main executor. Separately,
 * print counts per cartridge id are kept in preferences and later uploaded as one request per
 * count.
 */
package com.lanmerix.printmini.print.common;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.helper.FileHelper;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.print.IPrintResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PrintHelper {

    private WebView webView;
    /**
     * Set in onPageFinished and never cleared; printView checks it before calling into the page.
     */
    private boolean isLoadPage;
    /**
     * Last arguments passed to printView.
     */
    private String filepath;
    private String options;

    /**
     * Listener read from the bridge thread inside jsCallback, so a null value means results are
     * silently dropped.
     */
    private IPrintResult result;

    private PrintHelper() {
        // Uses the application context, and the WebView is created on whichever thread first calls
        // getInstance.
        webView = new WebView(APP.getInstance());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("PrintHelper", "onPageFinished: ");
                isLoadPage = true;
                // Fires an 'AndroidBridge' DOM event so the page script can start using the bridge
                // once loading is done.
                view.loadUrl("javascript:let event=new Event('AndroidBridge',null);document.dispatchEvent(event)");
            }
        });
        // Bridge methods are called by page script on a WebView background thread, not the main
        // thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jsCallback(final String ret, final String result) {
                Log.d("PrintHelper", "jsCallback: ret:" + ret + " result " + result);
                if (PrintHelper.this.result != null) {
                    // Re-posts to the main executor so the listener runs on the main thread.
                    MainExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            PrintHelper.this.result.onResult(ret, result);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void hello() {
                Log.d("PrintHelper", "hello: ");
            }

            @JavascriptInterface
            public String convertLocalFileSystemURL(String path) {
                Log.d("PrintHelper", "convertLocalFileSystemURL: " + path);

                return path;
            }

            @JavascriptInterface
            public String readFileAsBytes(String path) {
                Log.d("PrintHelper", "readFileAsBytes: " + path);
                if (path.contains("mbc.wasm")) {
                    try {
                        return Base64.encodeToString(FileHelper.getBytes(APP.getInstance().getAssets().open("mbc.wasm")), Base64.DEFAULT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("PrintHelper", e.getMessage());
                        return null;
                    }
                } else {
                    try {
                        File file = new File(path);
                        if (file.exists()) {
                            return Base64.encodeToString(FileHelper.getBytes(new FileInputStream(path)), Base64.DEFAULT);
                        } else {
                            Log.e("PrintHelper", "no file");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        }, "AndroidFunc");
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Holder idiom: the instance, and with it the WebView, is built lazily on the first
     * getInstance call under the JVM's class-initialization lock.
     */
    private static class HOLDER {
        public static PrintHelper instance = new PrintHelper();
    }

    public static PrintHelper getInstance() {
        return HOLDER.instance;
    }

    public void setResult(IPrintResult result) {
        this.result = result;
    }

    /**
     * Adds one to the stored count for this cartridge in the "print_mimi" store; an empty or null
     * id is ignored.
     */
    public void updateCount(String cartrigeId) {
        if (TextUtils.isEmpty(cartrigeId)) {
            return;
        }
        int value = SPHelper.getInstance().getValue("print_mimi", cartrigeId, 0);
        value++;
        SPHelper.getInstance().putValue("print_mimi", cartrigeId, value);
    }

    /**
     * Sends the stored count for the current device's cartridge to the server, then resets it.
     * With a stored value of 3, it queues three addCecartridgeCountById calls with the same body
     * and sets the count to 0 at once, without waiting for any call to finish.
     */
    public void updateCountToNet() {
        if (APP.getInstance().getLocalDevice() == null) {
            return;
        }
        String cartrigeId = APP.getInstance().getLocalDevice().getCecartridgeId();
        if (!TextUtils.isEmpty(cartrigeId)) {
            int value = SPHelper.getInstance().getValue("print_mimi", cartrigeId, 0);
            if (value > 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("cartridgeid", cartrigeId);
                RequestBody body = NetManager.getInstance().createJsonBody(params);
                // Each request adds one to the cartridge's count on the server, so the loop sends
                // one request per locally counted print.
                for (int i = 0; i < value; i++) {
                    NetManager.getInstance().getApiService(ApiService.class)
                            .addCecartridgeCountById(body)
                            .enqueue(new AbstractCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {
                                }

                                @Override
                                public void onError(NetException e) {
                                }
                            });
                }
                // The reset happens right after queuing; the callbacks do nothing, so a failed
                // request does not restore the count.
                SPHelper.getInstance().putValue("print_mimi", cartrigeId, 0);
            }
        }
    }

    /**
     * If the page has finished loading, this calls conv(filepath, options) in the page, and the
     * result arrives later through jsCallback. Otherwise it only reloads the page and conv is not
     * called.
     */
    public void printView(String filepath, String options) {
        this.options = options;
        this.filepath = filepath;
        if (isLoadPage) {
            // arguments are passed as escaped JS string literals
            webView.evaluateJavascript("conv(" + JSONObject.quote(this.filepath) + "," + JSONObject.quote(options) + ")",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
        } else {
            webView.loadUrl("file:///android_asset/index.html");
        }
    }

}
