/*
 * WeChat pay is a billing service that is not rebuilt here: this hands the order to the WeChat app
 * when it is installed and pays nothing itself. Without WeChat the pay ends unpaid.
 */
package com.quanonor.mjg.pay.wechat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quanonor.mjg.R;
import com.quanonor.mjg.model.WechatPayCallbackHelper;

public class WeChatMethod {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final WeChatMethod method = new WeChatMethod();

    public static WeChatMethod getMethod() {
        return method;
    }

    /** Whether the WeChat app is installed. */
    public boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the pay may go on; no safe-pay plugin is needed besides WeChat itself.
     */
    public boolean isNeedInstallZqSafePay(Activity activity) {
        return true;
    }

    /**
     * Opens the order's pay page in WeChat; WeChat reports the result through
     * WechatPayCallbackHelper. When WeChat cannot take it, the pay fails unpaid.
     */
    public void startPay(Activity activity, String outTradeNo, String wxUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wxUrl));
        intent.setPackage(WECHAT_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WechatPayCallbackHelper.getInstance().onFail("-1", activity.getString(R.string.toast_wechat_not_install));
        }
    }
}
