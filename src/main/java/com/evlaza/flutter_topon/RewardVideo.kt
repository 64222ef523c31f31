/*
 * Works like InterstitialVideo for a rewarded unit. At construction it builds the ad on the plugin
 * activity, registers itself as listener and calls ad.i(). It forwards each event to Flutter as
 * JSON through notifyFlutter, and resolves the pending show callback at most once. Retries after a
 * load or display failure wait 10 seconds rather than 1.
 */
package com.evlaza.flutter_topon

import android.os.Handler
import e.a.d.b.b_2
import e.a.d.b.p
import e.a.f.d.a_2

/**
 * Wraps one rewarded ad unit; its events carry AdJsonHelper's default ad-type tag, "RewardAd".
 */
class RewardVideo(private val adUnitId: String) : RewardedVideoListener(adUnitId) {
    private var callback: AdCallback<Boolean>? = null
    private var scene: String? = null
    private var ad: a_2 = a_2(ToponPlugin.instance.activity, adUnitId)
    private val handler = Handler()

    // Reloads the ad unless one is already ready
    private val retryRunnable = Runnable {
        if (!isReady) {
            ad.i()
        }
    }

    init {
        ad.n(this)
        ad.i()
    }

    override fun a(error: p) {
        super.a(error)
        // 1000 * 10 gives 10,000 ms; removing first keeps a single retry queued.
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, 1000 * 10)
        ToponPlugin.instance.notifyFlutter(
            "onAdLoadFailed",
            AdJsonHelper.createAdJson(adUnitId, null, errorCode = error.c()).toString()
        )
    }

    override fun b(entity: b_2) {
        super.b(entity)
        ToponPlugin.instance.notifyFlutter(
            "onRewardedVideoCompleted",
            AdJsonHelper.createAdJson(adUnitId, scene).toString()
        )
    }

    /**
     * Close cancels any queued retry and calls ad.i() at once. A close without reward resolves the
     * pending callback false.
     */
    override fun c(entity: b_2) {
        super.c(entity)
        callback?.onResult(false)
        callback = null
        handler.removeCallbacks(retryRunnable)
        ad.i()
        ToponPlugin.instance.notifyFlutter(
            "onAdHidden",
            AdJsonHelper.createAdJson(adUnitId, scene).toString()
        )
    }


    /**
     * The reward resolves the callback true and clears it, so a later close finds it null and
     * sends no false; the JSON adds rewardAmount from entity.w() and rewardLabel from entity.v().
     */
    override fun d(entity: b_2) {
        super.d(entity)
        callback?.onResult(true)
        callback = null
        val json = AdJsonHelper.createAdJson(adUnitId, scene)
        json.put("rewardAmount", entity.w())
        json.put("rewardLabel", entity.v())

        ToponPlugin.instance.notifyFlutter("onUserRewarded", json.toString())
    }

    override fun e(entity: b_2) {
        super.e(entity)
        ToponPlugin.instance.notifyFlutter(
            "onAdClicked",
            AdJsonHelper.createAdJson(adUnitId, scene).toString()
        )
    }

    /**
     * Sends two events in this order, onRewardedVideoStarted then onAdDisplayed, each with its own
     * freshly built JSON.
     */
    override fun f(entity: b_2) {
        super.f(entity)
        ToponPlugin.instance.notifyFlutter(
            "onRewardedVideoStarted",
            AdJsonHelper.createAdJson(adUnitId, scene).toString()
        )
        ToponPlugin.instance.notifyFlutter(
            "onAdDisplayed",
            AdJsonHelper.createAdJson(adUnitId, scene).toString()
        )
    }

    /**
     * A display failure resolves false and schedules a retry; unlike close, it does not call
     * ad.i() directly.
     */
    override fun g(error: p, entity: b_2) {
        super.g(error, entity)
        callback?.onResult(false)
        callback = null
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, 1000 * 10)
        ToponPlugin.instance.notifyFlutter(
            "onAdDisplayFailed", AdJsonHelper.createAdJson(
                adUnitId, scene,
                errorCode = error.c()
            ).toString()
        )
    }

    /**
     * Only adUnitId is passed, so the JSON relies on AdJsonHelper's defaults for the other
     * arguments.
     */
    override fun h() {
        super.h()
        ToponPlugin.instance.notifyFlutter(
            "onAdLoaded",
            AdJsonHelper.createAdJson(adUnitId).toString()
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
        // Reads ad.g() directly, the same check as isReady; a ready ad has scene and callback
        // recorded before ad.s(), so events raised during display see them.
        if (ad.g()) {
            this.scene = scene
            this.callback = callback
            ad.s(ToponPlugin.instance.activity)
        } else {
            callback?.onResult(false)
            handler.removeCallbacks(retryRunnable)
            ad.i()
        }
    }

}
