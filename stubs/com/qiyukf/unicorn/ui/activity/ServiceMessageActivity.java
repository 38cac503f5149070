// Plain stand-in for Qiyu's service screen (com.qiyukf.unicorn.ui.activity.ServiceMessageActivity):
// the chat service is not rebuilt here; the screen shows only the title it was opened with.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ServiceMessageActivity extends Activity {
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
