/*
 * A fixed-title screen whose one tappable text hands the user to KefuUtils.toKefu; it loads no
 * data.
 */
package com.quavizo.module.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quanonor.mjg.R;
import com.quanonor.mjg.utils.KefuUtils;
import com.quavizo.module.base.BaseTitleActivity;

public class AccountCancellationActivity extends BaseTitleActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    public String getTitleName() {
        return "账号注销";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_account_cancellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so it has to hold this activity instance.
                KefuUtils.toKefu((Activity) mContext, false);
            }
        });
    }
}
