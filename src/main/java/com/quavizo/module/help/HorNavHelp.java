/*
 * Builds the horizontal row of module shortcut tabs on the home page from an array of module id
 * strings, and reports taps to a listener supplied by the caller. init stores the container, the
 * ids and the listener. initView inflates the row and sets a horizontal LinearLayoutManager and an
 * initially empty adapter. initData then turns each id into an icon-and-label entry and hands the
 * list to the adapter. The listener receives the tapped HorNavEntity, whose key is the original
 * id, matching the ids HomeHelp.toActivity accepts.
 */
package com.quavizo.module.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quanonor.mjg.R;
import com.quavizo.module.adapter.HomePageHorNavAdapter;
import com.quavizo.module.entity.HorNavEntity;

import java.util.ArrayList;
import java.util.List;

public class HorNavHelp {

    /**
     * Public and may be null; taps are dropped while it is null, and it can be replaced after
     * init.
     */
    public OnSelecteTabListener onSelecteTabListener;

    public interface OnSelecteTabListener {
        void onSelect(HorNavEntity entity);
    }

    private ViewGroup contentView;
    private String[] horNavs;

    private View view;
    private RecyclerView mRecycleView;
    private HomePageHorNavAdapter adapter;

    /**
     * Nothing is built for a null container, a null array or an empty array.
     */
    public void init(ViewGroup contentView, String[] horNavs, OnSelecteTabListener onSelecteTabListener) {
        if (null == contentView || null == horNavs || horNavs.length == 0) {
            return;
        }
        this.contentView = contentView;
        this.horNavs = horNavs;
        this.onSelecteTabListener = onSelecteTabListener;
        initView();
        initData();
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_home_main_page_m_hor_nav, null);
        mRecycleView = view.findViewById(R.id.recycleView);
        contentView.addView(view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecycleView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);

        // Created with no data; loadHorNav fills it later through replaceData.
        adapter = new HomePageHorNavAdapter(R.layout.item_home_main_page_m);
        mRecycleView.setAdapter(adapter);

        mRecycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSelecteTabListener != null) {
                    // The adapter here is the row's own adapter, so position indexes the list
                    // built in loadHorNav.
                    onSelecteTabListener.onSelect((HorNavEntity) adapter.getItem(position));
                }
            }
        });
    }

    private void initData() {
        loadHorNav();
    }

    /**
     * Ids become entries in array order. An id with no case is dropped, and a repeated id gives a
     * repeated tab. For example, {"2", "99", "9"} yields two tabs, for modules 2 and 9.
     */
    private void loadHorNav() {
        List<HorNavEntity> list = new ArrayList<>();
        for (String key : horNavs) {
            switch (key) {
                case "2":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_btgame, key, "BT游戏"));
                    break;
                case "3":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_zkgame, key, "折扣游戏"));
                    break;
                case "4":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_h5game, key, "H5游戏"));
                    break;
                case "5":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_kfb, key, "开服表"));
                    break;
                case "6":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_qz, key, "圈子"));
                    break;
                // Both variants share one icon and label but keep their own key, so the listener
                // can tell them apart.
                case "7-a":
                case "7-b":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_jy, key, "交易"));
                    break;
                case "8":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_zx, key, "资讯"));
                    break;
                case "9":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_gl, key, "攻略"));
                    break;
                case "10":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_zb, key, "主播"));
                    break;
                case "11":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_al, key, "安利"));
                    break;
                case "12":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_bz, key, "壁纸"));
                    break;
                case "13":
                    list.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_lb, key, "礼包"));
                    break;
            }
        }
        // Replaces any data already in the adapter with the new list in one step.
        adapter.replaceData(list);
    }


}
