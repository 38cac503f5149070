/*
 * Sign-in screen that checks the account and password fields and posts them with the client and
 * device ids to the loginv2 endpoint. On success it stores the returned user info and closes
 * itself. initView must run before onClick can fire, because it binds the view fields and
 * registers this activity as the click listener. Validation errors and server errors both go to
 * the same banner through showErr. If the register screen finishes with result code 100, this
 * screen closes too.
 */
package com.quavizo.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.entity.UserInfoEntity;
import com.quavizo.module.proxy.http.HttpConfig;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.MMkvUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mEtAccount;
    private EditText mEtPass;
    private ImageView mIvDismiss;
    private TextView mTvLogin;
    private TextView mTvRegister;
    private TextView mTvForgetPass;
    /**
     * Text view inside the rl_err_tip banner; only showErr writes to it.
     */
    private TextView mTvErrInfo;

    @Override
    public String getTitleName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public int getContentView() {
        return com.quanonor.mjg.R.layout.activity_m_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtAccount = findViewById(com.lhh.yxjy.btgame.R.id.et_account);
        mEtPass = findViewById(com.quanonor.mjg.R.id.et_pass);
        mIvDismiss = findViewById(com.quanonor.mjg.R.id.iv_dismiss);
        mTvLogin = findViewById(com.quanonor.mjg.R.id.tv_login);
        mTvRegister = findViewById(com.lhh.yxjy.btgame.R.id.tv_register);
        mTvForgetPass = findViewById(com.quanonor.mjg.R.id.tv_forget_pass);
        mTvErrInfo = findViewById(com.quanonor.mjg.R.id.tv_err_info);


        // All four clicks go to onClick, which tells them apart by view id.
        mIvDismiss.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPass.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.quanonor.mjg.R.id.iv_dismiss){
            // toggle between visible and hidden password
            if (mEtPass.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                mEtPass.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvDismiss.setImageResource(com.quanonor.mjg.R.mipmap.icon_m_login_miss);
            }else {
                mEtPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss.setImageResource(com.quanonor.mjg.R.mipmap.icon_m_login_dispaly);
            }
            Log.i("InputType", "type:"+mEtPass.getInputType());
        }else if (view.getId() == com.quanonor.mjg.R.id.tv_login){

            // The account is checked before the password, so when both are empty only the account
            // message shows and no request is sent.
            if (TextUtils.isEmpty(mEtAccount.getText().toString())){
                showErr("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(mEtPass.getText().toString())){
                showErr("密码不能为空");
                return;
            }
            // Hides a banner left over from an earlier failed attempt before the new request
            // starts.
            findViewById(com.quanonor.mjg.R.id.rl_err_tip).setVisibility(View.GONE);
            login(mEtAccount.getText().toString(), mEtPass.getText().toString());

        }else if (view.getId() == com.lhh.yxjy.btgame.R.id.tv_register){

            // Request code 100 is the one onActivityResult checks when deciding to close this
            // screen after registration.
            startActivityForResult(new Intent(mContext, RegisterActivity.class),100);

        }
        else if (view.getId() == com.quanonor.mjg.R.id.tv_forget_pass){

            startActivity(new Intent(mContext, KefuActivity.class));

        }


    }

    /**
     * Sends the raw account and password as form fields, along with HttpConfig's client id, device
     * id and Android device id. A loading dialog shows on start and is dismissed on finish,
     * whatever the outcome.
     */
    private void login(String account, String pass) {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", pass);

        map.put("client_id", HttpConfig.getCid());
        map.put("device_id", HttpConfig.getDid());
        map.put("device_android_id", HttpConfig.getDidHigh());

        HttpHelper.getInstance().post("loginv2", map, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                loading("正在登录");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }

            @Override
            public void onSuccess(HttpData<UserInfoEntity> response) {
                // Only an ok response saves the user through MMkvUtils and closes the screen.
                // Otherwise the server's message goes to the banner and the fields keep their
                // input.
                if (response.isOk()) {
                    MMkvUtils.saveUserInfo(response.getData());

                    ToastUtils.showToast(mContext, "登录成功");
                    finish();
                } else {
                    showErr(response.getMsg());
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 100, so returning from the register screen any other way leaves login
        // open.
        if (requestCode == 100 && resultCode == 100){

            finish();

        }

    }

    /**
     * The banner stays visible until a later login tap passes both field checks.
     */
    private void showErr(String err) {
        findViewById(com.quanonor.mjg.R.id.rl_err_tip).setVisibility(View.VISIBLE);
        mTvErrInfo.setText(err);

    }
}
