/*
 * Shows one game's detail page and keeps it current with the server and with local download tasks.
 * doInitOnCreate takes the game id, type and entry flags from MMKV and builds a collapsing header
 * plus four ViewPager pages, in the order info, activities, gift cards and comments, whose indexes
 * the rest of the class uses through pagers. Each onSupportVisible calls refresh, which asks
 * HttpApiHelper for the game info and the current comment page; a successful info response is
 * stored in mGDBean and spread over the header, tab badges and pages by setGameViews. The download
 * button text follows DownloadModel through BTDownListener callbacks, which act only while their
 * tag equals gameId and isHide is false. Comment likes and replies, gift-card claims and their
 * dialogs are public or private helpers that first check the login.
 */
package com.quanonor.mjg.ui.fragment.game

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.comment.CommentLikeResultsBean
import com.quanonor.mjg.bean.comment.CommentListBean
import com.quanonor.mjg.bean.comment.PicBean
import com.quanonor.mjg.bean.game.BaseGameBean
import com.quanonor.mjg.bean.game.Cardlist
import com.quanonor.mjg.bean.game.GDActivityBean
import com.quanonor.mjg.bean.game.GDServerBean
import com.quanonor.mjg.bean.game.GameInfoBean
import com.quanonor.mjg.bean.game.LikeGame
import com.quanonor.mjg.bean.game.VipBean
import com.quanonor.mjg.download.BTDownListener
import com.quanonor.mjg.download.DownloadModel
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.http.CheckLoginJson
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.ui.adapter.ViewPagerAdapter
import com.quanonor.mjg.ui.dialog.GameCouponDlgModel
import com.quanonor.mjg.ui.fragment.comment.UserCommentFragment
import com.quanonor.mjg.ui.fragment.comment.WriteCommentsFragment
import com.quanonor.mjg.ui.holder.comment.GDCommentHolder
import com.quanonor.mjg.ui.holder.game.GDActivityHolder
import com.quanonor.mjg.ui.holder.game.GDGiftHolder
import com.quanonor.mjg.ui.holder.game.GDLikeHolder
import com.quanonor.mjg.ui.holder.game.GDServerHolder
import com.quanonor.mjg.ui.holder.game.GDVIPHolder
import com.quanonor.mjg.ui.inner.MyAppBarStateChangeListener
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.GlideLoadHelper
import com.quanonor.mjg.utils.ToastUtils
import com.quanonor.mjg.widget.CommonDialog
import com.quanonor.mjg.widget.RecycleViewDivider
import com.quanonor.mjg.widget.expand.ExpandTextView
import com.quanonor.mjg.xrlv.BaseRecyclerAdapter
import com.quanonor.mjg.xrlv.OnRecyclerViewItemClickListener
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.layout.QMUIRelativeLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.tencent.mmkv.MMKV
import com.quavizo.app.utils.CommonUtils

import java.util.ArrayList

import kotlin.math.roundToInt

import org.jsoup.Jsoup
import org.jsoup.select.Elements

/**
 * @describe 游戏详情
 */

class GameDetailFragment : BaseFragment() {

    /**
     * Views of the reply dialog. They are looked up only once, when showEditDialog first builds
     * mEditDialog, and stay null until then.
     */
    private var mEtComment: EditText? = null
    private var mTvCommentRelease: TextView? = null
    /**
     * Page views by index: 0 info, 1 activities, 2 gift cards, 3 comments. Every pagers[n] lookup,
     * the tab clicks and onPageSelected depend on this order, so reordering the adds in
     * initViewPagerAndTabs means changing all of them.
     */
    var pagers: MutableList<View> = ArrayList()
    /**
     * "-1" means no game. It is replaced by the MMKV value, later by the server's gameid in
     * setGameViews, and by freshLikeGame. Download listeners compare their tag against it, so
     * changing it silences listeners bound for the old game.
     */
    var gameId = "-1"//游戏id
    /**
     * Compared as a string: "3" selects the H5 branches, and "1", "2" and "4" select the others.
     * getGameInfo and setGameViews overwrite it with the server value, or "-1" if that is null.
     */
    var gameType = "-1"//游戏类型
    /**
     * Views of the gift-code dialog. showGiftDialog builds a new dialog on each call and points
     * these fields at its views.
     */
    private var cardCode: TextView? = null
    private var tvCopy: TextView? = null
    private var tvClose: TextView? = null
    private var tvGiftTime: TextView? = null
    private var tvGiftUsage: TextView? = null
    private var mViewLine: View? = null
    private var mTvOpenGame: TextView? = null

    /**
     * Views of the search-card dialog. They are filled once, when showSearchCardDialog first
     * creates searchCardDialog.
     */
    private var mTvCardCode: TextView? = null
    private var mTvCopy: TextView? = null
    private var mTvCancel: TextView? = null
    private var mViewTaoLine: View? = null
    private var mTvTaoOpenGame: TextView? = null

    /**
     * Assigned in initCommentPage. Reading it earlier throws, which is why refreshCommentList
     * checks isInitialized first.
     */
    lateinit var mCommentAdapter: BaseRecyclerAdapter<CommentListBean>
    /**
     * Adapters of the activity page. They are set in initActivePage and stay null if that has not
     * run, so every use goes through ?.
     */
    private var mActivityAdapter: BaseRecyclerAdapter<GDActivityBean>? = null
    private var mServerAdapter: BaseRecyclerAdapter<GDServerBean>? = null
    private var mVipAdapter: BaseRecyclerAdapter<VipBean>? = null
    lateinit var mCardAdapter: BaseRecyclerAdapter<Cardlist>
    lateinit var youLikeAdapter: BaseRecyclerAdapter<LikeGame>
    /**
     * Latest game info from getGameInfo, null until the first successful response. Most
     * view-filling methods run inside mGDBean?.apply and do nothing while it is null.
     */
    var mGDBean: GameInfoBean? = null
    /**
     * The tab shown as selected, which processTabs disables. Null only before the first
     * processTabs call.
     */
    var mCurrentTab: TextView? = null
    /**
     * Mirrors the favorite icon. Only setGameViewFavorite writes it, and the like button reads it
     * to pick between cancelling and adding.
     */
    var mIsGameFavorite: Boolean = false
    /**
     * Entry flags that choose the first tab. If both are true, the card tab wins because it is
     * checked first.
     */
    var isToCard = false
    var isToActive = false
    /**
     * One-based page number of the comment list. Pull to refresh resets it to 1 and load-more
     * raises it; each request asks for commentPageCount (12) items.
     */
    var commentPage = 1
    val commentPageCount = 12
    /**
     * Dialogs that are created once and reused. Their listeners read fields such as targetCid, so
     * a later call can change what a shown dialog acts on.
     */
    private var mEditDialog: CommonDialog? = null
    internal var searchCardDialog: CommonDialog? = null
    private var tvGift: TextView? = null
    internal var cardDetailDialog: CommonDialog? = null
    private var tvGiftContent: TextView? = null
    private var tvDetailClose: TextView? = null
    /**
     * Entry values from MMKV. When isFromSDK is true, the gift-code dialog shows a button that
     * launches the app named by sdkPackageName.
     */
    var isFromSDK = false
    var sdkPackageName = ""
    /**
     * Full activity and server lists. The adapters hold either all of these or only their first 3,
     * depending on the expand flags.
     */
    var huoDongList: MutableList<GDActivityBean> = ArrayList()
    var serverList: MutableList<GDServerBean> = ArrayList()
    /**
     * Flipped after every run of its "more" click handler. Starting from false, the first run (the
     * performClick in setGameViews) shows the first 3 items and sets it to true; the next run
     * shows the whole list and sets it back to false.
     */
    private var isActivityExpand = false
    private var isServerExpand = false

    override var mLayoutResId: Int = R.layout.fragment_game_detail

    /**
     * Reads the entry arguments, closes the page when there is no game, deletes the MMKV keys and
     * then builds the views. Absent keys yield the defaults given here ("-1", false or "").
     */
    override fun doInitOnCreate() {
        gameId = MMKV.defaultMMKV().decodeString("game_detail_id", "-1")
        gameType = MMKV.defaultMMKV().decodeString("game_detail_type", "-1")
        isToCard = MMKV.defaultMMKV().decodeBool("game_detail_is_card", false)
        isToActive = MMKV.defaultMMKV().decodeBool("game_detail_is_active", false)
        isFromSDK = MMKV.defaultMMKV().decodeBool("game_detail_from_sdk", false)
        sdkPackageName = MMKV.defaultMMKV().decodeString("game_detail_pkg_sdk", "")
        // Without a game there is nothing to show: the page closes.
        if (gameId == "-1" || gameType == "-1") {
            pop()
            return
        }
        // Type "4" starts out handled as "2". getGameInfo may later store "4" again from the
        // server, and setGameIconInfo and setDownloadState treat "2" and "4" alike.
        if (gameType == "4") {
            gameType = "2"
        }
        // The keys are removed after reading, so a later detail page opened without fresh keys
        // gets the "-1" defaults and pops.
        MMKV.defaultMMKV().apply {
            removeValueForKey("game_detail_id")
            removeValueForKey("game_detail_type")
            removeValueForKey("game_detail_is_card")
            removeValueForKey("game_detail_is_active")
            removeValueForKey("game_detail_from_sdk")
            removeValueForKey("game_detail_pkg_sdk")
        }
        initViews()
    }

    /**
     * 初始化
     */
    private fun initViews() {
        // Pages and tabs are built first, so initGameDownloadView can find its views. mGDBean is
        // still null here unless getGameInfo has already succeeded, so types other than "3" test
        // an empty package name.
        initViewPagerAndTabs()
        DownloadModel.freshDownCount()
        initGameDownloadView()
    }

    /**
     * 初始化游戏多任务下载
     */
    private fun initGameDownloadView() {
        // The progress bar is hidden. Type "3" gets R.string.kaishiyouxi; otherwise the text is
        // R.string.open when mGDBean's package is installed and R.string.dd_lijixiazai when it is
        // not.
        view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
        if (gameType == "3") {
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.kaishiyouxi)
        } else {
            val pkgName = mGDBean?.packagename ?: ""
            if (AppUtils.isAppInstalled(pkgName)) {
                view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.open)
            } else {
                view!!.findViewById<TextView>(R.id.tv_download)?.text =
                    getStr(R.string.dd_lijixiazai)
            }
        }
    }

    /**
     * 刷新小圆点
     */
    private fun freshDownTips() {
        // Reads the current count once and treats null as 0. The observer in initViewPagerAndTabs
        // handles later changes; this direct read sets the dot at once and again on each
        // onSupportVisible.
        if ((DownloadModel.downCountData.value ?: 0) > 0) {
            view!!.findViewById<View>(R.id.view_download_tip)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.view_download_tip)?.visibility = View.GONE
        }
    }

    /**
     * 初始化ViewPager和Tabs
     */
    private fun initViewPagerAndTabs() {
        // Tied to this fragment's lifecycle, so it is removed when the fragment is destroyed and
        // receives values only while the fragment is active.
        DownloadModel.downCountData.observe(this, Observer {
            if ((it ?: 0) > 0) {
                view!!.findViewById<View>(R.id.view_download_tip)?.visibility = View.VISIBLE
            } else {
                view!!.findViewById<View>(R.id.view_download_tip)?.visibility = View.GONE
            }
        })
        freshDownTips()
        view!!.findViewById<ImageView>(R.id.ivBack1)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }
        })
        view!!.findViewById<ImageButton>(R.id.ivDownload1)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                turn(UIPages.DOWNLOAD_CENTER_F)
            }
        })
        view!!.findViewById<ImageButton>(R.id.ivShare1)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                turn(UIPages.APP_SHARE_F)
            }
        })
        // Turns the collapse fraction into the alpha of a white title bar. Offset 0 gives 0 and
        // "#00FFFFFF" (transparent). A half collapse gives 127.5, rounded to 128, and "#80FFFFFF".
        // Full collapse (offset equal to minus totalScrollRange) gives 255 and "#FFFFFFFF".
        // One-digit hex such as "5" is padded to "05"; otherwise the string would have 7
        // characters and parseColor would read it as #RRGGBB.
        view!!.findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(object : MyAppBarStateChangeListener() {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val totalScrollRange = appBarLayout?.totalScrollRange?.toFloat() ?: 1f
                val alpha = Integer.toHexString(Math.round(
                    (Math.abs(verticalOffset) / totalScrollRange * 255)
                ))
                val upperCase = alpha.uppercase()
                val newAlpha = if (upperCase.length == 1) ("0" + upperCase) else upperCase
                val color = "#" + newAlpha + "FFFFFF"
                view!!.findViewById<ConstraintLayout>(R.id.constraintTitle)?.setBackgroundColor(Color.parseColor(color))
                // Passes the offset on to MyAppBarStateChangeListener after the color is set.
                super.onOffsetChanged(appBarLayout, verticalOffset)
            }

            // EXPANDED makes the bar transparent with white icons, COLLAPSED makes it white with
            // dark icons and the game name, and IDLE only clears the title. The last of these
            // callbacks overrides the alpha set in onOffsetChanged.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    State.EXPANDED -> {
                        //展开状态
                        setExpandedTitleView()
                    }
                    State.COLLAPSED -> {
                        //折叠状态
                        setCollapsedTitleView()
                    }
                    State.IDLE -> {
                        //中间状态
                        setTitle("")
                    }
                    else -> {}
                }
            }
        })
        // Inflated without a parent, because ViewPagerAdapter attaches them. They are added to
        // pagers in index order 0 to 3.
        val infoView = View.inflate(_mActivity, R.layout.pager_detail_info, null) //游戏信息Viewpager的item
        val commentView = View.inflate(_mActivity, R.layout.pager_detail_comment, null)//游戏评论Viewpager的itemView
        val cardView = View.inflate(_mActivity, R.layout.pager_detail_card, null)//我的礼包View
        val activeView = View.inflate(_mActivity, R.layout.pager_detail_active, null)//游戏活动View
        pagers.apply {
            add(infoView)
            add(activeView)
            add(cardView)
            add(commentView)
        }
        val viewPagerAdapter = ViewPagerAdapter()
        viewPagerAdapter.setViews(pagers)
        view!!.findViewById<ViewPager>(R.id.vp)?.adapter = viewPagerAdapter
        viewPagerAdapter.notifyDataSetChanged()
        // Swiping keeps the tab row in step with the pager. A tab click also sets currentItem,
        // which calls onPageSelected for the same tab again; processTabs leaves that tab disabled
        // either way.
        view!!.findViewById<ViewPager>(R.id.vp)?.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        processTabs(view!!.findViewById<TextView>(R.id.tvTabInfo))
                    }
                    1 -> {
                        processTabs(view!!.findViewById<TextView>(R.id.tvTabActive))
                    }
                    2 -> {
                        processTabs(view!!.findViewById<TextView>(R.id.tvTabCard))
                    }
                    3 -> {
                        processTabs(view!!.findViewById<TextView>(R.id.tvTabComment))
                    }
                }
            }
        })
        // Unlike the other tabs, the info tab also scrolls its page back to the top.
        view!!.findViewById<TextView>(R.id.tvTabInfo)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                processTabs(view!!.findViewById<TextView>(R.id.tvTabInfo))
                view!!.findViewById<ViewPager>(R.id.vp)?.currentItem = 0
                pagers[0].findViewById<NestedScrollView>(R.id.nsv)?.smoothScrollTo(0, 0)
            }
        })
        view!!.findViewById<TextView>(R.id.tvTabComment)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                processTabs(view!!.findViewById<TextView>(R.id.tvTabComment))
                view!!.findViewById<ViewPager>(R.id.vp)?.currentItem = 3
            }
        })
        view!!.findViewById<TextView>(R.id.tvTabCard)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                processTabs(view!!.findViewById<TextView>(R.id.tvTabCard))
                view!!.findViewById<ViewPager>(R.id.vp)?.currentItem = 2
            }
        })
        view!!.findViewById<TextView>(R.id.tvTabActive)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                processTabs(view!!.findViewById<TextView>(R.id.tvTabActive))
                view!!.findViewById<ViewPager>(R.id.vp)?.currentItem = 1
            }
        })
        //根据参数跳转至对应节点
        if (isToCard) {
            //定位礼包
            view!!.findViewById<TextView>(R.id.tvTabCard)?.performClick()
        } else if (isToActive) {
            //定位活动
            view!!.findViewById<TextView>(R.id.tvTabActive)?.performClick()
        } else {
            //定位简介
            view!!.findViewById<TextView>(R.id.tvTabInfo)?.performClick()
        }
        // Sets the download button with the same rule as initGameDownloadView, after the tabs are
        // chosen.
        view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
        if (gameType == "3") {
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.kaishiyouxi)
        } else {
            val pkgName = mGDBean?.packagename ?: ""
            if (AppUtils.isAppInstalled(pkgName)) {
                view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.open)
            } else {
                view!!.findViewById<TextView>(R.id.tv_download)?.text =
                    getStr(R.string.dd_lijixiazai)
            }
        }
        // Needs a logged-in user. download() then decides between launching, opening a browser and
        // starting a download.
        view!!.findViewById<QMUIRelativeLayout>(R.id.qmuiBtn)?.setOnClickListener {
            if (checkLogin()) {
                download()
            }
        }
        // Chooses by the current icon state. Both requests change the icon only after a successful
        // response.
        view!!.findViewById<RelativeLayout>(R.id.rlBtnLike)?.setOnClickListener {
            if (mIsGameFavorite) {
                setGameUnFavorite()
            } else {
                setGameFavorite(true)
            }
        }
        // onlineTime is read as seconds: "90" becomes 90000 ms. If that time is later than now, a
        // toast shows the formatted start time and no write page opens. A non-numeric onlineTime
        // throws NumberFormatException, which the catch prints, and nothing else happens. A null
        // mGDBean skips the whole block.
        view!!.findViewById<RelativeLayout>(R.id.rlBtnComment)?.setOnClickListener {
            if (!checkLogin()) {
                return@setOnClickListener
            }
            mGDBean?.apply {
                try {
                    val timeStamp = (this.onlineTime ?: "0").toLong() * 1000L
                    if (timeStamp > System.currentTimeMillis()) {
                        //未到首发时间
                        val startTime = BTUtils.formatTimeStamp(timeStamp, "yyyy-MM-dd HH:mm")
                        ToastUtils.showShort(getStr(R.string.shoufa_start) + startTime + getStr(R.string.shoufa_end))
                    } else {
                        //写评论
                        start(WriteCommentsFragment.newInstance(gameId, gamename ?: ""))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Starts as not favorite. setGameViews sets the server's value once the game info arrives.
        setGameViewFavorite(false)
        // The coupon page receives the game id through the MMKV key "game_coupon_id".
        view!!.findViewById<QMUIRoundButton>(R.id.qmuiCoupons)?.setOnClickListener {
            MMKV.defaultMMKV().encode("game_coupon_id", gameId)
            turn(UIPages.GAME_COUPON_F)
        }
        // These look up pages by index in pagers, so they must run after the four views are added.
        initInfoPage()
        initCardPage()
        initCommentPage()
        initActivePage()
    }

    /**
     * Sets up the horizontal list of liked games with an empty adapter. setGameViews fills it from
     * likeGameList.
     */
    private fun initInfoPage() {
        val infoView = pagers[0]//游戏信息ViewPager的itemView
        infoView.findViewById<QMUIRoundButton>(R.id.qmuiBtnApply)
            .setOnClickListener { turn(UIPages.APPLY_FOR_FEEDBACK_CENTER_F) }
        //初始化你可能喜欢的游戏
        val llm =
            LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false)
        //设置布局管理器
        infoView.findViewById<RecyclerView>(R.id.recyclerView_youlike).setLayoutManager(llm)
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        infoView.findViewById<RecyclerView>(R.id.recyclerView_youlike).setHasFixedSize(true)
        //设置适配器
        youLikeAdapter = BaseRecyclerAdapter(
            ArrayList(),
            R.layout.item_game_detail_game_like,
            GDLikeHolder::class.java)
        // Gives the adapter a reference to this fragment under R.id.tag_first. The comment and
        // card adapters get the same tag.
        youLikeAdapter.setTag(R.id.tag_first, this)
        infoView.findViewById<RecyclerView>(R.id.recyclerView_youlike)
                .adapter = youLikeAdapter
    }

    /**
     * Vertical comment list with pull to refresh and load-more. Both handlers call getCommentList,
     * which decides from commentPage whether to replace or append.
     */
    private fun initCommentPage() {
        val commentView = pagers[3]//游戏评论
        commentView.findViewById<XRecyclerView>(R.id.xRlvComment).layoutManager = LinearLayoutManager(_mActivity)
        mCommentAdapter =
                BaseRecyclerAdapter<CommentListBean>(
                    ArrayList(),
                    R.layout.item_comments_old,
                    GDCommentHolder::class.java
                )
        mCommentAdapter.setTag(R.id.tag_first, this)//找到装载当前fragment
        //设置适配器
        commentView.findViewById<XRecyclerView>(R.id.xRlvComment).adapter =
            mCommentAdapter
        // Shows the last refresh time in the pull-down header.
        commentView.findViewById<XRecyclerView>(R.id.xRlvComment).defaultRefreshHeaderView.setRefreshTimeVisible(true)
        commentView.findViewById<XRecyclerView>(R.id.xRlvComment).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                commentPage = 1
                // An earlier empty page may have set no-more. A refresh clears it so that
                // load-more works again.
                pagers[3].findViewById<XRecyclerView>(R.id.xRlvComment)?.setNoMore(false)
                showLoading()
                getCommentList()
            }

            override fun onLoadMore() {
                // The page number is advanced before the request. A failed request rolls it
                // back (getCommentList).
                commentPage += 1
                showLoading()
                getCommentList()
            }
        })
    }

    /**
     * The gift list has no refresh or paging, because setGameViews replaces it with
     * mGDBean.cardlist each time. "My cards" needs a login.
     */
    private fun initCardPage() {
        val cardView = pagers[2]//游戏礼包

        cardView.findViewById<TextView>(R.id.tvMyCard).setOnClickListener {
            if (checkLogin()) {
                start(MyGameFragment.newInstance(MyGameFragment.MANAGEMENT_TYPE_MY_CARD_GIFT))
            }
        }
        cardView.findViewById<ImageView>(R.id.ivEmpty).setImageResource(R.mipmap.ic_no_gift)
        //游戏礼包
        cardView.findViewById<XRecyclerView>(R.id.xRlvCard).layoutManager = LinearLayoutManager(_mActivity)
        cardView.findViewById<XRecyclerView>(R.id.xRlvCard).setHasFixedSize(true)
        cardView.findViewById<XRecyclerView>(R.id.xRlvCard).setNoMore(false)
        mCardAdapter = BaseRecyclerAdapter<Cardlist>(ArrayList(), R.layout.item_gift, GDGiftHolder::class.java)
        mCardAdapter.setTag(R.id.tag_first, this)//找到装载当前fragment
        cardView.findViewById<XRecyclerView>(R.id.xRlvCard)
                .adapter = mCardAdapter//设置适配器
        cardView.findViewById<XRecyclerView>(R.id.xRlvCard)
                .setPullRefreshEnabled(false)
        cardView.findViewById<XRecyclerView>(R.id.xRlvCard)
                .setLoadingMoreEnabled(false)
    }

    /**
     * Builds the activity, server and VIP sections. The activity block and server list start
     * hidden and the server empty image starts visible; setGameViews shows sections that have
     * data.
     */
    private fun initActivePage() {
        val activeView = pagers[1]//游戏活动
        //游戏活动
        activeView.findViewById<LinearLayout>(R.id.llActive).visibility = View.GONE
        val llmActivity = LinearLayoutManager(_mActivity)
        activeView.findViewById<RecyclerView>(R.id.rlvActive).layoutManager = llmActivity
        llmActivity.isSmoothScrollbarEnabled = true
        activeView.findViewById<RecyclerView>(R.id.rlvActive).isNestedScrollingEnabled = false
        mActivityAdapter =
                BaseRecyclerAdapter<GDActivityBean>(ArrayList(), R.layout.item_game_detail_active, GDActivityHolder::class.java)
        activeView.findViewById<RecyclerView>(R.id.rlvActive).adapter = mActivityAdapter
        // Tapping an activity stores its url under "browser_url" and opens UIPages.BROWSER_F.
        mActivityAdapter?.setOnItemClickListener(object : OnRecyclerViewItemClickListener {
            override fun onItemClick(v: View?, position: Int, data: Any?) {
                if (data is GDActivityBean) {
                    MMKV.defaultMMKV().encode("browser_url", data.url)
                    turn(UIPages.BROWSER_F)
                }
            }
        })
        // Copies into the adapter the full list or its first 3, picked by isActivityExpand, and
        // then flips the flag. With 5 items and the flag false, 3 rows show and the flag becomes
        // true.
        activeView.findViewById<LinearLayout>(R.id.llActiveMore)
                .setOnClickListener {
                    //展开或收起活动列表
                    mActivityAdapter?.setAll(if (isActivityExpand) huoDongList else huoDongList.take(3))
                    mActivityAdapter?.notifyDataSetChanged()
                    isActivityExpand = !isActivityExpand
                }
        //游戏开服
        activeView.findViewById<ImageView>(R.id.iv_no_data_server).setImageResource(R.mipmap.ic_no_server)
        activeView.findViewById<ImageView>(R.id.iv_no_data_server).visibility = View.VISIBLE
        val llmServer = LinearLayoutManager(_mActivity)
        activeView.findViewById<RecyclerView>(R.id.rlvServer).layoutManager = llmServer
        llmServer.isSmoothScrollbarEnabled = true
        activeView.findViewById<RecyclerView>(R.id.rlvServer).isNestedScrollingEnabled = false
        mServerAdapter =
                BaseRecyclerAdapter<GDServerBean>(ArrayList(), R.layout.item_game_detail_server, GDServerHolder::class.java)
        activeView.findViewById<RecyclerView>(R.id.rlvServer).adapter = mServerAdapter
        // Same toggle as the activity list, driven by serverList and isServerExpand.
        activeView.findViewById<LinearLayout>(R.id.llServerMore)
                .setOnClickListener {
                    //展开或收起开服列表
                    mServerAdapter?.setAll(if (isServerExpand) serverList else serverList.take(3))
                    mServerAdapter?.notifyDataSetChanged()
                    isServerExpand = !isServerExpand
                }
        activeView.findViewById<LinearLayout>(R.id.llServerMore).visibility = View.GONE
        activeView.findViewById<RecyclerView>(R.id.rlvServer).visibility = View.GONE
        //vip
        activeView.findViewById<RecyclerView>(R.id.rlvVip).layoutManager = LinearLayoutManager(_mActivity)
        // The list starts with one header row built from two string resources. setAll in
        // setGameViews replaces it when decodeHtmlToVip returns rows.
        val vipBeans = ArrayList<VipBean>()
        vipBeans.add(0, VipBean(getStr(R.string.vip_level), getStr(R.string.vip_cny)))
        mVipAdapter =
                BaseRecyclerAdapter<VipBean>(vipBeans, R.layout.item_game_detail_vip, GDVIPHolder::class.java)
        activeView.findViewById<RecyclerView>(R.id.rlvVip)
                .addItemDecoration(
                    RecycleViewDivider(
                        _mActivity!!,
                        LinearLayoutManager.VERTICAL,
                        2,
                        Color.parseColor("#ffe6cc")
                    )
                )
        activeView.findViewById<RecyclerView>(R.id.rlvVip)
                .adapter = mVipAdapter
    }

    /**
     * A disabled tab is the selected one. The previous tab is enabled again before the new one is
     * disabled, so passing the same tab twice leaves it disabled; a null tab only re-enables the
     * old one.
     */
    private fun processTabs(tab: TextView?) {
        if (mCurrentTab != null) {
            mCurrentTab?.isEnabled = true
        }
        tab?.isEnabled = false
        mCurrentTab = tab
    }

    /**
     * The only writer of mIsGameFavorite. It keeps the flag, the icon and the label in step.
     */
    private fun setGameViewFavorite(isFavorite: Boolean) {
        mIsGameFavorite = isFavorite
        view!!.findViewById<ImageView>(R.id.ivLike)?.setImageResource(
            if (isFavorite) {
                R.mipmap.ic_new_game_favorite_2
            } else {
                R.mipmap.ic_new_game_favorite_1
            }
        )
        view!!.findViewById<TextView>(R.id.tvLike)?.text =
            getStr(if (isFavorite) R.string.yishoucang else R.string.shoucang)
    }

    fun setTitle(title: String) {//设置标题栏
        view!!.findViewById<TextView>(R.id.tvTitleName1)?.text = title
    }

    /**
     * 折叠状态
     */
    private fun setCollapsedTitleView() {
        view!!.findViewById<ConstraintLayout>(R.id.constraintTitle)?.setBackgroundColor(ContextCompat.getColor(_mActivity!!, R.color.white))
        view!!.findViewById<ImageView>(R.id.ivBack1)?.setImageResource(R.mipmap.ic_actionbar_back_black)
        view!!.findViewById<ImageButton>(R.id.ivShare1)?.setImageResource(R.mipmap.ic_new_game_detail_share)
        view!!.findViewById<ImageButton>(R.id.ivDownload1)?.setImageResource(R.mipmap.ic_new_game_detail_download)
        mGDBean?.apply {
            setTitle(gamename ?: "")
        }
    }

    /**
     * 展开状态
     */
    private fun setExpandedTitleView() {
        view!!.findViewById<ConstraintLayout>(R.id.constraintTitle)?.setBackgroundColor(ContextCompat.getColor(_mActivity!!, R.color.transparent))
        view!!.findViewById<ImageView>(R.id.ivBack1)?.setImageResource(R.mipmap.ic_actionbar_back_black)
        view!!.findViewById<ImageButton>(R.id.ivShare1)?.setImageResource(R.mipmap.ic_new_game_detail_share_white)
        view!!.findViewById<ImageButton>(R.id.ivDownload1)?.setImageResource(R.mipmap.ic_new_game_detail_download_white)
    }

    /**
     * One loading indicator for two requests. Each request calls hideLoading in onFinish, so the
     * first one to finish hides it.
     */
    private fun refresh() {
        showLoading()
        getGameInfo()
        getCommentList()
    }

    /**
     * 获取游戏资料
     */
    private fun getGameInfo() {
        HttpApiHelper.getGameInfo(gameId, object : StringCallback() {
            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }

            override fun onSuccess(response: Response<String>?) {
                if (!CheckLoginJson.isNotTokenFailure(response)) {
                    return
                }
                val bodyStr = response?.body() ?: ""
                try {
                    val baseBean: BaseBean<GameInfoBean> = GsonUtils.parseJson(
                        bodyStr,
                        object : TypeToken<BaseBean<GameInfoBean?>?>() {}.type
                    )
                    if (baseBean.isOk) {
                        val gameInfoBean = baseBean.data
                        if (gameInfoBean != null) {
                            mGDBean = gameInfoBean
                            // Views are only touched while the fragment is still added. mGDBean
                            // is stored either way.
                            if (isAdded) {
                                gameType = gameInfoBean.gameType ?: "-1"
                                // Called after every successful load while the fragment is added.
                                // GameCouponDlgModel decides from the icon and coupons what, if
                                // anything, to show.
                                GameCouponDlgModel.showDlg(
                                    gameInfoBean.gameicon ?: "",
                                    gameInfoBean.coupons, _mActivity!!
                                )
                                // The download button is set again with mGDBean set, so its
                                // text now reflects whether the package is installed.
                                initGameDownloadView()
                                setGameViews()
                            }
                        }
                    } else {
                        ToastUtils.showShort(baseBean.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 获取评论资料
     */
    private fun getCommentList() {
        HttpApiHelper.getCommentList(gameId, commentPage, commentPageCount,
                object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        if (!CheckLoginJson.isNotTokenFailure(response)) {
                            return
                        }
                        // Only the whitespace around the response is trimmed; spaces inside
                        // string values such as comment text stay.
                        val bodyStr = response?.body()?.trim() ?: ""
                        try {
                            val baseBean: BaseBean<MutableList<CommentListBean>> = GsonUtils.parseJson(
                                bodyStr,
                                object : TypeToken<BaseBean<MutableList<CommentListBean>>>() {}.type
                            )
                            if (baseBean.isOk) {
                                val commentListBeans = baseBean.data
                                if (commentListBeans != null && commentListBeans.isNotEmpty()) {
                                    if (commentPage == 1) {
                                        mCommentAdapter.clear()
                                    }
                                    mCommentAdapter.addAll(commentListBeans)
                                    mCommentAdapter.notifyDataSetChanged()
                                } else {
                                    pagers[3].findViewById<XRecyclerView>(R.id.xRlvComment)?.setNoMore(true)
                                }
                                if (mCommentAdapter.data.isNullOrEmpty()) {
                                    pagers[3].findViewById<ImageView>(R.id.ivEmptyComment)?.visibility = View.VISIBLE
                                } else {
                                    pagers[3].findViewById<ImageView>(R.id.ivEmptyComment)?.visibility = View.GONE
                                }
                            } else {
                                ToastUtils.showShort(baseBean.msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // The rollback stops at 1, so a failed first page leaves commentPage at 1.
                        if (commentPage > 1) commentPage -= 1
                    }

                    // Ends both the refresh and the load-more indicator, whichever one started the
                    // request, on success and on failure.
                    override fun onFinish() {
                        super.onFinish()
                        hideLoading()
                        pagers[3].findViewById<XRecyclerView>(R.id.xRlvComment).refreshComplete()
                        pagers[3].findViewById<XRecyclerView>(R.id.xRlvComment).loadMoreComplete()
                    }
                })
    }

    /**
     * Requires a login. Only an ok response flips the icon to not favorite. There is no onError
     * override, so a network failure leaves the icon unchanged.
     */
    private fun setGameUnFavorite() {
        if (!checkLogin()) {
            return
        }
        val userInfo = UserInfoModel.userInfo
        val userName = userInfo?.username ?: ""
        val token = userInfo?.token ?: ""
        HttpApiHelper.cancelGameFavorite(userName, token, gameId,
                object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        if (!CheckLoginJson.isNotTokenFailure(response)) {
                            return
                        }
                        val bodyStr = response?.body() ?: ""
                        val baseBean: BaseBean<Any> = GsonUtils.parseJson(
                            bodyStr,
                            object : TypeToken<BaseBean<Any?>?>() {}.type
                        )
                        if (baseBean.isOk) {
                            ToastUtils.showShort(R.string.string_game_cancel_favorite_success)
                            setGameViewFavorite(false)
                        } else {
                            ToastUtils.showShort(baseBean.msg)
                        }
                    }

                })
    }

    /**
     * Sends action 2 for this game. The icon changes only when isShowTips is true, so a call with
     * false makes no visible change even on success.
     */
    private fun setGameFavorite(isShowTips: Boolean) {
        if (!checkLogin()) {
            return
        }
        val userInfo = UserInfoModel.userInfo
        val userName = userInfo?.username ?: ""
        val token = userInfo?.token ?: ""
        HttpApiHelper.gameAction(userName, token, gameId, 2,
                object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        if (!CheckLoginJson.isNotTokenFailure(response)) {
                            return
                        }
                        val bodyStr = response?.body() ?: ""
                        val baseBean: BaseBean<Any> = GsonUtils.parseJson(
                            bodyStr,
                            object : TypeToken<BaseBean<Any?>?>() {}.type
                        )
                        if (baseBean.isOk) {
                            if (isShowTips) {
                                ToastUtils.showShort(R.string.string_game_favorite_success)
                                setGameViewFavorite(true)
                            }
                        } else {
                            ToastUtils.showShort(baseBean.msg)
                        }
                    }
                })
    }

    /**
     * Spreads mGDBean over the page: ids and type, favorite state, coupon strip, tab badges,
     * header, and the info, card and activity pages. Branches for empty data leave some views in
     * their previous state, so on a game switch a section can keep the last game's content.
     */
    private fun setGameViews() {
        mGDBean?.apply {
            // A non-null gameid from the server replaces gameId. Download listeners are then
            // matched against that id.
            gameId = this.gameid ?: gameId
            // Only the string "1" counts as favorite; null becomes "0".
            setGameViewFavorite((this.isFavorite ?: "0") == "1")
            this@GameDetailFragment.gameType = this.gameType ?: "-1"
            view!!.findViewById<LinearLayout>(R.id.constraintCoupon)?.visibility =
                if ((this.hasCoupon ?: "0") == "1") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            view!!.findViewById<TextView>(R.id.tv1)?.text = this.coupon_title ?: ""
            view!!.findViewById<TextView>(R.id.tv2)?.text = this.coupon_intro ?: ""
            // The badge hides at 0. "12" shows 12, while null or a non-numeric value such as "abc"
            // becomes 0 and hides it.
            val commentCount = (this.commentCount ?: "0").toIntOrNull() ?: 0
            if (commentCount == 0) {
                view!!.findViewById<TextView>(R.id.tv_tab_comment_count)?.visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.tv_tab_comment_count)?.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_tab_comment_count)?.text = commentCount.toString()
            }
            // setDownloadState uses mGDBean.gameType and setGameIconInfo uses the fragment's
            // gameType. Both were set just above, so they agree here.
            setDownloadState()
            setGameIconInfo()
            //简介
            pagers[0].apply {
                // setGameInfoPics returns early on a null or empty list, which leaves any pictures
                // already in the row.
                setGameInfoPics(this@GameDetailFragment.mGDBean?.gameShootList)
                val gameInfo = this@GameDetailFragment.mGDBean?.gamedes ?: ""
                if (gameInfo.isNotEmpty()) {
                    this.findViewById<ExpandTextView>(R.id.etv_game_info)?.setContent(gameInfo)
                }
                val btWelfare = this@GameDetailFragment.mGDBean?.zhuanshuyouxifuli ?: ""
                if (btWelfare.isNotEmpty()) {
                    // Html.fromHtml parses the markup, and toString keeps only the text, so links
                    // and styling are dropped.
                    this.findViewById<ExpandTextView>(R.id.etv_bt_welfare)?.setContent(Html.fromHtml(btWelfare).toString())
                    this.findViewById<LinearLayout>(R.id.ll_new_game_detail_bt_welfare)?.visibility = View.VISIBLE
                } else {
                    this.findViewById<LinearLayout>(R.id.ll_new_game_detail_bt_welfare)?.visibility = View.GONE
                }
                val rechargeRebate = this@GameDetailFragment.mGDBean?.zhuanshuchongzhifanli ?: ""
                if (rechargeRebate.isNotEmpty()) {
                    this.findViewById<ExpandTextView>(R.id.etv_recharge_rebate)?.setContent(Html.fromHtml(rechargeRebate).toString())
                    this.findViewById<LinearLayout>(R.id.ll_new_game_detail_recharge_rebate)?.visibility = View.VISIBLE
                } else {
                    this.findViewById<LinearLayout>(R.id.ll_new_game_detail_recharge_rebate)?.visibility = View.GONE
                }
                val likeGames = this@GameDetailFragment.mGDBean?.likeGameList
                if (likeGames.isNullOrEmpty()) {
                    this.findViewById<LinearLayout>(R.id.ll_new_game_detail_youlike)?.visibility = View.GONE
                } else {
                    this.findViewById<LinearLayout>(R.id.ll_new_game_detail_youlike)?.visibility = View.VISIBLE
                    this@GameDetailFragment.youLikeAdapter.setAll(likeGames)
                    this@GameDetailFragment.youLikeAdapter.notifyDataSetChanged()
                }
                // Scrolls the info page to the top, so switching games starts at the top.
                this.findViewById<NestedScrollView>(R.id.nsv)?.smoothScrollTo(0, 0)
            }
            //礼包
            if (!mGDBean?.cardlist.isNullOrEmpty()) {
                view!!.findViewById<TextView>(R.id.tv_tab_card_count)?.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_tab_card_count)?.text = mGDBean?.cardlist?.size.toString()
                pagers[2].findViewById<ImageView>(R.id.ivEmpty)?.visibility = View.GONE
                mCardAdapter.setAll(mGDBean?.cardlist)
                mCardAdapter.notifyDataSetChanged()
            } else {
                view!!.findViewById<TextView>(R.id.tv_tab_card_count)?.visibility = View.GONE
                mCardAdapter.clear()
                mCardAdapter.notifyDataSetChanged()
                pagers[2].findViewById<ImageView>(R.id.ivEmpty)?.visibility = View.VISIBLE
            }
            //活动、开服
            pagers[1].apply {
                //活动
                if (mGDBean?.dujiahuodong.isNullOrEmpty()) {
                    view!!.findViewById<TextView>(R.id.tv_tab_active_count)?.visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id.tv_tab_active_count)?.visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_tab_active_count)?.text = mGDBean?.dujiahuodong?.size.toString()
                    pagers[1].findViewById<RelativeLayout>(R.id.rlHolder)?.visibility = View.GONE
                    pagers[1].findViewById<LinearLayout>(R.id.llActive)?.visibility = View.VISIBLE
                    huoDongList.clear()
                    huoDongList.addAll(mGDBean?.dujiahuodong!!)
                    pagers[1].findViewById<LinearLayout>(R.id.llActiveMore)?.performClick()
                    if ((mGDBean?.dujiahuodong?.size ?: 0) <= 3) {
                        pagers[1].findViewById<LinearLayout>(R.id.llActiveMore)?.visibility = View.GONE
                    } else {
                        pagers[1].findViewById<LinearLayout>(R.id.llActiveMore)?.visibility = View.VISIBLE
                    }
                }
                //开服
                if (!mGDBean?.serverlist.isNullOrEmpty()) {
                    pagers[1].findViewById<RelativeLayout>(R.id.rlHolder)?.visibility = View.GONE
                    pagers[1].findViewById<RecyclerView>(R.id.rlvServer)?.visibility = View.VISIBLE
                    pagers[1].findViewById<ImageView>(R.id.iv_no_data_server)?.visibility = View.GONE
                    pagers[1].findViewById<LinearLayout>(R.id.llServer)?.visibility = View.VISIBLE
                    serverList.clear()
                    serverList.addAll(mGDBean?.serverlist!!)
                    pagers[1].findViewById<LinearLayout>(R.id.llServerMore)?.performClick()
                    if (mGDBean?.serverlist!!.size <= 3) {
                        pagers[1].findViewById<LinearLayout>(R.id.llServerMore)?.visibility = View.GONE
                    } else {
                        pagers[1].findViewById<LinearLayout>(R.id.llServerMore)?.visibility = View.VISIBLE
                    }
                }
                //vip
                val vipList = decodeHtmlToVip()
                if (vipList.isNotEmpty()) {
                    pagers[1].findViewById<RelativeLayout>(R.id.rlHolder)?.visibility = View.GONE
                    pagers[1].findViewById<LinearLayout>(R.id.llVip)?.visibility = View.VISIBLE
                    mVipAdapter?.setAll(vipList)
                    mVipAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The reservation flag "1" disables the button with R.string.jingqingqidai and stops there.
     * Otherwise the button is enabled and the text chosen by mGDBean.gameType; a null mGDBean
     * gives "0" and the default text. Because it reads mGDBean, a call from onSupportVisible
     * before the new info arrives uses the previous game's data.
     */
    private fun setDownloadState() {
        if ((mGDBean?.isReservation ?: "0") == "1") {
            //预约游戏
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getString(R.string.jingqingqidai)
            view!!.findViewById<TextView>(R.id.tv_download)?.isEnabled = false
            return
        } else {
            view!!.findViewById<TextView>(R.id.tv_download)?.isEnabled = true
        }
        when (mGDBean?.gameType ?: "0") {
            "1", "2", "4" -> {//1 BT游戏 3 H5游戏 4 BT折扣游戏 2 游戏
                if (AppUtils.isAppInstalled(mGDBean?.packagename ?: "")) {
                    view!!.findViewById<TextView>(R.id.tv_download)?.text = getString(R.string.dakaid)
                    return
                } else {
                    view!!.findViewById<TextView>(R.id.tv_download)?.text =
                            getString(R.string.dd_lijixiazai)
                    // If DownloadModel already holds a task for this game, its listener is bound
                    // and the text replaced by freshDetailState's state text.
                    if (DownloadModel.checkTaskExist(mGDBean?.gameid ?: "")) {
                        DownloadModel.bindListener(
                            mGDBean?.gameid ?: "",
                            getBTListener(mGDBean?.gameid ?: "")
                        )
                        val downState = DownloadModel.freshDetailState(mGDBean?.gameid ?: "")
                        view!!.findViewById<TextView>(R.id.tv_download)?.text = downState
                    }
                    // Runs for every type 1, 2 or 4 game that is not installed, also without a
                    // task, so a download started later reports to this page.
                    DownloadModel.bindListener(
                            mGDBean?.gameid ?: "",
                            getBTListener(mGDBean?.gameid ?: "")
                    )
                }
            }
            "3" -> {//3 H5游戏
                view!!.findViewById<TextView>(R.id.tv_download)?.text = getString(R.string.kaishiyouxi)
            }
            else -> {
                view!!.findViewById<TextView>(R.id.tv_download)?.text =
                    getString(R.string.dd_lijixiazai)
            }
        }
    }

    /**
     * Reserved games only get a toast. Installed apps are launched. Type "3" (the fragment's
     * gameType) opens the URL in the browser page. Other types return silently if
     * gameDownloadError is set, toast if the URL fails BTUtils.downloadUrlVerification, and
     * otherwise start a download whose listener tag is the game id.
     */
    private fun download() {
        mGDBean?.apply {
            if ((isReservation ?: "0") == "1") {//1 预约 游戏
                ToastUtils.showShort(R.string.toast_book_down_error)
                return
            }
            val installed: Boolean = AppUtils.isAppInstalled(packagename ?: "")
            if (installed) {
                // The launch intent comes from the package manager for mGDBean's package name.
                startActivity(_mActivity.packageManager.getLaunchIntentForPackage(mGDBean?.packagename ?: ""))
            } else {
                //游戏下载地址
                val gameDownloadUrl = mGDBean?.gameDownload ?: ""
                if (gameDownloadUrl == "") {//游戏下载地址
                    ToastUtils.showShort(R.string.toast_url_error)
                    return
                }
                //游戏下载报错
                val gameDownloadError = mGDBean?.gameDownloadError
                val isH5Game = (this@GameDetailFragment.gameType == "3")//是否是h5游戏
                if (isH5Game) {
                    put("browser_is_h5_game", true)
                    put("browser_url", gameDownloadUrl)
                    turn(UIPages.BROWSER_F)
                } else {
                    if (!gameDownloadError.isNullOrEmpty()) {
                        return
                    }
                    if (!BTUtils.downloadUrlVerification(gameDownloadUrl)) {
                        ToastUtils.showShort(getString(R.string.download_url_failure))
                        return
                    }
                    // The fields of the download task come from mGDBean. A null id and type become
                    // "-1" and null strings become "".
                    val bean = BaseGameBean(
                            mGDBean?.gamename ?: "",
                            mGDBean?.gameicon ?: "",
                            mGDBean?.gameid ?: "-1",
                            mGDBean?.gameType ?: "-1",
                            mGDBean?.packagename ?: "",
                            mGDBean?.gameDownload ?: ""
                    )
                    downloadGame(bean, getBTListener(this@GameDetailFragment.mGDBean?.gameid ?: ""))
                }
            }
        }
    }

    /**
     * Runs each time the page becomes visible, including the return from pages opened here, so the
     * info and comments are fetched again.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Lets download callbacks update views again after onPause stopped them.
        isHide = false
        // Without a game the page is closing (doInitOnCreate): nothing is asked for.
        if (gameId == "-1") return
        freshDownTips()
        refresh()
        // Uses the current mGDBean at once; setGameViews calls it again once the new info arrives.
        setDownloadState()
    }

    /**
     * 通用折扣信息处理
     */
    private fun setDiscount(tv: TextView?) {
        mGDBean?.apply {
            if ((hideDiscountLabel ?: "1") == "1") {// 是否隐藏折扣(0 不隐藏  1 隐藏)
                tv?.visibility = View.GONE
            } else {
                val disCount = this.discount?.toFloatOrNull() ?: 0f//折扣
                val limit = 10f
                if (disCount > 0 && disCount < limit) {
                    tv?.visibility = View.VISIBLE
                    val showDisCount = (limit - disCount) * limit
                    val showCount = if ((showDisCount % 1.0) == 0.0) {
                        showDisCount.roundToInt().toString()
                    } else {
                        showDisCount.toString()
                    }
                    // Both spans cover index 3 up to the character before the trailing "%". They
                    // sit on the number only when R.string.youhui plus the newline take exactly 3
                    // characters.
                    val label = "${getStr(R.string.youhui)}\n$showCount%"
                    val spannable = SpannableStringBuilder(label)
                    spannable.setSpan(
                        RelativeSizeSpan(1.3f),
                        3, label.length - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        3, label.length - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tv?.text = spannable
                } else {
                    tv?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows exactly one of the three header blocks, chosen by the fragment's gameType: "3",
     * "2"/"4" or "1". Other values keep the header blocks as they are and only set the blurred
     * background. Label lists fill at most three tag buttons; index also counts null entries, so a
     * null first label leaves tag 1 untouched. A missing icon view returns from the whole method
     * before the tags and background are set.
     */
    private fun setGameIconInfo() {
        mGDBean?.apply {
            when (this@GameDetailFragment.gameType) {
                "3" -> { //3 H5游戏
                    setDiscount(view!!.findViewById<TextView>(R.id.tvDiscountH5))
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopDiscount)?.visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopBt)?.visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopH5)?.visibility = View.VISIBLE
                    GlideLoadHelper.loadBTPortrait(
                        mGDBean?.gameicon ?: "",
                        view!!.findViewById<ImageView>(R.id.h5Icon) ?: return
                    )
                    view!!.findViewById<TextView>(R.id.h5GameName)?.text = mGDBean?.gamename ?: ""
                    view!!.findViewById<TextView>(R.id.h5GameIntro)?.text = mGDBean?.gameIntro ?: ""
                    view!!.findViewById<QMUIRoundButton>(R.id.qmuiBtnH5Launcher)?.setOnClickListener { }
                    var index = 0
                    for (label in mGDBean?.topBiaoqianarr ?: emptyList()) {//标签
                        index++
                        if (label == null) {
                            continue
                        }
                        val bgColor: String = label.bgcolor ?: "#ff7f00"
                        val biaoQian: String = label.biaoqian ?: ""
                        when (index) {
                            1 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.h5Tag1)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.h5Tag1)?.text = biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.h5Tag1)?.visibility =
                                    View.VISIBLE
                            }
                            2 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.h5Tag2)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.h5Tag2)?.text = biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.h5Tag2)?.visibility =
                                    View.VISIBLE
                            }
                            3 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.h5Tag3)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.h5Tag3)?.text = biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.h5Tag3)?.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                "2", "4" -> { //2 游戏 4 BT折扣游戏
                    setDiscount(view!!.findViewById<TextView>(R.id.tvDiscountDiscount))
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopBt)?.visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopH5)?.visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopDiscount)?.visibility = View.VISIBLE
                    GlideLoadHelper.loadBTPortrait(
                        mGDBean?.gameicon ?: "",
                        view!!.findViewById<ImageView>(R.id.discountIcon) ?: return
                    )
                    view!!.findViewById<TextView>(R.id.discountGameName)?.text = mGDBean?.gamename ?: ""
                    view!!.findViewById<TextView>(R.id.discountGameIntro)?.text =
                        "${mGDBean?.apksize ?: "0"}MB | ${mGDBean?.gameIntro ?: ""}"
                    var index = 0
                    for (label in mGDBean?.topBiaoqianarr ?: emptyList()) {//标签
                        index++
                        if (label == null) continue//防空壳
                        val bgColor: String = label.bgcolor ?: "#ff7f00"
                        val biaoQian: String = label.biaoqian ?: ""
                        when (index) {
                            1 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.discountTag1)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.discountTag1)?.text =
                                    biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.discountTag1)?.visibility =
                                    View.VISIBLE
                            }
                            2 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.discountTag2)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.discountTag2)?.text =
                                    biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.discountTag2)?.visibility =
                                    View.VISIBLE
                            }
                            3 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.discountTag3)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.discountTag3)?.text =
                                    biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.discountTag3)?.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }

                "1" -> {//1 BT游戏
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopDiscount)?.visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopH5)?.visibility = View.GONE
                    view!!.findViewById<ConstraintLayout>(R.id.constraintTopBt)?.visibility = View.VISIBLE
                    GlideLoadHelper.loadBTPortrait(
                        mGDBean?.gameicon ?: "",
                        view!!.findViewById<ImageView>(R.id.btIcon) ?: return
                    )
                    view!!.findViewById<TextView>(R.id.btGameName)?.text = mGDBean?.gamename ?: ""
                    view!!.findViewById<TextView>(R.id.btGameIntro)?.text = mGDBean?.gameIntro ?: ""
                    view!!.findViewById<TextView>(R.id.btSizeGenre)?.text =
                        "${mGDBean?.apksize ?: "0"}MB | ${mGDBean?.genreName ?: ""}"
                    var index = 0
                    for (label in mGDBean?.biaoqianarr ?: emptyList()) { //biaoqianarr
                        index++
                        if (label == null) {
                            continue
                        }
                        val bgColor: String = label.bgcolor ?: "#ff7f00"
                        val biaoQian: String = label.biaoqian ?: ""
                        when (index) {
                            1 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.btTag1)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.btTag1)?.text = biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.btTag1)?.visibility = View.VISIBLE
                            }
                            2 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.btTag2)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.btTag2)?.text = biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.btTag2)?.visibility = View.VISIBLE
                            }
                            3 -> {
                                val qmBtnDrawable =
                                    view!!.findViewById<QMUIRoundButton>(R.id.btTag3)?.background as QMUIRoundButtonDrawable
                                qmBtnDrawable.setBgData(ColorStateList.valueOf(Color.parseColor(bgColor)))
                                view!!.findViewById<QMUIRoundButton>(R.id.btTag3)?.text = biaoQian
                                view!!.findViewById<QMUIRoundButton>(R.id.btTag3)?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // The blurred backdrop is loaded from the same icon URL, with the blur options from
            // CommonUtils.setGaussBlur.
            Glide.with(this@GameDetailFragment).asBitmap()
                    .load(gameicon ?: "")
                    .apply(CommonUtils.setGaussBlur(_mActivity!!))
                    .into(view!!.findViewById<ImageView>(R.id.iv_game_bg))
        }
    }

    /**
     * Puts one 152 dp wide cell per URL into ll_game_info_pic and sizes the container to n × 152
     * dp plus a quarter cell. At density 2 with 3 pictures: 912 + 76 = 988 px. The parent has to
     * accept FrameLayout.LayoutParams.
     */
    private fun setGameInfoPics(picUrls: List<String>?) {
        if (picUrls.isNullOrEmpty()) {
            return
        }
        // Clears the old cells so a second call does not add a second set.
        pagers[0].findViewById<LinearLayout>(R.id.ll_game_info_pic)?.removeAllViews()
        val displayMetrics = DisplayMetrics()
        _mActivity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val scaleDensity = displayMetrics.density
        val width = picUrls.size.toFloat() * 152f * scaleDensity + (152f * scaleDensity /4).toInt()
        val containerParams = FrameLayout.LayoutParams(width.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        pagers[0].findViewById<LinearLayout>(R.id.ll_game_info_pic)?.layoutParams = containerParams
        for (i in picUrls.indices) {
            val itemView = createGameInfoPicView(picUrls, i)
            val picParams = LinearLayout.LayoutParams((152f * scaleDensity).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            pagers[0].findViewById<LinearLayout>(R.id.ll_game_info_pic)?.addView(itemView, picParams)
        }
    }

    /**
     * Inflates one picture cell for position. Tapping it stores all URLs as PicBeans (normal and
     * high path both set to the URL), plus the tapped index, in Hawk under "image_list" and
     * "image_list_index", then opens UIPages.IMAGE_F.
     */
    private fun createGameInfoPicView(picUrls: List<String>?, position: Int): View {
        val itemView: View = LayoutInflater.from(_mActivity).inflate(R.layout.item_game_info_pic, null)
        val pic = picUrls?.get(position) ?: ""
        val ivPic = itemView.findViewById<ImageView>(R.id.pic)
        GlideLoadHelper.instance.loadImage(
            pic,
            ivPic,
            R.mipmap.ic_placeholder_vertical
        )
        ivPic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (picUrls == null) {
                    return
                }
                val picBeans = ArrayList<PicBean>()
                for (pic in picUrls) {
                    val picBean = PicBean()
                    picBean.setPic_path(pic)
                    picBean.setHigh_pic_path(pic)
                    picBeans.add(picBean)
                }
                Hawk.put("image_list", picBeans)
                Hawk.put("image_list_index", position)
                turn(UIPages.IMAGE_F)
            }
        })
        return itemView
    }

    /**
     * 你可能喜欢的游戏，刷新详情页焦点的游戏信息
     */
    fun freshLikeGame(type: String?, gameid: String?) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(gameid)) {
            return
        }
        gameId = gameid ?: ""
        gameType = type ?: ""
        view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
        view!!.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, false)
        pagers[0].findViewById<NestedScrollView>(R.id.nsv)?.smoothScrollTo(0, 0)
        showLoading()
        getGameInfo()
        mCommentAdapter.clear()
        mCommentAdapter.notifyDataSetChanged()
        getCommentList()
    }

    /**
     * Public entry for liking a comment. Nothing is sent unless checkLogin passes.
     */
    fun commentLikeOrNot(cid: String) {
        if (checkLogin()) {
            setCommentLike(cid)
        }
    }

    /**
     * 为评论点赞
     */
    private fun setCommentLike(cid: String) {
        val userInfo = UserInfoModel.userInfo
        if (userInfo == null) {
            return
        }
        HttpApiHelper.setCommentLike(cid, userInfo.username ?: "", userInfo.token ?: "",
                object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        if (!CheckLoginJson.isNotTokenFailure(response)) {
                            return
                        }
                        val bodyStr = response?.body() ?: ""
                        if (bodyStr.isNotEmpty()) {
                            val baseBean: BaseBean<CommentLikeResultsBean> = GsonUtils.parseJson(
                                bodyStr,
                                object : TypeToken<BaseBean<CommentLikeResultsBean?>?>() {}.type
                            )
                            if (baseBean.isOk) {
                                if (baseBean.data != null) {
                                    val likeShift: Int? = baseBean.data?.like_shift
                                    refreshCommentList(cid, likeShift ?: 1)
                                }
                            } else {
                                ToastUtils.showShort(baseBean.msg)
                            }
                        }
                    }
                })
    }

    /**
     * 刷新评论数据
     */
    fun refreshCommentList(cid: String, likeShift: Int) {
        if (!this::mCommentAdapter.isInitialized) return
        for (commentListBean in mCommentAdapter.data ?: return) {
            if (commentListBean.cid.equals(cid)) {
                if (likeShift == 1) {
                    commentListBean.likeCount =
                        (((commentListBean.likeCount ?: "0").toIntOrNull() ?: 0) + 1).toString()
                    commentListBean.setMeLike(1)
                    mCommentAdapter.notifyDataSetChanged()
                }
                return
            }
        }
    }

    /**
     * The cid being replied to, set on each showEditDialog call. The dialog is built once, so its
     * release listener reads this field instead of keeping the first cid.
     */
    private var targetCid: String? = null
    /**
     * Opens the reply dialog for cid only after the login check passes.
     */
    fun commentReply(cid: String) {
        if (checkLogin()) {
            showEditDialog(cid)
        }
    }

    /**
     * 显示评论弹窗
     */
    private fun showEditDialog(cid: String) {
        targetCid = cid
        // Builds the dialog and wires its listeners only on the first call; later calls reuse them
        // and only change targetCid.
        if (mEditDialog == null) {
            val viewDialog = LayoutInflater.from(_mActivity!!).inflate(R.layout.layout_dialog_edit_comment, null)
            mEditDialog = CommonDialog(_mActivity!!, viewDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            mEtComment = viewDialog.findViewById(R.id.et_comment)
            mTvCommentRelease = viewDialog.findViewById(R.id.tv_comment_release)
            mEtComment?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Works on the trimmed text. Above 149 characters the field is set to the first
                // 149 trimmed characters, with the cursor at the end. Example: 160 characters
                // pasted become 149; setText runs this watcher again, and at 149 nothing more is
                // cut. The release button is enabled and colored only when the trimmed text is not
                // empty.
                override fun afterTextChanged(s: Editable) {
                    val text = mEtComment?.text.toString().trim { it <= ' ' }
                    if (text.length > 149) {
                        mEtComment?.setText(text.substring(0, 149))
                        mEtComment?.setSelection(mEtComment?.text.toString().length)
                        ToastUtils.showShort(getString(R.string.toast_comment_out_of_length))
                    }
                    if (text.isEmpty()) {
                        mTvCommentRelease?.isEnabled = false
                        mTvCommentRelease?.setTextColor(
                            ContextCompat.getColor(
                                _mActivity!!,
                                R.color.cb7
                            )
                        )
                    } else {
                        mTvCommentRelease?.isEnabled = true
                        mTvCommentRelease?.setTextColor(
                            ContextCompat.getColor(
                                _mActivity!!,
                                R.color.c007aff
                            )
                        )
                    }
                }
            })
            mTvCommentRelease?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!checkLogin()) return
                    // Checks the login again, then trims. The watcher already holds the text at
                    // 149 characters, so the 150 limit is a second bound. The reply goes to
                    // targetCid with an empty rid.
                    val content = mEtComment?.text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort(getString(R.string.please_input_comment_content))
                        return
                    }
                    if (content.length > 150) {
                        ToastUtils.showShort(getString(R.string.comment_text_length_out_of_range))
                        return
                    }
                    if (!TextUtils.isEmpty(targetCid)) {
                        setCommentReply(content, "", targetCid ?: "")//回复某条评论（无筛选条件）
                    }
                }
            })
            // Only cancelling, by back or outside touch, clears the text and hides the keyboard.
            // dismiss() after a successful reply does not fire an OnCancelListener, so the text
            // stays for the next opening.
            mEditDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface?) {
                    if (mEtComment != null) {
                        mEtComment?.text?.clear()
                    }
                    hideSoftInput()
                }
            })
            // Rounded input background: 18 dp corners and a 1 dp stroke, converted with the screen
            // density. At density 3 that is 54 px and 3 px.
            val commentStyleDrawable = GradientDrawable()
            commentStyleDrawable.setColor(ContextCompat.getColor(_mActivity!!, R.color.cf4f5f6))
            val density = BTUtils.getScreenDensity(_mActivity!!)
            val borderRadiusPx: Float = 18 * density
            commentStyleDrawable.cornerRadius = borderRadiusPx
            val strokePx: Int = (1 * density).toInt()
            commentStyleDrawable.setStroke(strokePx, ContextCompat.getColor(_mActivity!!, R.color.cef))
            mEtComment?.background = commentStyleDrawable
            mEtComment?.hint = getString(R.string.xiangtaqingjiao)
        }
        showSoftInput(mEtComment)
        mEditDialog?.show()
    }

    /**
     * 回复某条评论（无筛选条件）
     */
    private fun setCommentReply(content: String, rid: String, cid: String) {
        val userInfo = UserInfoModel.userInfo
        if (userInfo == null) {
            return
        }
        HttpApiHelper.setCommentReply(cid, userInfo.username ?: "", userInfo.token ?: "", content,
                rid, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                if (!CheckLoginJson.isNotTokenFailure(response)) {
                    return
                }
                val bodyStr = response?.body() ?: ""
                if (bodyStr.isNotEmpty()) {
                    val baseBean: BaseBean<Any> = GsonUtils.parseJson(
                        bodyStr,
                        object : TypeToken<BaseBean<Any?>?>() {}.type
                    )
                    if (baseBean.isOk) {
                        ToastUtils.showShort(getStr(R.string.reply_succeed))
                        if (mEditDialog != null && mEditDialog?.isShowing == true) {
                            mEditDialog?.dismiss()
                        }
                    } else {
                        ToastUtils.showShort(baseBean.msg)
                    }
                }
            }
        })
    }

    /**
     * Any fragment result delivered here causes a full refresh of the info and comments.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        refresh()
    }

    fun goUserCommentList(uid: String) {
        start(UserCommentFragment.newInstance(uid))
    }

    /**
     * 解析VIP等级表格
     */
    fun decodeHtmlToVip(): List<VipBean> {
        val dataList = ArrayList<VipBean>()
        mGDBean?.apply {
            val vipIntro = this.vip_intro0 ?: ""
            if (vipIntro.isEmpty()) return dataList
            try {
                val doc = Jsoup.parse(vipIntro)
                //获取table标签
                val trs: Elements = doc.getElementsByTag("tr")
                //遍历table下的所有行
                for (tr in trs) {
                    val levelTd = tr.child(0)
                    val rechargeTd = tr.child(1)
                    val level = levelTd.text()
                    val recharge = rechargeTd.text()
                    dataList.add(VipBean(level, recharge))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dataList
    }

    /**
     * 展示礼物弹窗
     */
    private fun showGiftDialog(card: String) {
        val cardDialog = CommonDialog(_mActivity!!, LayoutInflater.from(_mActivity!!).inflate(R.layout.layout_dialog_card, null),
                ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        cardDialog.setCanceledOnTouchOutside(false)
        tvGift = cardDialog.findViewById(R.id.tv_gift)
        cardCode = cardDialog.findViewById(R.id.card_code)
        tvCopy = cardDialog.findViewById(R.id.tv_copy)
        tvClose = cardDialog.findViewById(R.id.tv_close)
        mViewLine = cardDialog.findViewById(R.id.view_line)
        mTvOpenGame = cardDialog.findViewById<TextView>(R.id.tv_open_game)//立即登陆
        // The launch button is shown only when the page was opened from the SDK. It starts the app
        // named by sdkPackageName, and any exception from a missing package is printed and
        // swallowed.
        if (isFromSDK) {
            mViewLine?.visibility = View.VISIBLE
            mTvOpenGame?.visibility = View.VISIBLE
            //点击立即登陆
            mTvOpenGame?.setOnClickListener {
                try {
                    val intent = _mActivity!!.packageManager.getLaunchIntentForPackage(sdkPackageName)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        cardCode?.text = card
        //点击前往领取
        tvGift?.setOnClickListener {
            if (cardDialog.isShowing) {
                cardDialog.dismiss()
            }
            start(MyGameFragment.newInstance(MyGameFragment.MANAGEMENT_TYPE_MY_CARD_GIFT))
        }
        //点击复制
        tvCopy?.setOnClickListener {
            if (BTUtils.copyString(_mActivity!!, card)) {
                ToastUtils.showShort(getStr(R.string.toast_card_copy))
            }
        }
        //点击关闭
        tvClose?.setOnClickListener { cardDialog.dismiss() }
        cardDialog.show()
    }

    /**
     * 显示游戏礼物详情
     */
    fun showGiftDetail(cardlistBean: Cardlist) {
        if (cardDetailDialog == null) {
            cardDetailDialog = CommonDialog(_mActivity!!, LayoutInflater.from(_mActivity!!).inflate(
                    R.layout.layout_dialog_gift_detail, null),
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            cardDetailDialog?.setCanceledOnTouchOutside(false)
            tvGiftContent = cardDetailDialog?.findViewById(R.id.tv_gift_content)//获取内容
            tvGiftUsage = cardDetailDialog?.findViewById(R.id.tv_gift_usage)//使用说明
            tvGiftTime = cardDetailDialog?.findViewById(R.id.tv_gift_time)//有效期限
            tvDetailClose = cardDetailDialog?.findViewById(R.id.tv_close)
            tvDetailClose?.setOnClickListener {
                if (cardDetailDialog != null && cardDetailDialog?.isShowing == true) {
                    cardDetailDialog?.dismiss()
                }
            }
        }
        tvGiftContent?.text = cardlistBean.cardcontent ?: ""
        if (TextUtils.isEmpty(cardlistBean.cardusage ?: "")) {
            tvGiftUsage?.text = getStr(R.string.qingzaiyouxineiduihuanshiyong)
        } else {
            tvGiftUsage?.text = cardlistBean.cardusage ?: ""
        }
        if (TextUtils.isEmpty(cardlistBean.youxiaoqi ?: "")) {
            tvGiftTime?.text = getStr(R.string.wuxianzhi)
        } else {
            tvGiftTime?.text = cardlistBean.youxiaoqi ?: ""
        }
        if (cardDetailDialog != null) {
            cardDetailDialog?.show()
        }
    }

    /**
     * 领取游戏礼物
     */
    fun getCard(cardid: String, cardLeftCount: Int) {
        if (!checkLogin()) {
            return
        }
        val userInfo = UserInfoModel.userInfo
        if (cardLeftCount != 0) {
            HttpApiHelper.getCardInfo(userInfo?.username ?: "", userInfo?.token ?: "",
                    cardid, mGDBean?.gameid ?: "", object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    if (!CheckLoginJson.isNotTokenFailure(response)) {
                        return
                    }
                    val bodyStr = response?.body() ?: ""
                    if (bodyStr.isEmpty()) {
                        return
                    }
                    // Parsed into the nested CardInfo. A null data or card field gives an empty
                    // code.
                    val baseBean: BaseBean<CardInfo> = GsonUtils.parseJson(
                        bodyStr,
                        object : TypeToken<BaseBean<CardInfo?>?>() {}.type
                    )
                    if (baseBean.isOk) {
                        val card = baseBean.data?.card ?: ""
                        showGiftDialog(card)
                    } else {
                        ToastUtils.showShort(baseBean.msg)
                    }
                }
            })
        } else {
            HttpApiHelper.getTaoCard(userInfo?.username ?: "", userInfo?.token ?: "",
                    cardid, mGDBean?.gameid ?: "", object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    if (!CheckLoginJson.isNotTokenFailure(response)) {
                        return
                    }
                    val bodyStr = response?.body() ?: ""
                    if (bodyStr.isEmpty()) {
                        return
                    }
                    val baseBean: BaseBean<CardInfo> = GsonUtils.parseJson(
                        bodyStr,
                        object : TypeToken<BaseBean<CardInfo?>?>() {}.type
                    )
                    if (baseBean.isOk) {
                        val card = baseBean.data?.card ?: ""
                        showSearchCardDialog(card)
                    } else {
                        ToastUtils.showShort(baseBean.msg)
                    }
                }
            })
        }
    }

    /**
     * The dialog is built once. Its cancel button and the rounded 12 dp background of the copy
     * button are set only on that first call.
     */
    fun showSearchCardDialog(card: String) {
        if (searchCardDialog == null) {
            searchCardDialog = CommonDialog(_mActivity!!, LayoutInflater.from(_mActivity!!).inflate(
                    R.layout.layout_dialog_search_card, null),
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            mTvCardCode = searchCardDialog?.findViewById(R.id.tv_card_code)//卡密
            mTvCopy = searchCardDialog?.findViewById(R.id.tv_copy)//复制
            mTvCancel = searchCardDialog?.findViewById(com.lhh.yxjy.btgame.R.id.tv_cancel)
            mViewTaoLine = searchCardDialog?.findViewById(R.id.view_tao_line)
            mTvTaoOpenGame = searchCardDialog?.findViewById(R.id.tv_tao_open_game)
            mTvCancel?.setOnClickListener {//取消
                if (searchCardDialog != null && searchCardDialog!!.isShowing) {
                    searchCardDialog!!.dismiss()
                }
            }
            val density = BTUtils.getScreenDensity(_mActivity!!)
            val backgroundDrawable = GradientDrawable()
            backgroundDrawable.cornerRadius = 12 * density
            backgroundDrawable.setColor(ContextCompat.getColor(_mActivity!!, R.color.colorPrimary))
            mTvCopy?.background = backgroundDrawable
        }
        //点击复制
        mTvCopy?.setOnClickListener {
            if (BTUtils.copyString(_mActivity!!, card)) {
                ToastUtils.showShort(getStr(R.string.toast_copy_ok))
            }
        }
        // Shows the code after the R.string.xuliehaomao prefix.
        mTvCardCode?.text = getStr(R.string.xuliehaomao) + card
        searchCardDialog?.show()
    }

    fun getRechargeCard(cardlistBean: Cardlist) {
        start(PayCardInfoFragment.newInstance(gameType, cardlistBean))
    }

    /**
     * 创建任务监听器
     */
    fun getBTListener(tag: String): BTDownListener = object : BTDownListener(tag) {
        override fun onStart() {
            if (tag != gameId || isHide)
                return
            view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.dd_dengdaixiazai)
        }

        override fun onProgress(progress: Progress) {
            if (tag != gameId || isHide)
                return
            view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.VISIBLE
            //更新进度
            view!!.findViewById<TextView>(R.id.tv_download)?.text =
                    getStr(R.string.yixiazai) + DownloadModel.getPercents(progress)
            // ProgressBar takes Int, so the bar counts kilobytes: sizes up to 2 TB fit.
            view!!.findViewById<ProgressBar>(R.id.pb)?.max = (progress.totalSize / 1024).toInt()//最大值
            view!!.findViewById<ProgressBar>(R.id.pb)?.progress = (progress.currentSize / 1024).toInt()//当前进度
        }

        override fun onError() {
            if (tag != gameId || isHide)
                return
            view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.dd_jixuxiazai)
        }

        override fun onFinish() {
            if (tag != gameId || isHide)
                return
            view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.dd_anzhuangyouxi)
        }

        override fun onRemove() {
            if (tag != gameId || isHide)
                return
            view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.dd_lijixiazai)
        }

        override fun onPause(progress: Progress) {
            if (tag != gameId || isHide)
                return
            view!!.findViewById<ProgressBar>(R.id.pb)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_download)?.text = getStr(R.string.dd_jixuxiazai)
        }
    }

    /**
     * Marks the page hidden so download callbacks skip their view updates until onSupportVisible
     * clears the flag.
     */
    override fun onPause() {
        super.onPause()
        // Until the page shows again (onSupportVisible), download callbacks stop touching views.
        isHide = true
    }

    /**
     * Read by every BTDownListener callback. Written by onPause (true) and onSupportVisible
     * (false).
     */
    private var isHide = false

    /**
     * Gson target for the card-code responses of getCard. A JSON null overwrites the "" default,
     * so callers fall back with ?: "".
     */
    class CardInfo {
        var card: String? = ""
    }
}
