/*
 * Lets a logged-in user write a text review for one game, attach picked images, and post both. The
 * game id and name come from the launching Intent in getTitleName. bindView builds the views, and
 * initList seeds the thumbnail grid with a single type-1 entry. Picked images arrive through
 * onActivityResult and are added to the adapter. Posting runs sentCommentAction, which checks
 * length and file size; compressAction then shrinks local images with Luban, and commentUpload
 * sends the text and files in one request and closes the loading dialog when it ends.
 */
package com.quavizo.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.tool.utilcode.ConstUtils;
import com.quavizo.app.core.tool.utilcode.FileUtils;
import com.quavizo.app.network.utils.Base64;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.utils.MMkvUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class ReleaseGameCommentActivity extends BaseTitleActivity implements View.OnClickListener {

    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private TextView mTvPostComment;
    private EditText mEtComment;
    private RecyclerView mRecyclerViewThumbnail;
    /**
     * Owns the list of thumbnail entries; sentCommentAction reads it back with getDatas to find
     * the files to upload.
     */
    ThumbnailAdapter mThumbnailAdapter;
    /**
     * Assigned only in getTitleName from the "gameid" and "gamename" extras, and null if the
     * Intent lacks them; gameid goes into the upload params, gamename into the title view.
     */
    String gameid, gamename;

    @Override
    public int getContentView() {
        return R.layout.activity_m_release_game_comment;
    }

    @Override
    public void onClick(View view) {
        // A user who is not logged in is sent to LoginActivity, and nothing is posted; the typed
        // text and picked images stay on this screen.
        if(view.getId()==R.id.tv_post_comment){
            if (MMkvUtils.isLogin()) {
                sentCommentAction();
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public String getTitleName() {
        // Returns null, so no title string is supplied through this method; the action bar title
        // is set from gamename in bindView instead.
        if (getIntent() != null) {
            gameid = getIntent().getStringExtra("gameid");
            gamename = getIntent().getStringExtra("gamename");
        }

        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SELECT with the SELECT_RESULT path list is the image picker's reply. Each
        // path becomes a local image entry (type 0, imageType 0), the kind sentCommentAction
        // compresses and uploads.
        if (requestCode == ThumbnailAdapter.REQUEST_SELECT && data != null) {
            ThumbnailAdapter.putSelectResult(mContext, data);
            ArrayList<String> selectImages = data.getStringArrayListExtra(
                    ThumbnailAdapter.SELECT_RESULT);
            List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
            for (String path : selectImages) {
                ThumbnailBean thumbnailBean = new ThumbnailBean();
                thumbnailBean.setType(0);
                thumbnailBean.setImageType(0);
                thumbnailBean.setLocalUrl(path);
                thumbnailBeans.add(thumbnailBean);
            }
            if (mThumbnailAdapter != null) {
                mThumbnailAdapter.addAllFirst(thumbnailBeans);
                mThumbnailAdapter.notifyDataSetChanged();
                mThumbnailAdapter.refreshThumbnails();
            }
        }
    }

    private void bindView() {
        mIcActionbarBack = findViewById(com.lhh.yxjy.btgame.R.id.ic_actionbar_back);
        mIcActionbarTitle = findViewById(com.lhh.yxjy.btgame.R.id.ic_actionbar_title);
        mTvPostComment = findViewById(R.id.tv_post_comment);
        mEtComment = findViewById(R.id.et_comment);
        mRecyclerViewThumbnail = findViewById(R.id.recyclerView_thumbnail);

        mIcActionbarBack.setOnClickListener(v -> {
            finish();
        });
        // gamename is assigned only in getTitleName, so this shows null unless that method has
        // already run.
        mIcActionbarTitle.setText(gamename);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ResCompat.getColor(R.color.color_ff8f19));
        // GradientDrawable takes the radius in raw pixels, not dp.
        gd.setCornerRadius(14);
        mTvPostComment.setBackground(gd);
        mTvPostComment.setOnClickListener(this);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the trimmed text at 499 characters: pasting 520 keeps the first 499, moves
                // the cursor to the end and warns. The setText call fires this watcher again, but
                // the text is then exactly 499 long, so it does not loop.
                String temp = mEtComment.getText().toString().trim();
                if (temp.length() > 499) {
                    mEtComment.setText(temp.substring(0, 499));
                    mEtComment.setSelection(mEtComment.getText().toString().length());
                    ToastT.warning(mContext, R.string.txt_over);
                }
            }
        });
        initList();
    }

    private void initList() {
        // Four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerViewThumbnail.setLayoutManager(gridLayoutManager);
        List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
        ThumbnailBean thumbnailBean = new ThumbnailBean();
        // The upload loop skips type-1 entries, so this seed entry is never read as an image file.
        thumbnailBean.setType(1);
        thumbnailBeans.add(thumbnailBean);
        mThumbnailAdapter = new ThumbnailAdapter((Activity) mContext, thumbnailBeans);
        mRecyclerViewThumbnail.setAdapter(mThumbnailAdapter);
    }

    private void sentCommentAction() {
        String content = mEtComment.getText().toString().trim();
        // Fewer than 15 characters after trimming aborts with a warning; nothing is compressed or
        // sent.
        if (content.length() < 15) {
            ToastT.warning(mContext, R.string.txt_low);
            return;
        }
        if (mThumbnailAdapter != null) {
            List<ThumbnailBean> thumbnailBeans = mThumbnailAdapter.getDatas();
            List<File> localCompressList = new ArrayList<>();
            // Index i counts every entry in the adapter list, including skipped ones, so the
            // position in the size warning is i + 1 of that full list.
            for (int i = 0; i < thumbnailBeans.size(); i++) {
                ThumbnailBean thumbnailBean = thumbnailBeans.get(i);
                if (thumbnailBean.getType() == 1) {
                    continue;
                }
                // Entries with imageType 1 are left out of compression and upload; only imageType
                // 0 entries, as built in onActivityResult, have their local path read.
                if (thumbnailBean.getImageType() == 1) {
                    continue;
                }
                File file = new File(thumbnailBean.getLocalUrl());
                //判断图片是否超过3M
                long fileSize = FileUtils.getFileSize(file, ConstUtils.MemoryUnit.MB);
                // The first file reported above 3 in megabyte units stops the whole post before
                // any compression, and the toast names its position, e.g. index 2 shows 3.
                if ((int) fileSize > 3) {
                    String message =  ResCompat.getString(R.string.di)+ (i + 1) +  ResCompat.getString(R.string.pic_over);
                    ToastT.warning(mContext, message);
                    return;
                }
                localCompressList.add(file);
            }
            compressAction(content,localCompressList);
        }
    }

    private void compressAction(String comments,List<File> localCompressList) {
        // A null list posts nothing; an empty list posts the text at once, with no compression
        // dialog.
        if (localCompressList == null)
            return;
        if(localCompressList.isEmpty()){
            commentUpload(comments, localCompressList);
            return;
        }else{
            // This dialog is closed by disDialog in commentUpload's onFinish, or in onError below.
            loading(ResCompat.getString(R.string.doing_zip));
            Luban.compress(mContext, localCompressList)
                    .putGear(Luban.THIRD_GEAR)
                    .setMaxSize(200) //压缩后最大体积为200kb
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            Logger.e("compress start");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // The compressed files, not the originals, are uploaded.
                            commentUpload(comments, fileList);
                        }

                        // On a compression error nothing is posted; the loading dialog closes and
                        // the user is told.
                        @Override
                        public void onError(Throwable e) {
                            Logger.e("compress error");
                            e.printStackTrace();
                            disDialog();
                            ToastT.warning(mContext, R.string.zip_fail);
                        }
                    });
        }
    }

    private void commentUpload(String comments,List<File> filelist) {
        Map<String,String> params = new HashMap<>();
        // The text is sent Base64-encoded; getBytes uses the platform default charset, UTF-8 on
        // Android.
        String content = Base64.encode(comments.getBytes());
        params.put("content",content);
        params.put("gameid",gameid);

        // Files are keyed upload_pic1, upload_pic2 and so on in list order, e.g. three files give
        // upload_pic1 to upload_pic3. The TreeMap orders keys as strings, so from ten files on,
        // upload_pic10 sorts before upload_pic2.
        Map<String,File> filesMap = new TreeMap<>();
        if(filelist!=null){
            for (int i = 0; i < filelist.size(); i++) {
                filesMap.put("upload_pic"+(i+1),filelist.get(i));
            }
        }
        HttpHelper.getInstance().post("comment_add", params, filesMap, new IHttpCallBack<HttpData>() {
            @Override
            public void onSuccess(HttpData data) {
                // A successful response shows nothing; only one that is not ok surfaces its
                // message as a warning.
                if(!data.isOk()){
                    ToastT.warning(mContext,data.getMsg());
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs when the request ends either way, closing the loading dialog opened in
                // compressAction.
                disDialog();
            }
        });
    }
}
