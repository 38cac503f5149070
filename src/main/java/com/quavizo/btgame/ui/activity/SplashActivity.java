/*
 * Runs the first-launch flow: it shows a consent dialog with clickable agreement and privacy links
 * unless consent is already stored, then picks the home screen. After consent, marketInit checks a
 * status cached in preferences. A cached 1 opens MainActivity at once; otherwise an "init" request
 * posts device details, and the response fills module titles and the static AuditConstant flags.
 * The status from the first response is cached and later responses never replace it. Status 1
 * opens MainActivity, status 0 opens one of three screens chosen by the response type, and any
 * other status leaves the splash open. A failed or empty response shows a dialog whose only button
 * exits the app.
 */
package com.quavizo.btgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanonor.mjg.MainActivity;
import com.quanonor.mjg.R;
import com.quanonor.mjg.app.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.splash.SplashViewModel;
import com.quavizo.app.core.tool.PhoneInfoUtils;
import com.quavizo.app.core.ui.GLSurfaceView;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.utils.sp.SPUtils;
import com.quavizo.module.entity.InitEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;
import com.quavizo.module.utils.MMkvUtils;
import com.quavizo.module.utils.TgidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity<SplashViewModel> {

    //渠道初始化数据
    private static final String SP_MARKET_INIT = "SP_MARKET_INIT";
    /**
     * Key of the flag that is set once a status has been cached; while it is false, each launch
     * stores the status of the init response it gets.
     */
    private static final String SP_MARKET_INIT_HAS_STATUS = "SP_MARKET_INIT_HAS_STATUS";
    private static final String SP_MARKET_INIT_STATUS_VALUE = "SP_MARKET_INIT_STATUS_VALUE";

    /**
     * Used only to read the GPU renderer string sent as "gpu" in the init request.
     */
    private GLSurfaceView glsurfaceview;

    /**
     * The extras of this intent are copied into MainActivity; onNewIntent replaces it, so the
     * latest intent's extras are the ones passed on.
     */
    private Intent targetIntent;

    /**
     * Runs after consent, whether consent was given just now or on an earlier launch, and starts
     * the status check.
     */
    private PositiveListener positiveListener = new PositiveListener() {
        @Override
        public void onConfirm() {
            marketInit();
        }
    };

    /**
     * Set from each init response and read only on the status 0 path: 1 opens
     * AuditNextMainActivity, 2 opens the module MainActivity, and any other value opens
     * AuditMainActivity with the index modules.
     */
    private int type;

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_SPLASH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate so the field is already set when anything inside
        // super.onCreate runs.
        targetIntent = getIntent();
        super.onCreate(savedInstanceState);
        // When the splash is not the root of its task it finishes itself; the call does not
        // return, so onCreate simply ends here.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        targetIntent = intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();
        glsurfaceview = findViewById(R.id.glsurfaceview);
        // The HTTP layer has to be initialised before showDialog, because stored consent makes
        // showDialog call the listener synchronously, and that can post the init request at once.
        HttpHelper.getInstance().init(new OkgoProxyImpl(getApplication()));
        showDialog(positiveListener);
    }

    /**
     * Analytics are initialised before every move to MainActivity through this path.
     */
    private void goMain() {
        initUm();
        startMainActivity();
    }

    /**
     * 跳转
     */
    private void startMainActivity() {
        // All extras of targetIntent are carried over, and finish removes the splash from the back
        // stack.
        Intent intent = new Intent(this, MainActivity.class);
        if (targetIntent != null) {
            intent.putExtras(targetIntent);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Only a cached status of exactly 1 skips the network. For example, a cached 0 still requests
     * init on every launch, and no cache also requests.
     */
    private void marketInit() {
        SPUtils spUtils = new SPUtils(SP_MARKET_INIT);
        boolean has_status = spUtils.getBoolean(SP_MARKET_INIT_HAS_STATUS);

        if (has_status) {
            int status = spUtils.getInt(SP_MARKET_INIT_STATUS_VALUE);
            if (status == 1) {
                goMain();
            } else {
                getMarketInit();
            }
        } else {
            getMarketInit();
        }
    }

    /**
     * Status 1 goes to MainActivity and 0 to the screen chosen by type. Any other value, such as
     * 2, starts nothing and the splash stays on screen.
     */
    private void chooseGoMain(int status, List<String> flag) {
        if (status == 1) {
            goMain();
        } else if (status == 0) {
            initUm();
            goAuditMain(flag == null ? new ArrayList<String>() : flag);
        }
    }

    /**
     * Goes through showDialog, but consent is stored before any listener runs, so the callback
     * runs immediately. The strings array is built from flag and is passed on only in the final
     * else branch.
     */
    private void goAuditMain(List<String> flag) {
        showDialog(() -> {
            if (flag == null) {
                goMain();
            } else {
                final String[] strings = new String[flag.size()];
                for (int i = 0; i < flag.size(); i++) {
                    strings[i] = flag.get(i);
                }

                if (type == 1) {
                    AuditNextMainActivity.goAuditMain2(this);
                    finish();
                } else if (type == 2) {
                    startActivity(new Intent(this, com.quavizo.module.activity.MainActivity.class));
                    finish();
                } else {
                    AuditMainActivity.goAuditMain(this, strings);
                    finish();
                }
            }
        });
    }

    /**
     * has_status is read before the request and captured by the callback. The status is therefore
     * written only when nothing was cached at the time the request started.
     */
    private void getMarketInit() {
        SPUtils spUtils = new SPUtils(SP_MARKET_INIT);
        boolean has_status = spUtils.getBoolean(SP_MARKET_INIT_HAS_STATUS);
        Map<String, String> params = new HashMap<>();
        params.put("gpu", PhoneInfoUtils.getGpuRenderer(glsurfaceview));
        params.put("width", PhoneInfoUtils.getPhoneWidth(this));
        params.put("height", PhoneInfoUtils.getPhoneHeight(this));
        params.put("os", PhoneInfoUtils.getOsCode());
        params.put("device", PhoneInfoUtils.getDeviceName());

        // Only the default tgid sends is_def_id 0, plus cp_tgid when getClip returns non-empty text.
        if (TgidUtils.DEFAULTTGID.equals(TgidUtils.getTgid())) {
            params.put("is_def_id", "0");
            String clip = TgidUtils.getClip();
            if (!TextUtils.isEmpty(clip)) {
                params.put("cp_tgid", clip);
            }
        } else {
            params.put("is_def_id", "1");
        }

        HttpHelper.getInstance().post("init", params, new IHttpCallBack<HttpData<InitEntity>>() {
            @Override
            public void onSuccess(HttpData<InitEntity> data) {
                // A non-ok response, one without data and a request failure all end in the
                // exit-only error dialog.
                if (data.isOk()) {
                    InitEntity entity = data.getData();
                    if (entity != null) {
                        MMkvUtils.setModuleTitle(entity.getModule_title());
                        MMkvUtils.setTopNavTitle(entity.getTop_nav_title());
                        // Only the first successful response stores its status; this also sets the
                        // flag, so later launches skip this write.
                        if (!has_status) {
                            spUtils.putInt(SP_MARKET_INIT_STATUS_VALUE, Integer.valueOf(entity.getStatus()));
                            spUtils.putBoolean(SP_MARKET_INIT_HAS_STATUS, true);
                        }
                        if (!TextUtils.isEmpty(entity.getAd_tgid())) {
                            MMkvUtils.setAdTgid(entity.getAd_tgid());
                        }
                        // Each flag is true only for exactly 1; 0 or any other value gives false.
                        AuditConstant.AUDIT_IS_ALLOW_COMMENT = entity.getAllow_comment() == 1;
                        AuditConstant.AUDIT_IS_ALLOW_DOWNLOAD = entity.getAllow_download() == 1;
                        AuditConstant.AUDIT_IS_ALLOW_TRADING = entity.getAllow_trading() == 1;
                        AuditConstant.URL = entity.getAppurl();
                        // The status is read back from preferences, not taken from the entity, so
                        // the cached first value wins. For example, if the first launch got "0"
                        // and a later response says "1", the value used is still 0.
                        int status = spUtils.getInt(SP_MARKET_INIT_STATUS_VALUE);
                        type = entity.getType();
                        // index_module is split on commas: "a,b" gives ["a","b"], "" gives [""]
                        // (one empty element), and null gives an empty list.
                        if (entity.getIndex_module() == null) {
                            chooseGoMain(status, new ArrayList<String>());
                        } else {
                            chooseGoMain(status, Arrays.asList(entity.getIndex_module().split(",")));
                        }
                    } else {
                        showInitErrDialog();
                    }
                } else {
                    showInitErrDialog();
                }
            }

            // A failed request ends in the same exit-only dialog as a non-ok response.
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                showInitErrDialog();
            }
        });

    }

    /**
     * Cannot be cancelled by the back key or by an outside touch; its single button exits the
     * whole app, so the flow cannot go on after an init error.
     */
    private void showInitErrDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.aop_dialog_init_err, null);
        CustomDialog customDialog = new CustomDialog(this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        Button btnConfirm = customDialog.findViewById(com.lhh.yxjy.btgame.R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> {
            AppManager.getInstance().AppExit();
        });
        customDialog.show();
    }


    interface PositiveListener {
        void onConfirm();
    }

    /**
     * 展示用户协议弹窗
     */
    private void showDialog(PositiveListener positiveListener) {
        // Stores consent under "agreement_yes" in the "SP_COMMON_NAME" preferences. With consent
        // already stored, it calls the listener synchronously and shows nothing; otherwise it
        // builds the text, shows a dialog that cannot be cancelled, and waits for confirm or exit.
        Log.i("errr", "888888888888");
        SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
        boolean agreement_yes = spUtils.getBoolean("agreement_yes", false);
        // 判断弹窗是否已经被同意使用！
        if (agreement_yes) {
            if (positiveListener != null) {
                positiveListener.onConfirm();
            }
            return;
        }
        StringBuilder str = new StringBuilder();
        // 文本内容1
        str.append(getString(R.string.splash_line1, getString(com.library.R.string.app_name)));
        // 用户协议跳转文本超链接
        int index_user_start = str.length();
        // The length before and after each link text is appended gives the span bounds, so each
        // span covers exactly that text.
        str.append(ResCompat.getString(R.string.splash_line2));
        int index_user_end = str.length();
        // 文本内容2
        str.append(ResCompat.getString(R.string.splash_line3));

        // 隐私策略跳转文字说明
        int index_privacy_start = str.length();
        str.append(ResCompat.getString(R.string.splash_line4));
        int index_privacy_end = str.length();

        str.append(ResCompat.getString(R.string.splash_line5));

        SpannableString spannableString = new SpannableString(str.toString());
        // The span covers from index_user_start up to, but not including, index_user_end. For
        // example, if line1 is 10 chars long and line2 is 4, the span is [10, 14).
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getContext(), R.color.color_3478f6));
            }

            @Override
            public void onClick(View v) {
                //跳转到用户协议
                goUserAgreement();
            }
        }, index_user_start, index_user_end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(App.getContext(), R.color.color_3478f6));
            }

            @Override
            public void onClick(View v) {
                //跳转到隐私协议
                goPrivacyAgreement();
            }
        }, index_privacy_start, index_privacy_end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        View view = LayoutInflater.from(this).inflate(R.layout.aop_dialog_splash, null);
        CustomDialog customDialog = new CustomDialog(this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        TextView mContent = customDialog.findViewById(com.library.R.id.content);
        mContent.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnConfirm = customDialog.findViewById(com.lhh.yxjy.btgame.R.id.btn_confirm);
        TextView btnCancel = customDialog.findViewById(R.id.btn_cancel);
        //确认按钮
        btnConfirm.setOnClickListener((View v) -> {
            // Consent is written before the listener runs, so a later showDialog call from
            // goAuditMain finds it set and proceeds without showing a dialog.
            spUtils.putBoolean("agreement_yes", true);
            if (positiveListener != null) {
                positiveListener.onConfirm();
            }
            customDialog.dismiss();
        });
        //退出APP
        btnCancel.setOnClickListener(v -> {
            AppManager.getInstance().AppExit();
        });
        customDialog.show();
    }

    /**
     * The old tgid is passed as the channel, and the same value is logged first. Page collection
     * is set to manual, and uncaught exceptions are reported.
     */
    private void initUm() {
        Log.i("initUmeng", TgidUtils.getOldTgid());
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , TgidUtils.getOldTgid(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }
}
