/*
 * Shows the splash screen for about three seconds, optionally with a server-provided picture, then
 * replaces itself with MainFragment. doInitOnCreate wires the skip button, arms a three-second
 * fallback timer and starts domain setup on an IO thread; the splash request is sent only when the
 * "rx_bus_domain_ok" bus event arrives. doCallback then navigates at once, leaves the fallback to
 * fire, or calls showSplashPic, which starts a visible countdown. Both runnables run on mHandler
 * and share mSecondsLeft: the fallback navigates only while it is still 3, that is, while the
 * countdown has not started.
 */
package com.quanonor.mjg.ui.fragment.splash

import android.app.Dialog
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.splash.SplashBean
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.extend.method.doOnIOThread
import com.quanonor.mjg.extend.method.logE
import com.quanonor.mjg.http.CheckLoginJson
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.http.NetWorkUtils
import com.quanonor.mjg.model.HomeViewModel
import com.quanonor.mjg.ui.fragment.main.MainFragment
import com.quanonor.mjg.utils.ToastUtils
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV

class SplashFragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_splash

    /**
     * Handler() binds to the looper of the constructing thread; the fallback and the countdown all
     * run through it, so onDestroyView can cancel them in one call.
     */
    private val mHandler = Handler()
    private var mSecondsLeft = 3

    override fun doInitOnCreate() {

        requireView().findViewById<TextView>(R.id.tv_skip)?.setOnClickListener {
            mHandler.removeCallbacks(mCountdownRunnable)
            turnToNextPage()
        }

        // Fallback: if no picture countdown has begun within three seconds, mDelayRunnable moves
        // on by itself, which also covers a failed or slow request.
        mHandler.postDelayed(mDelayRunnable, 3 * 1000L)

        doOnIOThread(Runnable { initHttpUrls() })

    }

    /**
     * Worked run from 3: it shows 3, posts itself for one second later and drops to 2, then shows
     * 2 and 1 the same way; the fourth run shows 0 and doLoop navigates, about three seconds after
     * the picture appeared.
     */
    private val mCountdownRunnable = object : Runnable {
        override fun run() {
            val formatText: String = resources.getString(R.string.splash_tv_skip, mSecondsLeft)
            requireView().findViewById<TextView>(R.id.tv_skip)?.text = formatText
            requireView().findViewById<TextView>(R.id.tv_skip)?.visibility = View.VISIBLE

            doLoop()
            // The decrement comes after doLoop, so the shown number and the zero check use the
            // same value; the first run also moves mSecondsLeft off 3, which disarms
            // mDelayRunnable.
            mSecondsLeft--
        }
    }

    private val mDelayRunnable = object : Runnable {
        override fun run() {
            // Still 3 means the countdown never ran.
            if (mSecondsLeft == 3) {
                mHandler.removeCallbacks(mCountdownRunnable)
                turnToNextPage()
            }
        }
    }

    private fun showRequestDlg() {
        val view = View.inflate(_mActivity, R.layout.dlg_store_paypal_risk, null)
        view.layoutParams = ConstraintLayout.LayoutParams(SizeUtils.dp2px(325f), SizeUtils.dp2px(250f))

        val dlg = Dialog(_mActivity, R.style.ActionSheetDialogStyle)
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dlg.dismiss()
            turn(UIPages.PAYPAL_RISK_REQUEST_F)
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dlg.dismiss()
        }

        dlg.setCanceledOnTouchOutside(false)
        dlg.setCancelable(false)
        dlg.setContentView(view)
        dlg.show()
    }

    @Subscribe(tags = [Tag("rx_bus_domain_ok")])
    fun onDomainOk(event: String) {
        // Runs the request on an IO thread; results come back through the StringCallback in
        // httpRequest.
        doOnIOThread(Runnable { httpRequest() })
    }

    private fun initHttpUrls() {
        NetWorkUtils.poolDomains(0)
    }

    private fun httpRequest() {
        HttpApiHelper.getSplashData(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                // Fresh and cached answers both go to doCallback; a null response or body becomes
                // an empty string.
                if (CheckLoginJson.isNotTokenFailure(response)) {
                    val json = response?.body() ?: ""
                    doCallback(json)
                }
            }

            override fun onCacheSuccess(response: Response<String>?) {
                super.onCacheSuccess(response)
                if (CheckLoginJson.isNotTokenFailure(response, false)) {
                    val json = response?.body() ?: ""
                    doCallback(json)
                }
            }
        })
    }

    private fun doCallback(json: String) {
        // An answer that comes after the page was left is dropped.
        if (view == null) return
        try {
            val type = object : TypeToken<BaseBean<List<SplashBean>>>() {}.type
            val bean = GsonUtils.parseJson<BaseBean<List<SplashBean>>>(json, type)
            if (bean.isOk()) {
                // A null data field is treated like an empty list.
                val list: List<SplashBean> = bean.getData() ?: ArrayList()

                if (list.isNotEmpty()) {
                    showSplashPic(list)
                } else {
                    // Success with no pictures navigates at once rather than waiting for the
                    // fallback.
                    turnToNextPage()
                }
            } else {
                // On a failed result or a caught parse exception nothing navigates here; the
                // pending mDelayRunnable still moves on after three seconds.
                logE("error-json", bean.getMsg() ?: "")
                ToastUtils.showShort(bean.getMsg())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSplashPic(list: List<SplashBean>) {
        val mmkv = MMKV.defaultMMKV()
        // splash_index is 1-based and rotates through the list across launches: with 3 pictures,
        // stored values 1, 2 and 3 show items 0, 1 and 2, while a stored 4 exceeds the size, so
        // item 0 is shown and 2 is stored next.
        val index = mmkv.decodeInt("splash_index", 1)
        val realIndex = if (index > list.size) 1 else index
        val bean = list[realIndex - 1]
        bean?.apply {
            // Starting the countdown changes mSecondsLeft, which disarms the fallback timer.
            mHandler.post(mCountdownRunnable)

            Glide.with(this@SplashFragment)
                .load(pic)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(requireView().findViewById<ImageView>(R.id.iv))

            // A tap stops the countdown, stores the tap time in MMKV, sets the splash-turn flag on
            // HomeViewModel and saves this bean in Hawk under "splash_bean" before navigating.
            requireView().findViewById<ImageView>(R.id.iv).setOnClickListener {
                mHandler.removeCallbacks(mCountdownRunnable)

                mmkv.encode("splash_turn_time", System.currentTimeMillis())
                HomeViewModel.setSplashTurn(true)

                Hawk.put("splash_bean", this)
                turnToNextPage()
            }
        }
        mmkv.encode("splash_index", realIndex + 1)
    }

    private fun turnToNextPage() {
        // Only the fallback is cancelled here; the skip and picture handlers remove
        // mCountdownRunnable themselves, and onDestroyView clears whatever is left.
        mHandler.removeCallbacks(mDelayRunnable)

        replaceFragment(MainFragment(), false)
    }

    override fun onDestroyView() {
        // Passing null drops every pending runnable on mHandler, so no countdown or fallback calls
        // requireView after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun doLoop() {
        // At zero it navigates instead of scheduling another tick.
        if (mSecondsLeft == 0) {
            turnToNextPage()
        } else {
            mHandler.postDelayed(mCountdownRunnable, 1000L)
        }
    }
}
