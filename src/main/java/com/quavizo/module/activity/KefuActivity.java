/*
 * Contact screen with three actions. One button opens an external web page through ACTION_VIEW.
 * Another calls KefuUtils.toKefu with this activity and false. A copy button puts the text of
 * tv_email on the system clipboard and confirms with a toast. IDs and layout come from two
 * different R classes.
 */
package com.quavizo.module.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lhh.yxjy.btgame.R;
import com.quanonor.mjg.utils.KefuUtils;
import com.quavizo.module.base.BaseTitleActivity;

public class KefuActivity extends BaseTitleActivity {
    private TextView tvEmail;

    @Override
    public int getContentView() {
        return com.quanonor.mjg.R.layout.activity_kefu;
    }

    @Override
    public String getTitleName() {
        return "联系客服";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvEmail = findViewById(R.id.tv_email);
        findViewById(R.id.tv_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick an app that can show the https address;
                // startActivity throws ActivityNotFoundException when none can.
                Uri uri = Uri.parse("https://www.facebook.com/SampleStudio/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        findViewById(com.quanonor.mjg.R.id.tv_online_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KefuUtils.toKefu(KefuActivity.this, false);
            }
        });
    }

    @Override
    public void initData() {
        // The copy listener is set here but uses tvEmail bound in initView, so initView must have
        // run first.
        findViewById(com.quanonor.mjg.R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever tvEmail shows at click time, under the clip label "Label".
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", tvEmail.getText().toString()));
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
