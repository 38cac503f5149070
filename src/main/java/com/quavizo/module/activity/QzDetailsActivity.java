/*
 * Detail screen for one HomeQzEntity passed in the intent, showing its author, avatar, time and
 * text above a paged reply list, with a box for posting a comment. initData fills the header and
 * loads page 0. Refresh resets the page index to 0 and load-more advances it; getComment then
 * replaces or appends replies depending on the page it asked for. A failed load rolls the index
 * back so the next gesture retries that page.
 */
package com.quavizo.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavizo.app.core.tool.utilcode.KeyboardUtils;
import com.quavizo.app.core.tool.utilcode.ToastUtils;
import com.quavizo.module.adapter.QzCommentAdapter;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.entity.CommentRepleEntity;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.HttpUtils;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.DateUtils;
import com.quavizo.module.utils.GlideUtils;
import com.quavizo.module.utils.MMkvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QzDetailsActivity extends BaseTitleActivity {
    /**
     * Read from the data extra; its id is sent as cid by both the reply-list request and the
     * comment request.
     */
    private HomeQzEntity data;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Zero-based page index: refresh sets it to 0, load-more raises it before the request, and a
     * failed request lowers it again.
     */
    private int page;

    /**
     * Replies from every loaded page; the adapter is given this same list.
     */
    private List<CommentRepleEntity> lists;
    QzCommentAdapter adapter;
    private ImageView mIvPic;
    private TextView mTvUsername;
    private TextView mTvTime;
    private TextView tvContent;
    private EditText etComment;

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_qz_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleView);
        etComment = findViewById(R.id.et_comment);
        mIvPic = findViewById(R.id.iv_pic);
        mTvUsername = findViewById(R.id.tv_username);
        mTvTime = findViewById(com.lhh.yxjy.btgame.R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in are sent to login, and the typed comment stays in
                // the box.
                if (!MMkvUtils.isLogin()){
                    startActivity(new Intent(mContext,LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(etComment.getText().toString())){
                    ToastUtils.showToast(mContext,"请输入评论内容");
                    return;
                }
                comment();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getComment();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, from page 1 this asks for page 2. If that fails the index drops
                // back to 1, so the next load-more asks for page 2 again.
                page++;
                getComment();
            }
        });
    }

    @Override
    public void initData() {
        // Uses the views found in initView, so initView must have run first.
        data = (HomeQzEntity) getIntent().getSerializableExtra("data");
        // Returning right after finish keeps the code below from reading a null post.
        if (data == null){
            ToastUtils.showToast(mContext,"data is null");
            finish();
            return;
        }
        mTvUsername.setText(data.getUsername());
        tvContent.setText(data.getContent());
        GlideUtils.loadCirleImg(data.getPic(), mIvPic);
        mTvTime.setText(DateUtils.stampToDate(data.getVerify_time(), "MM-dd HH:mm"));

        lists = new ArrayList<>();
        adapter = new QzCommentAdapter(R.layout.item_m_qz_comment,lists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // The first load uses the field's default of 0, so the callbacks treat it as a refresh.
        getComment();

    }

    private void getComment(){
        // The callbacks read this copy, the page this request asks for, not the field.
        int page = this.page;
        Map<String,String> map = new HashMap<>();
        map.put("cid",data.getId());
        // HttpUtils.getLimitForPage turns the page index into the limit parameter.
        map.put("limit", HttpUtils.getLimitForPage(page));

        HttpHelper.getInstance().post("reply_list", map, new IHttpCallBack<HttpData<List<CommentRepleEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<CommentRepleEntity>> response) {
                if (response.isOk()){
                    // A missing list, or fewer than 10 items (for example 7), marks the last page
                    // and stops further load-more.
                    if (response.getData() == null || response.getData().size() < 10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // Page 0 replaces the list instead of appending to it, so a refresh does not
                    // duplicate replies.
                    if (page == 0){
                        lists.clear();
                    }
                    if (response.getData() != null){
                        lists.addAll(response.getData());
                    }
                    // Hands the accumulated list to the adapter so it redraws.
                    adapter.replaceData(lists);
                }else {
                    ToastUtils.showToast(mContext,response.getMsg());
                    // Rolls back the field, not the local copy, so the next load-more asks for the
                    // same page. On page 0, load-more is also closed off because nothing was
                    // loaded.
                    if (QzDetailsActivity.this.page > 0) QzDetailsActivity.this.page--;
                    if (page == 0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A failed request leaves the list as it was and rolls the index back for a retry.
                if (QzDetailsActivity.this.page > 0) QzDetailsActivity.this.page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The local page decides which indicator to stop: the initial load and refreshes
                // end the refresh header, and later pages end the load-more footer.
                if(page == 0){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Posts the typed text with the post id. On start it hides the keyboard and shows a loading
     * dialog; on an ok response it clears the box and shows a toast without touching the reply
     * list.
     */
    private void comment(){
        Map<String,String> map = new HashMap<>();
        map.put("cid",data.getId());
        map.put("content",etComment.getText().toString());

        HttpHelper.getInstance().post("comment_reply", map, new IHttpCallBack<HttpData>() {
            @Override
            public void onStart() {
                super.onStart();
                KeyboardUtils.hideSoftInput(mContext,etComment);
                loading("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }

            @Override
            public void onSuccess(HttpData response) {
                if (response.isOk()){
                    etComment.setText("");
                    ToastUtils.showToast(mContext,"评论成功,等待审核");
                }else {
                    ToastUtils.showToast(mContext,response.getMsg());
                }
            }

        });
    }
}
