/*
 * Detail screen for one trade item named by the gid extra. initData posts gid to trade_goods_info,
 * showing a loading dialog from onStart until onFinish. A reply whose isOk is true fills the
 * banner and text views and keeps the price; otherwise only the server message is toasted. The buy
 * button needs a login and a loaded price, then compares the user's platform balance with that
 * price and answers with a toast. The pay button opens RechargeActivity after the same login
 * check.
 */
package com.quavizo.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.entity.JyDetailsEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.MMkvUtils;
import com.quavizo.module.widget.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JyDetailsActivity extends BaseTitleActivity {
    private BannerLayout banner;
    private TextView mTvGoodsTitle;
    private TextView mTvXhPayTotal;
    private TextView mTvServerInfo;
    private TextView mTvGoodsPrice;
    private TextView mTvCdays;
    private TextView mTvVerifyTime;
    private ImageView mIvState;
    private TextView mTvGoodsDescription;
    private String gid;

    @Override
    public int getContentView() {
        return R.layout.activity_jy_details;
    }

    @Override
    public String getTitleName() {
        return "角色详情";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        banner = findViewById(R.id.banner);

        mTvGoodsTitle = findViewById(R.id.tv_goods_title);

        mTvXhPayTotal = findViewById(R.id.tv_xh_pay_total);

        mTvServerInfo = findViewById(R.id.tv_server_info);

        mTvGoodsPrice = findViewById(R.id.tv_goods_price);

        mTvCdays = findViewById(R.id.tv_cdays);

        mTvVerifyTime = findViewById(R.id.tv_verify_time);

        mIvState = findViewById(R.id.iv_state);

        mTvGoodsDescription = findViewById(R.id.tv_goods_description);

        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A user who is not logged in is sent to LoginActivity and nothing else happens.
                if (!MMkvUtils.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // The price comes with the details; before they arrive, or when they failed, there is nothing to buy.
                if (goodsPrice == null) {
                    return;
                }
               // Both strings are parsed as doubles and an equal balance counts as enough: 50
               // against "50.00" gives the first toast, 30 against 50 the top-up toast. No
               // purchase is made here, only a toast.
               Double ping=Double.valueOf(MMkvUtils.getUserInfo().getPingtaibi());
               Double Price=Double.valueOf(goodsPrice);
                if (ping>=Price) {
                  ToastUtils.showToast(mContext,"请到个人中心联系客服");
                }else{
                    ToastUtils.showToast(mContext,"平台币不足，请充值");
                }
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MMkvUtils.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, RechargeActivity.class));
            }
        });

    }

    @Override
    public void initData() {
        // Sent as-is even when the extra is missing.
        gid = getIntent().getStringExtra("gid");
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner!=null)
            banner.destroy();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);

        HttpHelper.getInstance().post("trade_goods_info", map, new IHttpCallBack<HttpData<JyDetailsEntity>>() {
            @Override
            public void onSuccess(HttpData<JyDetailsEntity> data) {
                // On a failed reply setViewData never runs, so goodsPrice stays null and the buy
                // button does nothing.
                if (data.isOk()) {
                    setViewData(data.getData());
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading("");
            }


            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }

    /**
     * A null or empty picture list hides the banner; otherwise each picture path becomes one
     * BannerData in list order.
     */
    private void setBannerData(JyDetailsEntity jyDetailsEntity) {
        List<JyDetailsEntity.PicList> pic_list = jyDetailsEntity.getPic_list();
        if (pic_list == null || pic_list.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<BannerLayout.BannerData> mTopNativeList = new ArrayList<>();
        for (JyDetailsEntity.PicList picItem : pic_list) {
            mTopNativeList.add(new BannerLayout.BannerData(picItem.getPic_path()));
        }
        banner.setData(mTopNativeList)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8).build(mContext);
    }

    /**
     * Null until a successful reply arrives.
     */
    private String goodsPrice;

    private void setViewData(JyDetailsEntity jyDetailsEntity) {
        setBannerData(jyDetailsEntity);
        mTvGoodsTitle.setText(jyDetailsEntity.getGoods_title());
        mTvXhPayTotal.setText("总价值：" + jyDetailsEntity.getXh_pay_total());
        mTvServerInfo.setText("区服：" + jyDetailsEntity.getServer_info());
        mTvGoodsPrice.setText("￥" + jyDetailsEntity.getGoods_price());
        // Kept as the raw string and only parsed when the buy button is pressed.
        goodsPrice = jyDetailsEntity.getGoods_price();
        mTvCdays.setText("已创建" + jyDetailsEntity.getCdays() + "天");
        // verify_time goes to DateUtils.stampToDate with the pattern yyyy-MM-dd HH:mm.
        mTvVerifyTime.setText("上架时间：" + DateUtils.stampToDate(jyDetailsEntity.getVerify_time(), "yyyy-MM-dd HH:mm"));
        // isShowStatus alone decides whether the state icon shows.
        if (jyDetailsEntity.isShowStatus()) {
            mIvState.setVisibility(View.VISIBLE);
        } else {
            mIvState.setVisibility(View.GONE);
        }
        mTvGoodsDescription.setText(jyDetailsEntity.getGoods_description());
    }
}
