/*
 * Shows the stored user's nickname, username and avatar, and turns each row of the profile screen
 * into navigation: change password, account cancellation, customer service, or the registration
 * and privacy agreements opened in a browser screen. The logout row clears the login through
 * MMkvUtils and closes the screen.
 */
package com.quavizo.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.core.view.browser.BrowserEvent;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.entity.UserInfoEntity;
import com.quavizo.module.utils.GlideUtils;
import com.quavizo.module.utils.MMkvUtils;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView mTvUsername;
    private TextView mTvNickname;
    private ImageView mIvUserIcon;
    /**
     * Set only in initData from the user info stored through MMkvUtils.
     */
    private UserInfoEntity data;

    @Override
    public int getContentView() {
        return R.layout.activity_user_center;
    }

    @Override
    public String getTitleName() {
        return "个人中心";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvUsername = findViewById(R.id.tv_username);
        mTvNickname = findViewById(com.lhh.yxjy.btgame.R.id.tv_nickname);
        mIvUserIcon = findViewById(R.id.iv_user_icon);

        findViewById(R.id.lin_chane_pass).setOnClickListener(this);
        findViewById(R.id.lin_user_agreement).setOnClickListener(this);
        findViewById(R.id.lin_privacy_agreement).setOnClickListener(this);
        findViewById(R.id.lin_cancellation).setOnClickListener(this);
        findViewById(R.id.lin_kefu).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        data = MMkvUtils.getUserInfo();
        // With no stored user info, the three views keep whatever the layout gives them.
        if(data!=null){
            mTvNickname.setText(data.getNickname());
            mTvUsername.setText(data.getUsername());
            GlideUtils.loadCirleImg(data.getUser_icon(), mIvUserIcon);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.lin_chane_pass){
            startActivity(new Intent(mContext, ChangePassActivity.class));
        }else if(view.getId()==R.id.lin_user_agreement){
            Intent intent = new Intent(mContext,
                    BrowserEvent.getBrowserClass(AppConfig.APP_REGISTRATION_PROTOCOL));
            intent.putExtra("url", AppConfig.APP_REGISTRATION_PROTOCOL);
            startActivity(intent);
        }else if(view.getId()==R.id.lin_privacy_agreement){
            Intent intent = new Intent(mContext,
                    BrowserEvent.getBrowserClass(AppConfig.APP_PRIVACY_PROTOCOL));
            intent.putExtra("url", AppConfig.APP_PRIVACY_PROTOCOL);
            startActivity(intent);
        }else if(view.getId()==R.id.lin_cancellation){
            startActivity(new Intent(mContext, AccountCancellationActivity.class));
        }else if(view.getId()==R.id.lin_kefu){
            startActivity(new Intent(mContext, KefuActivity.class));
        }else if(view.getId()==R.id.tv_logout){
            // Clears the login through MMkvUtils, then closes this screen without opening another.
            MMkvUtils.logout();
            finish();
        }
    }
}
