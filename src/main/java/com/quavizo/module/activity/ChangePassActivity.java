/*
 * Lets the user change their password with three fields, old, new and new again, each with an icon
 * that switches the field between masked and plain text. The submit button checks only that no
 * field is empty, then posts "modify_pwd". A loading dialog is shown for the length of the
 * request. Success shows a toast and closes the screen, while a local check failure or the
 * server's message appears in the tip row. The two new entries are not compared here; both are
 * sent, as newpwd and renewpwd.
 */
package com.quavizo.module.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class ChangePassActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mEtOldPass;
    private ImageView mIvDismiss1;
    private EditText mEtNewPass;
    private ImageView mIvDismiss2;
    private EditText mEtNewPassAgain;
    private ImageView mIvDismiss3;
    /**
     * Hidden until showErr first runs; after that it stays visible and only its text changes.
     */
    private LinearLayout mLinTip;
    private TextView mTvTip;

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtOldPass = findViewById(R.id.et_old_pass);
        mIvDismiss1 = findViewById(R.id.iv_dismiss1);
        mEtNewPass = findViewById(R.id.et_new_pass);
        mIvDismiss2 = findViewById(R.id.iv_dismiss2);
        mEtNewPassAgain = findViewById(R.id.et_new_pass_again);
        mIvDismiss3 = findViewById(R.id.iv_dismiss3);

        mLinTip = findViewById(R.id.lin_tip);
        mTvTip = findViewById(R.id.tv_tip);

        // All four views share the single onClick, which picks the branch by view id.
        mIvDismiss1.setOnClickListener(this::onClick);
        mIvDismiss2.setOnClickListener(this::onClick);
        mIvDismiss3.setOnClickListener(this::onClick);
        findViewById(R.id.tv_change_pass).setOnClickListener(this::onClick);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_change_pass;
    }

    @Override
    public String getTitleName() {
        return "修改密码";
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dismiss1) {
            // Toggles between visible-password text and masked password text. Any type other than
            // exactly the visible-password variation counts as masked, so the first tap shows it.
            if (mEtOldPass.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEtOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvDismiss1.setImageResource(R.mipmap.icon_m_login_miss);
            } else {
                mEtOldPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss1.setImageResource(R.mipmap.icon_m_login_dispaly);
            }
        } else if (v.getId() == R.id.iv_dismiss2) {
            // The same masked/plain toggle as the branch above, applied to the new-password field.
            if (mEtNewPass.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEtNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvDismiss2.setImageResource(R.mipmap.icon_m_login_miss);
            } else {
                mEtNewPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss2.setImageResource(R.mipmap.icon_m_login_dispaly);
            }
        } else if (v.getId() == R.id.iv_dismiss3) {
            // The same toggle again, applied to the confirm field.
            if (mEtNewPassAgain.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEtNewPassAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIvDismiss3.setImageResource(R.mipmap.icon_m_login_miss);
            } else {
                mEtNewPassAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIvDismiss3.setImageResource(R.mipmap.icon_m_login_dispaly);
            }
        } else if (v.getId() == R.id.tv_change_pass) {
            // The fields are checked in order, old, then new, then confirm, and only the first
            // empty one is reported. For example, with all three empty, only "请输入原密码" is shown.
            if (TextUtils.isEmpty(mEtOldPass.getText().toString())) {
                showErr("请输入原密码");
                return;
            }

            if (TextUtils.isEmpty(mEtNewPass.getText().toString())) {
                showErr("请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(mEtNewPassAgain.getText().toString())) {
                showErr("请输入确认密码");
                return;
            }
            changePass();
        }
    }

    private void changePass() {
        Map<String, String> map = new HashMap<>();
        map.put("oldpwd", mEtOldPass.getText().toString());
        map.put("newpwd", mEtNewPass.getText().toString());
        map.put("renewpwd", mEtNewPassAgain.getText().toString());
        // The raw HttpData type is used because only isOk and getMsg are read from the reply.
        HttpHelper.getInstance().post("modify_pwd", map, new IHttpCallBack<HttpData>() {

            @Override
            public void onSuccess(HttpData httpData) {
                // A non-ok reply keeps the screen open and shows the server's message in the tip
                // row.
                if (httpData.isOk()){
                    ToastUtils.showToast(ChangePassActivity.this.mContext,"密码修改成功");
                    ChangePassActivity.this.finish();
                }else {
                    showErr(httpData.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Paired with disDialog in onFinish, so the loading dialog covers the request.
                loading("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }

    private void showErr(String msg){
        mLinTip.setVisibility(View.VISIBLE);
        mTvTip.setText(msg);
    }
}
