/*
 * Pages through a list of images, one full-size ImageView per URL, starting at the chosen
 * position. openActivity keeps the list and position in static fields as well as in the intent,
 * and initView falls back to the intent copy of the list when the static one is null. A long press
 * on an image asks for storage write permission and, once granted, offers a save dialog. Saving
 * writes the shown bitmap as a PNG into the screenshots directory from CacheManager, adds it to
 * the system gallery, asks the media scanner to index it and reports the path in a toast.
 */
package com.quavizo.module.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanonor.mjg.R;
import com.quanonor.mjg.ui.activity.PermissionActivity;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.module.adapter.ImageViewPageAdapter;
import com.quavizo.module.base.BaseTitleActivity;
import com.quavizo.module.utils.CacheManager;
import com.quavizo.module.utils.GlideUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseTitleActivity {
    private ViewPager viewpager;
    /**
     * Static, so it is shared by every instance; openActivity sets it and initView reads it.
     */
    private static ArrayList<String> urllits;
    /**
     * Page index handed to setCurrentItem; set only by openActivity.
     */
    private static int currentitem;

    public static void openActivity(Activity context, ArrayList<String> list, int position){
        urllits = list;
        Intent intent = new Intent(context, ImageViewActivity.class);
        currentitem = position;
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", list);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewpager = findViewById(R.id.viewpager);

        List<ImageView> imageViews = new ArrayList<>();
        // After the process was gone the static list is empty again; the intent still holds it.
        if (urllits == null) urllits = getIntent().getStringArrayListExtra("urls");
        // One view per URL in list order, so a URL's index equals its pager page; position 2 opens
        // the third URL.
        for (String url : urllits) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImg(url, imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saves the bitmap the view shows at the moment of the press; returning false
                    // leaves the long click unconsumed.
                    showSaveImgDialog(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                    return false;
                }
            });
            imageViews.add(imageView);
        }

        ImageViewPageAdapter adapter = new ImageViewPageAdapter(imageViews, false);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentitem);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_image_view;
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public void initData() {

    }
    /**
     * The dialog is built only when permission is granted; a denial does nothing.
     */
    private void showSaveImgDialog(final Bitmap bitmap){
            PermissionActivity.request(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionActivity.PermissionCallback() {
                @Override
                public void over(boolean status) {
                    if(status){
                        final CustomDialog dialog = new CustomDialog(mContext, LayoutInflater.from(mContext).inflate(R.layout.dialog_save_img, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Runs directly in the click handler, so the save happens on the
                                // main thread.
                                saveScreenshotInWorkerThread(mContext, bitmap);
                            }
                        });
                        dialog.show();
                    }
                }
            });
    }
    /**
     * The directory path comes from CacheManager and is created when missing. A time of 123456 ms
     * gives Screenshot_123456.png inside it.
     */
    private void saveScreenshotInWorkerThread(final Context context, final Bitmap bitmap) {
        //获取路径
        String path = CacheManager.getInstance(context).getScreenshotsDir().getPath();
        File file = new File(path);
        //如果目录不存在建立目录
        if (!file.exists()) {
            file.mkdirs();
        }

        //以当前时间作为文件名
        Long date = System.currentTimeMillis();
        String createFileName = "Screenshot_" + date + ".png";
        String filePath = path + "/" + createFileName;
        File mediaFile = new File(filePath);
        //尝试创建文件
        try {
            //确保文件存在或者能够创建成功
            if (!mediaFile.exists()) {
                // An exception from creating the file lands in the outer catch, which shows the
                // failure toast.
                mediaFile.createNewFile();
            }

            //将图片写入到文件中
            boolean savePic = savePic(bitmap, filePath);
            //如果保存文件成功
            if (savePic) {
                try {
                    //将文件插入到系统图库
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, createFileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //通知系统图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaFile)));
                Toast.makeText(context, "截图已保存到" + filePath, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "截图保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    //保存文件
    public boolean savePic(Bitmap bm, String filePath) {
        // try-with-resources closes the stream on every path. PNG is lossless, so the quality
        // value 90 has no effect. The method returns true after the flush and false after any
        // logged I/O exception.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
