/*
 * Decides the first screen on launch. Until KEY_GUIDE is stored, it shows a dialog that cannot be
 * dismissed, whose message carries tappable user and privacy agreement titles that open
 * PrivacyActivity with Type 1 or 2. Agree stores KEY_GUIDE and opens MainActivity, while Disagree
 * closes the app's splash. On later launches it waits 2 seconds and then opens MainActivity.
 */
package com.lanmerix.printmini.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.CommonHelper;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.databinding.ActivitySplashBinding;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    @Override
    public void init(Bundle savedInstanceState) {
        // Overwritten at the re-read below before it is used in the first-launch branch.
        int index = SPHelper.getInstance().getValue("print_mimi", "KEY_LANGUAGE_INDEX", 0);

        if (!SPHelper.getInstance().getValue("print_mimi", "KEY_GUIDE", false)) {
            SpannableStringBuilder spanString;
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_privacy);
            String message = getString(R.string.tip_first);
            spanString = new SpannableStringBuilder(message);

            dialog.setCanceledOnTouchOutside(false);
            // The back key does not close it either: only Agree or Disagree does.
            dialog.setCancelable(false);
            int userStartIndex = -1, userEndIndex = -1, privacyStartIndex = -1, privacyEndIndex = -1;
            // Title lengths include the brackets: 《用户协议》 is 6 characters, and "User Agreement" and
            // "Privacy Policy" are each 14.
            int userTitleLength = 6, privacyTitleLength = 6;

            index = SPHelper.getInstance().getValue("print_mimi", "KEY_LANGUAGE_INDEX", 0);
            // Index 1 matches the Traditional Chinese titles, 0 the Simplified ones if the text has
            // them (0 is also the unset index), and any other case the English ones.
            if (index == 1) {
                // Greys the text before the first 《, so the part before the agreement titles reads
                // as plain text.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, message.indexOf("《"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userStartIndex = message.indexOf("《用戶協議》");
                userEndIndex = userStartIndex + userTitleLength;

                privacyStartIndex = message.indexOf("《隱私協議》");
                privacyEndIndex = privacyStartIndex + privacyTitleLength;
            } else if (index == 2) {
                // Greys up to "User"; if the text has no "User", the span is empty.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, message.indexOf("User") < 0 ? 0 : message.indexOf("User"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userStartIndex = message.indexOf("User Agreement");
                userEndIndex = userStartIndex + 14;

                privacyStartIndex = message.indexOf("Privacy Policy");
                privacyEndIndex = privacyStartIndex + 14;
            } else if (index == 0 && message.contains("《用户协议》")) {
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, message.indexOf("《"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userStartIndex = message.indexOf("《用户协议》");
                userEndIndex = userStartIndex + userTitleLength;

                privacyStartIndex = message.indexOf("《隐私协议》");
                privacyEndIndex = privacyStartIndex + privacyTitleLength;
            } else {
                userStartIndex = message.indexOf("User Agreement");
                userEndIndex = userStartIndex + 14;

                privacyStartIndex = message.indexOf("Privacy Policy");
                privacyEndIndex = privacyStartIndex + 14;
            }
            // A title that is not found leaves its start at -1, and no links are added in that
            // case.
            if (userStartIndex != -1 && userEndIndex != -1 && privacyStartIndex != -1 && privacyEndIndex != -1) {
                // 设置《用户协议》的点击事件
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                        intent.putExtra("Type", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#0084ED")); // 设置蓝色
                        ds.setUnderlineText(false);// 去掉下划线
                        ds.clearShadowLayer();
                    }
                }, userStartIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Also colours the title with a normal span, on top of the colour set in
                // updateDrawState.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084ED")), userStartIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // 设置《隐私政策》的点击事件
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                        intent.putExtra("Type", 2);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#0084ED")); // 设置蓝色
                        ds.setUnderlineText(false);// 去掉下划线
                        ds.clearShadowLayer();
                    }
                }, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084ED")), privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }


            TextView tvMsg = dialog.findViewById(R.id.tvMessage);
            tvMsg.setText(spanString);
            tvMsg.setHighlightColor(getResources().getColor(android.R.color.transparent)); // 防止点击时背景变蓝色
            // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());// 此处设置使其可点击

            dialog.findViewById(R.id.tvDisagree).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    finish();
                }
            });

            dialog.findViewById(R.id.tvAgree).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before leaving, so the next launch takes the delayed path without the
                    // dialog.
                    SPHelper.getInstance().putValue("print_mimi", "KEY_GUIDE", true);
                    dialog.cancel();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            });
            dialog.show();
            CommonHelper.changeDialogSize(dialog, 0.95f);

        } else {
            // 延时2秒后跳转主界面
            MainExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // Finishing removes the splash, so Back from MainActivity does not return to
                    // it.
                    finish();
                }
            }, 2000);
        }


    }

    @Override
    public ActivitySplashBinding inflateBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }
}
