package com.quavizo.app.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quavizo.app.config.AppConfig;
import com.quavizo.app.core.view.browser.BrowserEvent;

import java.lang.reflect.ParameterizedType;

/**
 * Sets getLayoutId() as the content and calls initViews; the view model of type T is made from
 * the subclass's type argument.
 */
public abstract class BaseActivity<T extends ViewModel> extends AppCompatActivity {

    protected T mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mViewModel = ViewModelProviders.of(this).get(type);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }

    public abstract int getLayoutId();

    /** The key the screen's state events go under. */
    public abstract Object getStateEventKey();

    public void initViews(Bundle savedInstanceState) {
    }

    /** Shows the content in place of the loading state. */
    protected void showSuccess() {
        findViewById(android.R.id.content).setVisibility(android.view.View.VISIBLE);
    }

    protected void goUserAgreement() {
        openBrowser(AppConfig.APP_REGISTRATION_PROTOCOL);
    }

    protected void goPrivacyAgreement() {
        openBrowser(AppConfig.APP_PRIVACY_PROTOCOL);
    }

    private void openBrowser(String url) {
        Intent intent = new Intent(this, BrowserEvent.getBrowserClass(url));
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
