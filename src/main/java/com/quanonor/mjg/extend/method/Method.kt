package com.quanonor.mjg.extend.method

import android.util.Log
import java.util.concurrent.Executors

private val ioThreads = Executors.newCachedThreadPool()

/** Runs the work on a background thread. */
fun doOnIOThread(work: Runnable) {
    ioThreads.execute(work)
}

fun logE(tag: String, msg: String) {
    Log.e(tag, msg)
}
