/*
 * Builds a 320×50 dp banner platform view for Flutter and relays its listener callbacks to Dart as
 * named events. The init block takes adUnitId and channel from the creation arguments, falling
 * back to ToponPlugin's bannerAdUnitId. It then creates the view against the plugin's Activity,
 * installs itself as listener, sizes and centres the view, and calls n(). Each overridden listener
 * method first calls its superclass version, then sends an event whose JSON payload comes from
 * AdJsonHelper through ToponPlugin.notifyFlutter.
 */
package com.evlaza.flutter_topon

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugin.platform.PlatformView

/**
 * Being both the BannerListener and the PlatformView lets the same object be passed to
 * setBannerAdListener and returned to Flutter.
 */
class BannerPlatformView(args: Map<String, Any?>?) : BannerListener(), PlatformView {
    /**
     * Stays null unless the creation arguments hold a "channel" entry.
     */
    private var channel: String? = null
    private lateinit var adUnitId: String
    private val bannerView: e.a.a.d.b_2

    fun dpToPx(context: Context, dp: Int): Int {
        val r = context.resources
        // Adding 0.5 before truncating rounds to nearest: 50 dp at density 2.625 is 131.25, giving
        // 131 px.
        return ((dp * r.displayMetrics.density) + 0.5).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        val r = context.resources
        // Used only in the size log written by g().
        return r.displayMetrics.widthPixels
    }

    fun pxToDp(context: Context, px: Int): Int {
        val r = context.resources
        // Same rounding in reverse: 131 px at density 2.625 is about 49.9, which plus 0.5 gives 50
        // dp.
        return ((px / r.displayMetrics.density) + 0.5).toInt()
    }

    override fun getView(): View {
        Logger.info("get banner")
        // Returns the same view instance on every call.
        return bannerView
    }

    override fun dispose() {
        Logger.info("dispose banner")
        // Any Exception from l() or from clearing the listener is only logged, so dispose does not
        // propagate it.
        try {
            bannerView.l()
            bannerView.setBannerAdListener(null)
        } catch (e: Exception) {
            Logger.warn("dispose destroy banner error")
        }
    }

    override fun e(bannerAdExtra: e.a.d.b.b_2) {
        super.e(bannerAdExtra)
        // Payload carries adType "BannerAd", adUnitId and, when set, channel.
        ToponPlugin.instance.notifyFlutter("onAdClicked", AdJsonHelper.createAdJson(adUnitId, channel, "BannerAd").toString())
    }

    override fun d(bannerAdExtra: e.a.d.b.b_2) {
        super.d(bannerAdExtra)
        ToponPlugin.instance.notifyFlutter("onAdDisplayed", AdJsonHelper.createAdJson(adUnitId, channel, "BannerAd").toString())
    }

    override fun f(bannerAdExtra: e.a.d.b.b_2) {
        super.f(bannerAdExtra)
        ToponPlugin.instance.notifyFlutter("onAdHidden", AdJsonHelper.createAdJson(adUnitId, channel, "BannerAd").toString())
    }

    override fun g() {
        super.g()
        Logger.info(
            """
                banner size in pixels is ${bannerView.width} x ${bannerView.height}
                banner size in dps is ${pxToDp(ToponPlugin.instance.activity, bannerView.width)} x ${pxToDp(
                ToponPlugin.instance.activity,
                bannerView.height
            )}
                screen width is ${getScreenWidth(ToponPlugin.instance.activity)}
                """.trimIndent()
        )
        // Logs pixel and dp sizes with the screen width, then sends "onAdLoaded" with the channel
        // argument passed as null.
        ToponPlugin.instance.notifyFlutter("onAdLoaded", AdJsonHelper.createAdJson(adUnitId, null, "BannerAd").toString())
    }

    override fun c(adError: e.a.d.b.p) {
        super.c(adError)
        // The error code comes from adError.c().
        ToponPlugin.instance.notifyFlutter("onAdLoadFailed", AdJsonHelper.createAdJson(adUnitId, null, "BannerAd", adError.c()).toString())
    }

    override fun a(adError: e.a.d.b.p) {
        super.a(adError)
        ToponPlugin.instance.notifyFlutter("onAdDisplayFailed", AdJsonHelper.createAdJson(adUnitId, channel, "BannerAd", adError.c()).toString())
    }

    init {
        if (args != null) {
            // A non-null channel that is not a String throws ClassCastException.
            if (args["channel"] != null) {
                channel = args["channel"] as String
            }
        }
        if (args != null) {
            // An explicit adUnitId wins; otherwise the id stored by the plugin's "init" call is
            // used, and `!!` throws if "init" has not set it.
            if (args["adUnitId"] != null) {
                adUnitId = args["adUnitId"] as String
                bannerView = e.a.a.d.b_2(ToponPlugin.instance.activity)
                bannerView.setPlacementId(adUnitId)
            }else{
                bannerView = e.a.a.d.b_2(ToponPlugin.instance.activity)
                adUnitId =ToponPlugin.instance.bannerAdUnitId!!
                bannerView.setPlacementId(adUnitId)
            }
        }else{
            bannerView = e.a.a.d.b_2(ToponPlugin.instance.activity)
            adUnitId =ToponPlugin.instance.bannerAdUnitId!!
            bannerView.setPlacementId(adUnitId)
        }
        bannerView.setBannerAdListener(this)
        // Fixed 320×50 dp, e.g. 840×131 px at density 2.625.
        val W = dpToPx(ToponPlugin.instance.activity, 320)
        val H = dpToPx(ToponPlugin.instance.activity, 50)
        val layoutParams = FrameLayout.LayoutParams(W, H)
        layoutParams.gravity = Gravity.CENTER
        bannerView.layoutParams = layoutParams
        bannerView.n()
        Logger.info("create banner")

    }

}
