/*
 * Shows an agreement page in a WebView. The screen title comes from the "Type" extra (1, the
 * default, for the user agreement, otherwise the privacy agreement), and the page is chosen by the
 * stored language index. Links followed inside the page load in the same WebView.
 */
package com.lanmerix.printmini.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.databinding.ActivityPrivacyBinding;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {
    @Override
    public void init(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // SplashActivity passes 1 for the user agreement and 2 for the privacy agreement.
        int type = getIntent().getIntExtra("Type", 1);
        binding.wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用当前的 WebView 加载新的 URL
                view.loadUrl(url);

                // 返回 true 表示已处理 URL
                return true;
            }
        });
        // Index 0 or 1 loads one page and any other value loads the English page; Type affects
        // only the title.
        int index = SPHelper.getInstance().getValue("print_mimi", "KEY_LANGUAGE_INDEX", 0);

        if (type == 1) {
            binding.tvTitle.setText(R.string.user_agreement);
            if(index==0 || index==1){
                binding.wb.loadUrl("http://admin.vendor.example/privacy.html");
            }else {
                binding.wb.loadUrl("http://admin.vendor.example/eng_privacy.html");
            }
        } else {
            binding.tvTitle.setText(R.string.privacy_agreement);
            if(index==0 || index==1){
                binding.wb.loadUrl("http://admin.vendor.example/privacy.html");
            }else {
                binding.wb.loadUrl("http://admin.vendor.example/eng_privacy.html");
            }
        }
    }

    @Override
    public ActivityPrivacyBinding inflateBinding() {
        return ActivityPrivacyBinding.inflate(getLayoutInflater());
    }
}
