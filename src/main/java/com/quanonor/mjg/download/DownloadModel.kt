/*
 * Links OkDownload tasks to the screens that show them and keeps a live count of active downloads.
 * bindListener stores a screen's BTDownListener by tag. If OkDownload already holds a task for
 * that tag, it also registers a DownInstallListener subclass on it. That listener refreshes the
 * count, forwards each event to the BTDownListener stored for the tag at that moment, and still
 * installs the APK on finish. The label methods read the task's status straight from OkDownload,
 * so they need no listener.
 */
package com.quanonor.mjg.download

import android.arch.lifecycle.MutableLiveData
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import com.quanonor.mjg.R
import java.io.File

/**
 * The download listeners of the app, one per task tag.
 */
object DownloadModel {

    /**
     * The task listener registered for each tag; it is exposed to Java callers as a static through
     * getListenMap.
     */
    private val listenMap = HashMap<String, DownloadListener>()

    /** The screen listener of each game id, told of its task's events. */
    private val btListeners = HashMap<String, BTDownListener>()

    /** How many downloads are waiting or running. */
    val downCountData = MutableLiveData<Int>()

    @JvmStatic
    fun getListenMap(): HashMap<String, DownloadListener> = listenMap

    fun freshDownCount() {
        // Counts each task OkDownload holds whose status is WAITING or LOADING; paused, failed and
        // finished tasks are left out.
        val count = OkDownload.getInstance().taskMap.values.count {
            it.progress.status == Progress.WAITING || it.progress.status == Progress.LOADING
        }
        // LiveData.setValue is allowed only on the main thread, so from a download thread the
        // count is posted instead and arrives later.
        if (Looper.myLooper() == Looper.getMainLooper()) downCountData.value = count else downCountData.postValue(count)
    }

    /**
     * fraction runs from 0 to 1; 0.456 gives 45.6, which truncates to "45%".
     */
    fun getPercents(p: Progress): String = "${(p.fraction * 100).toInt()}%"

    fun checkTaskExist(tag: String): Boolean = OkDownload.getInstance().getTask(tag) != null

    /** The download button's text for the game's task. */
    fun freshListState(tag: String): String {
        // No task for the tag means no download was started, so the plain download label is shown.
        val progress = OkDownload.getInstance().getTask(tag)?.progress ?: return Utils.getApp().getString(R.string.dl_xiazai)
        return when (progress.status) {
            Progress.LOADING -> getPercents(progress)
            Progress.WAITING -> Utils.getApp().getString(R.string.dl_dengdai)
            // A paused task and a failed task both offer to continue.
            Progress.PAUSE, Progress.ERROR -> Utils.getApp().getString(R.string.dl_jixu)
            Progress.FINISH -> Utils.getApp().getString(R.string.dl_anzhuang)
            else -> Utils.getApp().getString(R.string.dl_xiazai)
        }
    }

    /** The detail page's download button text for the game's task. */
    fun freshDetailState(tag: String): String {
        val app = Utils.getApp()
        val progress = OkDownload.getInstance().getTask(tag)?.progress ?: return app.getString(R.string.dd_lijixiazai)
        return when (progress.status) {
            Progress.LOADING -> app.getString(R.string.yixiazai) + getPercents(progress)
            Progress.WAITING -> app.getString(R.string.dd_dengdaixiazai)
            Progress.PAUSE, Progress.ERROR -> app.getString(R.string.dd_jixuxiazai)
            Progress.FINISH -> app.getString(R.string.dd_anzhuangyouxi)
            else -> app.getString(R.string.dd_lijixiazai)
        }
    }

    /** The listener follows the game's task, now or once it is made (the finished APK still installs). */
    fun bindListener(tag: String, listener: BTDownListener) {
        // Replaces any earlier listener for the tag, so only the most recently bound screen hears
        // its events.
        btListeners[tag] = listener
        // With no task yet, only the map entry is set and nothing is registered on a task here.
        OkDownload.getInstance().getTask(tag)?.let { register(it, tag) }
    }

    private fun register(task: DownloadTask, tag: String) {
        val listener = object : DownInstallListener(tag) {
            override fun onStart(progress: Progress) {
                freshDownCount()
                btListeners[tag]?.onStart()
            }

            override fun onProgress(progress: Progress) {
                freshDownCount()
                // A pause arrives as a progress event, so the status decides which callback the
                // screen gets.
                if (progress.status == Progress.PAUSE) btListeners[tag]?.onPause(progress) else btListeners[tag]?.onProgress(progress)
            }

            override fun onError(progress: Progress) {
                freshDownCount()
                btListeners[tag]?.onError()
            }

            override fun onFinish(file: File, progress: Progress) {
                freshDownCount()
                btListeners[tag]?.onFinish()
                // The screen is told first, and then the installer opens.
                super.onFinish(file, progress)
            }

            override fun onRemove(progress: Progress) {
                freshDownCount()
                btListeners[tag]?.onRemove()
            }
        }
        task.register(listener)
        // A later register for the same tag overwrites this entry.
        listenMap[tag] = listener
    }
}
