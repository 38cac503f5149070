/*
 * Adds a home-page wallpaper section to a container: a titled header, a "more" link to
 * WallpaperActivity, and a hand-built set of thumbnails in bzContent. Each item is placed by its
 * 1-based position i modulo 6. The pattern repeats a block of three 146dp-wide, 225dp-high
 * children: a single tall image, a column of three short images, and a column of one square and
 * one short image. Every thumbnail is tagged with i, and urls mirrors lists, so a tap opens
 * ImageViewActivity at index i-1.
 */
package com.quavizo.module.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.activity.ImageViewActivity;
import com.quavizo.module.activity.WallpaperActivity;
import com.quavizo.module.entity.HomeWallPageEntity;
import com.quavizo.module.utils.DpUtils;
import com.quavizo.module.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BzLayoutHelp implements View.OnClickListener  {
        private ViewGroup contentView;
        private View view;
        private TextView tvmName;
        private LinearLayout bzContent;
        List<HomeWallPageEntity> lists;
        /**
         * Picture addresses in lists order; index i-1 belongs to the thumbnail tagged i.
         */
        private ArrayList<String> urls;


    /**
     * Does nothing if either argument is null. urls is filled before the views are built, so it is
     * ready for the first tap. initView must precede initData because initData writes to tvmName.
     */
    public void init(ViewGroup viewGroup, List<HomeWallPageEntity> lists) {
        if (viewGroup != null&& lists != null) {
            contentView = viewGroup;
            this.lists = lists;
            addImageList(lists);
            initView();
            initData();
        }
    }
    private void initData(){
        tvmName.setText(HomePageTitleUtils.getTitle("12", "壁纸"));
    }

    private void initView() {
        // Inflated with no parent, so the root's layout attributes are ignored and contentView
        // applies its own defaults.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_bz, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        bzContent = view.findViewById(R.id.bz_content);
        // Worked layout for twelve items. i=1 adds child 0, a tall image. i=2 adds child 1, a
        // vertical column with one 69dp image, and i=3 and i=4 append to child 1. i=5 adds child 2
        // with a 146dp square, and i=6 appends to child 2. i=7 to 12 repeat this as children 3, 4
        // and 5.
        for (int i = 1; i < lists.size() +1 ; i++) {
            switch (i%6){
                case 1:
                    // Slot 1 of each block is a lone 146x225dp image, set 10dp from the previous
                    // child.
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),225));
                    layoutParams.setMargins(DpUtils.dip2px(contentView.getContext(), 10),0,0,0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.mipmap.audit_banner);
                    GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView,4);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    bzContent.addView(imageView);
                    break;
                case 2:
                    // Slot 2 opens a vertical column of the full block height. Its first image has
                    // no top margin, unlike the two appended after it.
                    LinearLayout parentlinner = new LinearLayout(contentView.getContext());
                    LinearLayout.LayoutParams parenParams = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),225));
                    parenParams.setMargins(DpUtils.dip2px(contentView.getContext(), 10),0,0,0);
                    parentlinner.setLayoutParams(parenParams);
                    parentlinner.setOrientation(LinearLayout.VERTICAL);
                    ImageView imageView2 = new ImageView(contentView.getContext());
                    ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                    imageView2.setLayoutParams(layoutParams2);
                    GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView2,4);
                    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView2.setTag(i);
                    parentlinner.addView(imageView2);
                    bzContent.addView(parentlinner);
                    break;
                case 3:
                    // bzContent's current number of direct children tells whether the column this
                    // slot joins has been created yet.
                    int count1 = bzContent.getChildCount();
                    // The first branch fires for i=3 (3 < 6) and fills child 1; the second fires
                    // for i=9 (count 5, 9 < 12) and fills child 4. Three short images stack to 69
                    // + 78 + 78 = 225dp, the column's full height.
                    if (count1>=2&& 6 -i >0){
                        LinearLayout linearLayout2 = (LinearLayout) bzContent.getChildAt(1);
                        ImageView imageView1 = new ImageView(contentView.getContext());
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                        layoutParams1.setMargins(0,DpUtils.dip2px(contentView.getContext(), 9),0,0);
                        imageView1.setLayoutParams(layoutParams1);
                        GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView1,4);
                        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView1.setTag(i);
                        linearLayout2.addView(imageView1);
                    }
                    else if (count1>=5&& 12 -i >0){
                        LinearLayout linearLayout2 = (LinearLayout) bzContent.getChildAt(4);
                        ImageView imageView1 = new ImageView(contentView.getContext());
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                        layoutParams1.setMargins(0,DpUtils.dip2px(contentView.getContext(), 9),0,0);
                        imageView1.setLayoutParams(layoutParams1);
                        GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView1,4);
                        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView1.setTag(i);
                        linearLayout2.addView(imageView1);
                    }
                    break;
                case 4:
                    int count2 = bzContent.getChildCount();
                    // Same placement as slot 3: i=4 joins child 1 and i=10 joins child 4.
                    if (count2>=2&& 6 -i >0){
                        LinearLayout linearLayout3 = (LinearLayout) bzContent.getChildAt(1);
                        ImageView imageView3 = new ImageView(contentView.getContext());
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                        layoutParams1.setMargins(0,DpUtils.dip2px(contentView.getContext(), 9),0,0);
                        imageView3.setLayoutParams(layoutParams1);
                        GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView3,4);
                        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView3.setTag(i);
                        linearLayout3.addView(imageView3);
                    }else if (count2>=5&& 12 -i >0){
                        LinearLayout linearLayout4 = (LinearLayout) bzContent.getChildAt(4);
                        ImageView imageView4 = new ImageView(contentView.getContext());
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                        layoutParams1.setMargins(0,DpUtils.dip2px(contentView.getContext(), 9),0,0);
                        imageView4.setLayoutParams(layoutParams1);
                        GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView4,4);
                        imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView4.setTag(i);
                        linearLayout4.addView(imageView4);
                    }
                    break;
                case 5:
                    // Slot 5 opens the third column of a block, holding a 146dp square image.
                    LinearLayout parentlinner3 = new LinearLayout(contentView.getContext());
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),225));
                    layoutParams3.setMargins(DpUtils.dip2px(contentView.getContext(), 10),0,0,0);
                    parentlinner3.setLayoutParams(layoutParams3);
                    parentlinner3.setOrientation(LinearLayout.VERTICAL);
                    ImageView imageView3 = new ImageView(contentView.getContext());
                    ViewGroup.LayoutParams layoutParams3_1 = new ViewGroup.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),146));
                    imageView3.setLayoutParams(layoutParams3_1);
                    GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView3,4);
                    imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView3.setTag(i);
                    parentlinner3.addView(imageView3);
                    bzContent.addView(parentlinner3);
                    break;
                case 0:
                    int count3 = bzContent.getChildCount();
                    // Uses >= because slot 0 falls on i=6 itself (6-6=0) and on i=12 (12-12=0).
                    // The square plus one short image with a 9dp margin stack to 146 + 9 + 69 =
                    // 224dp.
                    if (count3>=3&& 6 -i >=0){
                        LinearLayout linearLayout4 = (LinearLayout) bzContent.getChildAt(2);
                        ImageView imageView4 = new ImageView(contentView.getContext());
                        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                        layoutParams4.setMargins(0,DpUtils.dip2px(contentView.getContext(), 9),0,0);
                        imageView4.setLayoutParams(layoutParams4);
                        GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView4,4);
                        imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView4.setTag(i);
                        linearLayout4.addView(imageView4);
                    }else if (count3>=6&&  12 -i >=0){
                        LinearLayout linearLayout5 = (LinearLayout) bzContent.getChildAt(5);
                        ImageView imageView5 = new ImageView(contentView.getContext());
                        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(),146),DpUtils.dip2px(contentView.getContext(),69));
                        layoutParams4.setMargins(0,DpUtils.dip2px(contentView.getContext(), 9),0,0);
                        imageView5.setLayoutParams(layoutParams4);
                        GlideUtils.loadCirleImg(lists.get(i-1).getPic(),imageView5,4);
                        imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView5.setTag(i);
                        linearLayout5.addView(imageView5);
                    }
                    break;

            }
        }
        //最后一个要设置margin
        if (bzContent.getChildCount()>0){
            View view = bzContent.getChildAt(bzContent.getChildCount()-1);
            // The cast holds because every direct child of bzContent was given
            // LinearLayout.LayoutParams in slots 1, 2 and 5.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
            // 10dp matches the left margin every child already has.
            layoutParams1.rightMargin = DpUtils.dip2px(contentView.getContext(), 10);
            view.setLayoutParams(layoutParams1);
        }
        //添加监听器
        int childCount = bzContent.getChildCount() ;
        // Walks one level down. Columns are ViewGroups, so their image children get the listener,
        // while a lone tall image is hooked directly.
        for (int i = 0 ; i < childCount ; i++){
            if (bzContent.getChildAt(i) instanceof ViewGroup){
                ViewGroup child = (ViewGroup) bzContent.getChildAt(i);
                int childCount1 = child.getChildCount();
                for (int j = 0 ; j < childCount1 ;j++){
                    if (child.getChildAt(j) instanceof ImageView){
                        child.getChildAt(j).setOnClickListener(this::onClick);
                    }
                }
            }else if (bzContent.getChildAt(i) instanceof ImageView){
                bzContent.getChildAt(i).setOnClickListener(this::onClick);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The "more" link is the only clickable view here without an Integer tag, so every other
        // click reaches the tag branch.
        if (v.getId() == R.id.tv_m_more) {
            contentView.getContext().startActivity(new Intent(contentView.getContext(), WallpaperActivity.class));
        }else {
            // Tags are 1-based positions. Tapping the square placed at i=5 gives index 4, whose
            // entry in urls is lists.get(4).getPic().
            int index = ((int) v.getTag())-1;
            // The container's context is cast to Activity, so it must belong to an Activity.
            ImageViewActivity.openActivity((Activity) contentView.getContext(),urls,index);
        }
    }
    /**
     * Creates urls on first use, then replaces its contents with the pic of each entry in order. A
     * null list leaves urls unchanged.
     */
    private void addImageList(List<HomeWallPageEntity> list) {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        if (list != null) {
            urls.clear();
            for (HomeWallPageEntity item : list) {
                urls.add(item.getPic());
            }
        }
    }
}
