/*
 * A single shared instance holds at most one pay-result listener. WeChatMethod.startPay reports a
 * failed hand-off through it, and a result that arrives while no listener is set is dropped
 * without notice.
 */
package com.quanonor.mjg.model;

/**
 * Delivers the WeChat pay result to the screen that waits for it.
 */
public class WechatPayCallbackHelper {
    private static final WechatPayCallbackHelper instance = new WechatPayCallbackHelper();
    private OnPayResultListener listener;

    public static WechatPayCallbackHelper getInstance() {
        return instance;
    }

    /**
     * This replaces any earlier listener, so only the screen that set it last gets results, and
     * passing null stops delivery.
     */
    public void setOnPayResultListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void onFail(String code, String msg) {
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }

    public interface OnPayResultListener {
        void onSuccess();

        void onFail(String code, String msg);
    }
}
