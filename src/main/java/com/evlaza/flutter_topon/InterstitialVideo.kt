/*
 * Drives one interstitial ad unit for ToponPlugin. It builds the ad object on the plugin's
 * activity and registers itself as listener. It turns each listener event into a JSON string sent
 * through notifyFlutter, and resolves a pending show callback at most once per show. After a
 * failed load or a failed display it queues retryRunnable on handler for 1000 ms later, while a
 * close calls ad.i() straight away.
 */
package com.evlaza.flutter_topon

import android.os.Handler
import e.a.d.b.b_2
import e.a.d.b.p
import e.a.e.d.a_2
import java.util.Collections

class InterstitialVideo(
    private val adUnitId: String
) : InterstitialListener() {
    /**
     * Set only by a show that found the ad ready, and cleared after it is answered or by destroy,
     * so each stored callback fires at most once.
     */
    private var callback: AdCallback<Boolean>? = null
    /**
     * Kept from the last ready show and sent with display, click, close and display-failure
     * events; load events pass null instead.
     */
    private var scene: String? = null
    private var ad: a_2 = a_2(ToponPlugin.instance.activity, adUnitId)
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object.
     */
    private val handler = Handler()
    // Reloads the ad unless one is already ready
    private val retryRunnable = Runnable {
        if (!isReady) {
            ad.i()
        }
    }

    init {
        ad.n(this)
        val extras: Map<String, Any> =
            Collections.singletonMap<String, Any>("is_use_rewarded_video_as_interstitial", false)
        ad.p(extras)
        ad.i()
    }

    override fun c(error: p) {
        super.c(error)
        callback?.onResult(false)
        callback = null
        // Removing before posting keeps at most one retry queued.
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, 1000)
        ToponPlugin.instance.notifyFlutter(
            "onAdDisplayFailed",
            AdJsonHelper.createAdJson(adUnitId, scene, "InterstitialAd", error.c()).toString()
        )
    }

    override fun d(entity: b_2) {
        super.d(entity)
        callback?.onResult(true)
        callback = null
        ad.i()
        ToponPlugin.instance.notifyFlutter(
            "onAdHidden",
            AdJsonHelper.createAdJson(adUnitId, scene, "InterstitialAd").toString()
        )
    }

    override fun e(error: p) {
        super.e(error)
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, 1000)
        ToponPlugin.instance.notifyFlutter(
            "onAdLoadFailed",
            AdJsonHelper.createAdJson(adUnitId, null, "InterstitialAd", error.c()).toString()
        )
    }

    override fun f(entity: b_2) {
        super.f(entity)
        ToponPlugin.instance.notifyFlutter(
            "onAdDisplayed",
            AdJsonHelper.createAdJson(adUnitId, scene, "InterstitialAd").toString()
        )
    }

    override fun g() {
        super.g()
        ToponPlugin.instance.notifyFlutter(
            "onAdLoaded",
            AdJsonHelper.createAdJson(adUnitId, null, "InterstitialAd").toString()
        )
    }

    override fun h(entity: b_2) {
        super.h(entity)
        ToponPlugin.instance.notifyFlutter(
            "onAdClicked",
            AdJsonHelper.createAdJson(adUnitId, scene, "InterstitialAd").toString()
        )
    }

    fun destroy() {
        callback = null
        ad.n(null)
        handler.removeCallbacks(retryRunnable)
    }

    val isReady: Boolean
        get() = ad.g()

    fun show(callback: AdCallback<Boolean>?, scene: String?) {
        if (isReady) {
            this.scene = scene
            this.callback = callback
            ad.r(ToponPlugin.instance.activity)
        } else {
            callback?.onResult(false)
            handler.removeCallbacks(retryRunnable)
            ad.i()
        }
    }

}
