/*
 * Registers a new account from an account field, two password fields and an agreement toggle whose
 * label links to the user and privacy agreements. onClick serves both the toggle and the register
 * button. Checks run in a fixed order, and the first failure is shown in an inline error row. Once
 * all checks pass, the form is posted as "register" with device identifiers from HttpConfig. On
 * success the returned user is stored, result code 100 is set and the screen closes; a server
 * error goes to the same error row.
 */
package com.quavizo.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quanonor.mjg.app.App;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.app.core.view.browser.BrowserEvent;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.entity.UserInfoEntity;
import com.quavizo.module.proxy.http.HttpConfig;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.MMkvUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener {


    private TextView tvAgreement;
    private ImageView ivAgree;
    private EditText mEtAccount;
    private EditText mEtPass;
    private EditText mEtPassAgain;
    private TextView mTvErrInfo;
    /**
     * Agreement state: 0 means not agreed and 1 means agreed; the register check accepts only 1.
     */
    private int isAgree = 0;//0-未同意，1-同意

    @Override
    public void initView(Bundle savedInstanceState) {
        tvAgreement = findViewById(R.id.tv_agreement);
        ivAgree = findViewById(R.id.iv_agree);
        mEtAccount = findViewById(com.lhh.yxjy.btgame.R.id.et_account);
        mEtPass = findViewById(R.id.et_pass);
        mEtPassAgain = findViewById(R.id.et_pass_again);
        mTvErrInfo = findViewById(R.id.tv_err_info);
        // Both views route to this class's onClick, which tells them apart by view id.
        findViewById(R.id.rl_agree).setOnClickListener(this::onClick);
        findViewById(com.lhh.yxjy.btgame.R.id.tv_register).setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {
        initAgreement();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_agree) {
            // Each tap flips the flag and swaps the checkbox icon to match.
            if (isAgree == 0) {
                isAgree = 1;
                ivAgree.setImageResource(R.mipmap.icon_m_register_selected);
            } else {
                isAgree = 0;
                ivAgree.setImageResource(R.mipmap.icon_m_register_unselect);
            }
        } else if (view.getId() == com.lhh.yxjy.btgame.R.id.tv_register) {
            // Checks run in order (account, password, confirmation, match, agreement); each
            // failure shows the error row with its own message and stops.
            if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(mEtPass.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mEtPassAgain.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("确认密码不能为空");
                return;
            }
            // Compares the raw strings with no trimming, so a trailing space counts as a mismatch.
            if (!mEtPassAgain.getText().toString().equals(mEtPass.getText().toString())) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("两次密码输入不一致");
                return;
            }
            if (isAgree != 1) {
                findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
                mTvErrInfo.setText("请阅读并且同意隐私权限");
                return;
            }
            // The error row is hidden only when every check has passed, so a stale message does
            // not stay on screen during the request.
            findViewById(R.id.rl_err_tip).setVisibility(View.GONE);
            register(mEtAccount.getText().toString(), mEtPass.getText().toString(), mEtPassAgain.getText().toString());

        }
    }

    /**
     * 注册
     */
    private void register(String account, String pass, String passAgain) {

        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", pass);
        params.put("repassword", passAgain);
        // Client and device identifiers come from HttpConfig along with the form fields.
        params.put("client_id", HttpConfig.getCid());
        params.put("device_id", HttpConfig.getDid());
        params.put("device_android_id", HttpConfig.getDidHigh());
        HttpHelper.getInstance().post("register", params, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                if (data.isOk()) {
                    // Stores the returned user, then result 100 tells the calling screen that
                    // registration succeeded before this one closes.
                    MMkvUtils.saveUserInfo(data.getData());
                    setResult(100);
                    ToastUtils.showToast(mContext, "注册成功");
                    finish();
                } else {
                    // Server-side failures reuse the same inline error row as local validation.
                    showErr(data.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading("正在注册");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }


    private void initAgreement() {
        StringBuilder sb = new StringBuilder();
        sb.append("我已阅读并同意");
        // Span bounds are taken from the builder's length as it grows: 7 characters of lead-in
        // give start1 = 7; the quoted title is 6 characters, so end1 = 13; "及" adds 1, so start2 =
        // 14 and end2 = 20. The quote marks fall inside each span.
        int start1 = sb.length();
        sb.append("\"用户协议\"");
        int end1 = sb.length();
        sb.append("及");
        int start2 = sb.length();
        sb.append("\"隐私协议\"");
        int end2 = sb.length();
        SpannableString spannableString = new SpannableString(sb.toString());

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets only the colour and skips the superclass call, so the link is drawn without
                // ClickableSpan's default underline.
                ds.setColor(ContextCompat.getColor(App.getContext(), R.color.color_ff8f19));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the browser screen that BrowserEvent picks for the agreement address and
                // passes the same address as the "url" extra.
                Intent intent = new Intent(RegisterActivity.this.mContext, BrowserEvent.getBrowserClass(AppConfig.APP_REGISTRATION_PROTOCOL));
                intent.putExtra("url", AppConfig.APP_REGISTRATION_PROTOCOL);
                startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan1, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getContext(), R.color.color_ff8f19));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this.mContext, BrowserEvent.getBrowserClass(AppConfig.APP_PRIVACY_PROTOCOL));
                intent.putExtra("url", AppConfig.APP_PRIVACY_PROTOCOL);
                startActivity(intent);

            }
        };
        spannableString.setSpan(clickableSpan2, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvAgreement.setText(spannableString);
        // A LinkMovementMethod is needed for taps on the spans to reach their onClick methods.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Shared by the server-error path to show a message in the inline error row.
     */
    private void showErr(String msg) {
        findViewById(R.id.rl_err_tip).setVisibility(View.VISIBLE);
        mTvErrInfo.setText(msg);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public String getTitleName() {
        return "账号注册";
    }
}
