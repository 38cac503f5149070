/*
 * Shows the logged-in user's avatar, name and platform-coin balance, and runs a WeChat top-up from
 * a bottom dialog. A tap on the WeChat row opens the dialog; the user picks a preset amount from a
 * grid or types one, and the recharge button validates it and posts a "paydo" order. The order
 * number and payment link from the response go to WeChatMethod, and the result comes back through
 * WechatPayCallbackHelper's listener. On success the balance is refreshed from the server. The
 * dialog's amount labels and the isInput flag are shared state that the grid, the text field and
 * the recharge button all read or change.
 */
package com.quavizo.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quanonor.mjg.model.WechatPayCallbackHelper;
import com.quanonor.mjg.pay.wechat.WeChatMethod;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.adapter.WxPayDlgAdapter;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.entity.UserInfoEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.GlideUtils;
import com.quavizo.module.utils.MMkvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseTitleActivity implements WechatPayCallbackHelper.OnPayResultListener {
    private ImageView mIvUser; // 头像
    private TextView mTvUserName;// 用户名
    private TextView mTvPingtaibi;// 平台币
    private TextView mTvAll;// 全部充值余额
    private LinearLayout mLinWxPay;// 微信支付
    /**
     * Preset amounts as digit strings, shared with the grid adapter, so a grid position is also an
     * index into this list.
     */
    private List<String> ml = new ArrayList<>();
    /**
     * Holds the dialog most recently built by showPayDialog, so that disDlg can close it once an
     * order has been created.
     */
    private Dialog dlg;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvB1;
    private TextView mTvB2;
    /**
     * True while the typed amount, not a grid cell, feeds the labels; the touch listener and the
     * grid tap both read it to decide whether to switch modes.
     */
    boolean isInput = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        mIvUser = (ImageView) findViewById(R.id.iv_user);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvPingtaibi = (TextView) findViewById(R.id.tv_pingtaibi);
        mTvAll = findViewById(R.id.tvAll);
        mLinWxPay = (LinearLayout) findViewById(R.id.lin_wx_pay);
        mIvIcon = findViewById(com.lhh.yxjy.btgame.R.id.ivIcon);
        mTvName = findViewById(com.lhh.yxjy.btgame.R.id.tvName);
        mTvB1 = findViewById(R.id.tvB1);
        mTvB2 = findViewById(R.id.tvB2);

        mLinWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayDialog();
            }
        });
        // Registers this screen on the shared helper, so payment results arrive in onSuccess and
        // onFail below.
        WechatPayCallbackHelper.getInstance().setOnPayResultListener(this);
    }

    @Override
    public void initData() {
        // Without a login the screen closes before any view is filled or any preset is added.
        if (!MMkvUtils.isLogin()) {
            finish();
            return;
        }
        UserInfoEntity userInfoEntity = MMkvUtils.getUserInfo();
        if (userInfoEntity != null) {
            GlideUtils.loadCirleImg(userInfoEntity.getUser_icon(), mIvUser);
            mTvUserName.setText(userInfoEntity.getNickname());
            mTvPingtaibi.setText(userInfoEntity.getPingtaibi());
        }

        // Eight presets, 10 to 2000, which match the bounds checked in recharge; the first one
        // becomes the default shown when the dialog opens.
        ml.add("10");
        ml.add("20");
        ml.add("50");
        ml.add("100");
        ml.add("200");
        ml.add("500");
        ml.add("1000");
        ml.add("2000");
    }


    /**
     * 充值相关弹窗
     */
    private void showPayDialog() {
        //引入布局
        View view = View.inflate(mContext, R.layout.dlg_wx_pay, null);
        //创建对话框
        dlg = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        //将加载好的布局设置进去
        dlg.setCanceledOnTouchOutside(false);//设置点击外部不可取消
        // With both off, the dialog closes only through the back icon or after an order is created
        // in paydo.
        dlg.setCancelable(false);//设置不可点击返回键
        dlg.setContentView(view);
        Window dlgWindow = dlg.getWindow();
        dlgWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        lp.y = 0;
        lp.horizontalMargin = 0;
        // Anchored to the bottom at full screen width, so it opens as a sheet.
        lp.width = ScreenUtils.getScreenWidth();
        dlgWindow.setAttributes(lp);
        dlg.findViewById(com.lhh.yxjy.btgame.R.id.ivStoreDlgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView tvAmount = (TextView) dlg.findViewById(com.lhh.yxjy.btgame.R.id.tvAmount);
        TextView tvDaibi = (TextView) dlg.findViewById(com.lhh.yxjy.btgame.R.id.tvDaibi);
        EditText etCustomNum = (EditText) dlg.findViewById(com.lhh.yxjy.btgame.R.id.etCustomNum);
        TextView tvRight1 = (TextView) dlg.findViewById(com.lhh.yxjy.btgame.R.id.tvRight1);


        // Prefills the labels with the first preset, for example "10", "10", "10.00".
        if (ml.size() > 0) {
            tvAmount.setText(ml.get(0));
            tvRight1.setText(ml.get(0));
            tvDaibi.setText(ml.get(0) + ".00");
        }


        RecyclerView recyclerView = (RecyclerView) dlg.findViewById(com.lhh.yxjy.btgame.R.id.storeAmmountDlgRlv);
        // Four columns, so the eight presets fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        WxPayDlgAdapter adapter = new WxPayDlgAdapter(R.layout.item_dlg_wx_pay, ml);//创建适配器
        recyclerView.setAdapter(adapter);//给recyclerview做适配器

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {//点击事件
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The field is reset first, and only if it was in use. Otherwise a grid tap leaves it alone.
                if (isInput) {
                    etCustomNum.setText("");
                    etCustomNum.setCursorVisible(false);
                    KeyboardUtils.hideSoftInput(etCustomNum);
                    etCustomNum.setBackgroundResource(R.drawable.bg_custom_number_gray);
                    // This flag is set only after setText(""), because clearing the text fires
                    // afterTextChanged, which sets isInput to true and clears the grid selection.
                    // Setting the flag here and the position below undoes both effects.
                    isInput = false;
                }
                adapter.setPosition(position);
                tvAmount.setText(ml.get(position));
                tvRight1.setText(ml.get(position));
                tvDaibi.setText(ml.get(position) + ".00");

            }
        });

        etCustomNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch switches to typed mode. Returning false in every case lets
                // the EditText still handle the touch, take focus and show the keyboard.
                if (isInput) {
                    return false;
                }
                etCustomNum.setCursorVisible(true);
                // The labels read "0" until a digit is typed, so pressing recharge at this point
                // fails the 10–2000 check.
                tvAmount.setText("0");
                tvRight1.setText("0");
                tvDaibi.setText("0.00");
                if (adapter.getPosition() >= 0) {
                    adapter.setPosition(-1);
                }
                isInput = true;
                return false;
            }
        });

        etCustomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change, including the programmatic clear from a grid tap, marks typed
                // mode and clears the grid selection.
                isInput = true;
                if (adapter.getPosition() >= 0) {
                    adapter.setPosition(-1);
                }
                // An empty field leaves tvAmount empty, so the recharge button then shows the
                // "please choose an amount" toast.
                if (s.length() == 0) {
                    tvAmount.setText("");
                    tvRight1.setText("");
                    tvDaibi.setText("0.00");
                } else {
                    // Parsing normalises the text: "050" becomes 50, and the labels read "50",
                    // "50" and "50.00".
                    int anInt = Integer.valueOf(s.toString());
                    tvAmount.setText(anInt + "");
                    tvRight1.setText(anInt + "");
                    tvDaibi.setText(anInt + ".00");
                }

            }
        });

        dlg.findViewById(com.lhh.yxjy.btgame.R.id.qmuiBtnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(etCustomNum);
                // The amount sent is whatever tvAmount shows, whether a grid tap or the text
                // watcher set it last.
                recharge(tvAmount.getText().toString());
            }
        });
        dlg.show();
    }

    //销毁dlg
    private void disDlg() {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    /**
     * 充值
     *
     * @param amount
     */
    private void recharge(String amount) {
        if (amount == null || "".equals(amount)) {
            ToastUtils.showToast(mContext, "请选择金额");
            return;
        }

        double v = Double.valueOf(amount);
        // Bounds are inclusive: 10 and 2000 pass, while 9 or 2001 are rejected with a toast.
        if (v < 10.00 || v > 2000) {//金额范围检查
            ToastUtils.showToast(mContext, "请输入金额10-2000");
            return;
        }

        //微信安装检测
        if (!WeChatMethod.getMethod().isWeixinAvilible(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.toast_wechat_not_install));
            return;
        }
        //检测是否需要安装安全支付
        if (!WeChatMethod.getMethod().isNeedInstallZqSafePay((Activity) mContext)) {
            // When the WeChatMethod check returns false, the flow stops here with no message of
            // its own.
            return;
        }

        paydo(amount);
    }


    private void paydo(String amount) {
        // The order carries a fixed pay type and currency, with the amount passed as the validated
        // string.
        Map<String, String> params = new HashMap<>();
        params.put("paytype", "6");
        params.put("currency_code", "CNY");
        params.put("amount", amount);

        HttpHelper.getInstance().post("paydo", params, new IHttpCallBack<HttpData<WxPaydoEntity>>() {
            @Override
            public void onSuccess(HttpData<WxPaydoEntity> data) {
                if (data.isOk()) {
                    // The dialog closes before payment starts; out_trade_no and wx_url from the
                    // response are handed to WeChatMethod.
                    disDlg();
                    WeChatMethod.getMethod().startPay((Activity) mContext, data.getData().out_trade_no, data.getData().getWx_url());
                } else {
                    Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading(getString(R.string.create_order_now));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // disDialog closes the loading indicator shown in onStart, which is separate from
                // the pay dialog closed by disDlg.
                disDialog();
            }
        });
    }


    //获取用户信息
    private void getUserInfo() {
        // Fetches fresh user data after a payment, so the balance label and the cached user info
        // both pick up the new coin amount.
        HttpHelper.getInstance().post("get_user_info", new HashMap<>(), new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                if (data.isOk()) {
                    if (data.getData() != null) {
                        mTvPingtaibi.setText(data.getData().getPingtaibi());
                        MMkvUtils.saveUserInfo(data.getData());
                    } else {
                        ToastUtils.showToast(mContext, data.getMsg());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading("正在加载...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }


    @Override
    public void onSuccess() {
        ToastUtils.showToast(mContext, "支付成功");

        // A successful payment triggers a server refresh rather than adding the amount on the
        // device.
        getUserInfo();
    }

    @Override
    public void onFail(String code, String msg) {
        // Failures only show the message; the pay dialog has already been closed by paydo.
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    public String getTitleName() {
        return "储值中心";
    }

    /**
     * Body of the "paydo" response. The outer class reads out_trade_no directly, which Java allows
     * for private members of a nested class.
     */
    public static class WxPaydoEntity {

        private String out_trade_no;
        private String wx_url;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getWx_url() {
            return wx_url;
        }

        public void setWx_url(String wx_url) {
            this.wx_url = wx_url;
        }
    }
}
