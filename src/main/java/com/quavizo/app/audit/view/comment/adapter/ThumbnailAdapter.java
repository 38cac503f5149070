/*
 * Shows the comment's picture grid and handles picking more pictures. A row of type 1 is the add
 * cell: its click starts the system image picker with multiple choice allowed and REQUEST_SELECT.
 * Other rows load their picture from its local path. After the pick, putSelectResult copies each
 * returned picture into the cache and stores the paths on the result intent, where addAllFirst can
 * place them ahead of the add cell.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.module.utils.GlideUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment's picture grid: the chosen pictures, then the add cell (type 1), which opens the
 * system picture picker with request code 17.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    /**
     * The activity's result for this code carries the picked pictures.
     */
    public static final int REQUEST_SELECT = 17;
    public static final String SELECT_RESULT = "select_result";

    private final Activity activity;
    private final List<ThumbnailBean> datas;

    public ThumbnailAdapter(Activity activity, List<ThumbnailBean> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public List<ThumbnailBean> getDatas() {
        return datas;
    }

    /** Puts the pictures before the cells already there, so the add cell stays last. */
    public void addAllFirst(List<ThumbnailBean> beans) {
        datas.addAll(0, beans);
    }

    public void refreshThumbnails() {
        // Marks every current row as changed, so the list redraws the whole grid.
        notifyItemRangeChanged(0, datas.size());
    }

    /**
     * Copies the pictures the system picker returned into the cache and puts their paths under
     * "select_result", where the screen reads them.
     */
    public static void putSelectResult(Context context, Intent data) {
        // A second call on the same intent copies nothing and keeps the paths from the first call.
        if (data.hasExtra(SELECT_RESULT)) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Several pictures arrive as clip data and a single one as the intent's data; with
        // neither, an empty list is stored.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            // The time and the index keep the names distinct within one call, as in
            // pick_1700000000000_0.jpg and pick_1700000000000_1.jpg.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                paths.add(file.getPath());
            } catch (Exception e) {
                // A picture that fails to copy is skipped, so the path list can be shorter than
                // the pick.
                e.printStackTrace();
            }
        }
        data.putStringArrayListExtra(SELECT_RESULT, paths);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ThumbnailBean bean = datas.get(position);
        if (bean.getType() == 1) {
            // Holders are reused, so each branch resets what the other one sets: the picture, the
            // add label and the click.
            holder.ivThumbnail.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                activity.startActivityForResult(intent, REQUEST_SELECT);
            });
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            // Loads the picture from the local file path, not from a URL.
            GlideUtils.loadImg(new File(bean.getLocalUrl()), holder.ivThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvAdd;

        Holder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }
}
