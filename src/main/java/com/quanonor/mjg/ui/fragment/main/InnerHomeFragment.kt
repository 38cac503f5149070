/*
 * Runs the home screen's inner tab strip, which swaps one of six child fragments into
 * homeContainer, along with a search bar, a download button with a badge dot and a new-user gift
 * button. doInitOnCreate calls initTabs first, so the views and the selected tab are ready, then
 * initDatas. initTabs shares an InnerHomeViewModel through the activity-scoped
 * LifecycleModelProviders, keyed by this class's simple name. Its position field lets a recreated
 * fragment restore the last tab. changePage keeps the tab styling, the child fragment and that
 * stored position in step. initDatas fetches a game list, and setSearch shows one random game name
 * in the search bar.
 */
package com.quanonor.mjg.ui.fragment.main

import android.arch.lifecycle.Observer
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.MainActivity
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.game.SearchGameData
import com.quanonor.mjg.bean.game.SearchRecommendGameBean
import com.quanonor.mjg.download.DownloadModel
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.http.CheckLoginJson
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.EventModel
import com.quanonor.mjg.model.HomeViewModel
import com.quanonor.mjg.model.InnerHomeViewModel
import com.quanonor.mjg.model.TongJiModel
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerBtFragment
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerDiscountFragment
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerH5Fragment
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerJxFragment
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerRecommendFragment
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerSingleFragment
import com.quanonor.mjg.utils.AreaIdUtils
import com.quanonor.mjg.utils.ToastUtils
import com.tencent.mmkv.MMKV
import java.util.Random
import kotlinx.android.synthetic.main.fragment_inner_home.*
import me.jessyan.lifecyclemodel.LifecycleModel
import me.jessyan.lifecyclemodel.LifecycleModelProviders
import me.yokeyword.fragmentation.ISupportFragment

class InnerHomeFragment : BaseFragment() {

    /**
     * The position field is the selected tab index, where -1 means no tab has been chosen yet.
     */
    private var mViewModel: InnerHomeViewModel? = null

    private var nowFragment: BaseFragment? = null

    override var mLayoutResId: Int = R.layout.fragment_inner_home

    override fun doInitOnCreate() {
        initTabs()
        initDatas()
    }


    /**
     * Stays empty until initDatas succeeds, and while it is empty setSearch leaves the search text
     * alone.
     */
    var gameList: List<SearchRecommendGameBean> = arrayListOf()

    private fun initDatas() {
        // Only a response that passes the token check and reports isOk replaces gameList and
        // refreshes the search text; a failed isOk shows the server msg as a toast instead.
        HttpApiHelper.search(
                1,
                false,
                "",
                "game",
                object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        if (CheckLoginJson.isNotTokenFailure(response)) {
                            // A null response or body is parsed as an empty string rather than
                            // skipped.
                            val json = response?.body() ?: ""
                            val baseBean = GsonUtils.parseJson<BaseBean<SearchGameData>>(json, object : TypeToken<BaseBean<SearchGameData>>() {}.type, true)

                            if (baseBean.isOk) {
                                baseBean.data?.also {
                                    // A null gamelist becomes an empty list, so setSearch then
                                    // changes nothing.
                                    gameList = it.gamelist ?: arrayListOf()
                                    setSearch()
                                }
                            } else {
                                ToastUtils.showShort(baseBean.msg)
                            }
                        }
                    }
                }
        )
    }


    private fun initTabs() {

        // When nothing is stored under this key yet, a new model starts at -1 and is stored at the
        // put below, so later instances on the same activity reuse it.
        mViewModel = LifecycleModelProviders.of(_mActivity).get(javaClass.simpleName)
        if (mViewModel == null) {
            mViewModel = InnerHomeViewModel()
            mViewModel?.position = -1
        }

        // tvTab5 is hidden only when the area id is 1.
        if (AreaIdUtils.getAreaId()==1){
            tvTab5.visibility = GONE
        }else{
            tvTab5.visibility = VISIBLE
        }

        tvTab0.visibility= VISIBLE

        LifecycleModelProviders.of(_mActivity).put(javaClass.simpleName, mViewModel as LifecycleModel)

        tvTab1.setOnClickListener {
            TongJiModel.save(46)
            changePage(0)
        }

        tvTab2.setOnClickListener {
            TongJiModel.save(47)
            changePage(1)
        }

        tvTab3.setOnClickListener {
            TongJiModel.save(48)
            changePage(2)
        }

        tvTab4.setOnClickListener {
            TongJiModel.save(49)
            changePage(3)
        }

        tvTab5.setOnClickListener {
            TongJiModel.save(50)
            changePage(4)
        }

        tvTab0.setOnClickListener {
            TongJiModel.save(50)
            changePage(5)
        }

        DownloadModel.freshDownCount()

        qmuiRlSearch.setOnClickListener {
            TongJiModel.save(1)
            turn(UIPages.GAME_SEARCH_F)
        }

        ivDownload.setOnClickListener {
            HomeViewModel.homeDownload.value = false
            TongJiModel.save(2)
            turn(UIPages.DOWNLOAD_CENTER_F)
        }

        // Sets the initial badge from the current count, then the observer below keeps it in step;
        // a null count counts as zero.
        vDownloadDot?.also {
            it.visibility = if ((DownloadModel.downCountData.value ?: 0) > 0) VISIBLE else GONE
        }

        DownloadModel.downCountData.observe(this, Observer { count ->
            vDownloadDot?.also {
                it.visibility = if ((count ?: 0) > 0) VISIBLE else GONE
            }
        })

        // On first use, the start tab comes from the MMKV key, which defaults to "show_jp" (index
        // 0). For example, "show_h5" gives changePage(3), which selects tvTab4 and
        // HomeInnerH5Fragment, and any unknown value falls back to 0.
        when {
            (mViewModel?.position ?: -1) == -1 -> {
                val initHomePage = MMKV.defaultMMKV().decodeString("init_home_show_page_first", "show_jp")

                when (initHomePage) {
                    "show_jp" -> changePage(0)
                    "show_bt" -> changePage(1)
                    "show_normal" -> changePage(2)
                    "show_h5" -> changePage(3)
                    "show_dj" -> changePage(4)
                    "show_jx" -> changePage(5)
                    else -> changePage(0)
                }
            }
            else -> {
                changePage(mViewModel?.position ?: -1)
            }
        }

        // A null floatKey value hides the gift button.
        EventModel.floatKey.observe(this, Observer {
            showOrHideDragview(it ?: false)
        })

        ivNewUserGift?.setOnClickListener {
            // The gift request is made only when the host activity is a MainActivity.
            if (_mActivity != null && _mActivity is MainActivity) {
                (_mActivity as MainActivity).requestNewUserGift(true)
            }
        }
    }

    /**
     * Also reached through RxBus events with this tag; only true shows the button, and null or
     * false hides it.
     */
    @Subscribe(tags = [Tag("rx_bus_home_float")])
    fun showOrHideDragview(isShow: Boolean?) {
        ivNewUserGift?.apply {
            if (isShow == true) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Disabling the selected tab stops a second tap on it from reloading its page.
     */
    private fun setTabSelect(tvTab: TextView?) {
        tvTab?.textSize = 16f
        tvTab?.paint?.isFakeBoldText = true
        tvTab?.isEnabled = false
    }

    private fun setTabUnSelect(tvTab: TextView?) {
        tvTab?.textSize = 13f
        tvTab?.paint?.isFakeBoldText = false
        tvTab?.isEnabled = true
    }

    /**
     * Index 5 maps to tvTab0, and any out-of-range index maps to tvTab1.
     */
    private fun getTvTab(position: Int): TextView {
        return when (position) {
            0 -> tvTab1
            1 -> tvTab2
            2 -> tvTab3
            3 -> tvTab4
            4 -> tvTab5
            5 -> tvTab0
            else -> tvTab1
        }
    }

    private fun changePage(position: Int) {
        // -1 means no page and is ignored, which also protects the restore path when no position
        // is stored.
        if (-1 == position) {
            return
        }

        //设置tab选中状态
        if ((mViewModel?.position ?: -1) != -1) {
            // This runs before position is overwritten at the end of the method, so it unstyles
            // the previously selected tab and not the new one.
            setTabUnSelect(getTvTab(mViewModel?.position ?: -1))
        }
        setTabSelect(getTvTab(position))

        // A new child fragment is built on every change, so a page does not keep its state when
        // the user switches back to it.
        nowFragment = when (position) {
            0 -> HomeInnerRecommendFragment()
            1 -> HomeInnerBtFragment()
            2 -> HomeInnerDiscountFragment()
            3 -> HomeInnerH5Fragment()
            4 -> HomeInnerSingleFragment()
            5 -> HomeInnerJxFragment()
            else -> HomeInnerRecommendFragment()
        }
        loadRootFragment(R.id.homeContainer, nowFragment as ISupportFragment, false, true)
        mViewModel?.position = position
    }

    /**
     * Refreshes the badge on return to this screen, in case the count changed while the fragment
     * was hidden.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        vDownloadDot?.also {
            it.visibility = if ((DownloadModel.downCountData.value ?: 0) > 0) VISIBLE else GONE
        }
    }

    fun setSearch(){
        if (gameList.size> 0){
            // nextInt returns a value in 0 until size, so a list of 5 gives an index from 0 to 4;
            // a null gamename falls back to the search hint string.
            val index = Random().nextInt(gameList.size)
            tv_search?.text = gameList[index].gamename ?:  getStr(R.string.et_hint_search_game)
        }
    }
}
