/*
 * Bridges the "flutter_topon" method channel to an ad SDK and keeps a static instance so banners
 * and callbacks can reach the channel and Activity. onAttachedToEngine registers the "/banner_ad"
 * view factory and the call handler. "init" must run first, because it stores the banner ad unit
 * id and creates the RewardVideo and InterstitialVideo that the readiness and show calls use. Show
 * calls hand the pending Result to a callback that answers it later, and notifyFlutter posts
 * events back to Dart on the UI thread.
 */
package com.evlaza.flutter_topon

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

class ToponPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    companion object {
        @JvmStatic
        lateinit var instance: ToponPlugin
    }

    private lateinit var channel : MethodChannel
    lateinit var activity: Activity
    internal lateinit var rewardVideo: RewardVideo
    internal lateinit var interstitialVideo: InterstitialVideo
    /**
     * Null until "init"; BannerPlatformView needs it when the creation arguments have no adUnitId.
     */
    var bannerAdUnitId: String? = null

    init {
        instance = this
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // Each banner created through this factory reads instance.activity, so the plugin must be
        // attached to an Activity first.
        flutterPluginBinding.platformViewRegistry
            .registerViewFactory("/banner_ad", BannerViewFactory())
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_topon")
        channel.setMethodCallHandler(this)
        Logger.info("onAttachedToEngine")
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        // The isInitialized checks skip destroy when "init" never ran.
        if (this::rewardVideo.isInitialized) {
            rewardVideo.destroy()
        }
        if (this::interstitialVideo.isInitialized) {
            interstitialVideo.destroy()
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger.info("onMethodCall - ${call.method}")
        when (call.method) {
            "init" -> {
                // Stored before initSdk, so the banner id is kept even if initSdk then throws.
                bannerAdUnitId = call.argument("banner_ad_unit_id")
                initSdk(call, result)
            }
            "isRewardAdReady" -> {
                // rewardVideo is lateinit, so this call throws if "init" has not run.
                result.success(rewardVideo.isReady)
            }
            "isInterstitialAdReady" -> {
                result.success(interstitialVideo.isReady)
            }
            "showRewardAd" -> {
                // A non-String argument becomes a null scene.
                showReward(result, call.arguments as? String)
            }
            "showInterstitialAd" -> {
                showInterstitial(result, call.arguments as? String)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun initSdk(call: MethodCall, result: MethodChannel.Result) {
        // The calls on n run in this order: s(false), then h with the application context, app id
        // and key, then p only when topon_channel is present and non-empty.
        e.a.d.b.n.s(false)
        e.a.d.b.n.h(
            activity.applicationContext, call.argument("topon_app_id"), call.argument("topon_app_key")
        )
        val channel = call.argument<String>("topon_channel")
        if (!channel.isNullOrEmpty()) {
            e.a.d.b.n.p(channel)
        }
        Logger.info("topOn init successfully")
        // Both ad unit id arguments are required: `!!` throws when either is absent, before
        // result.success is reached.
        rewardVideo = RewardVideo(call.argument<String>("reward_ad_unit_id")!!)
        interstitialVideo = InterstitialVideo(call.argument<String>("interstitial_ad_unit_id")!!)
        // Replies true as soon as these calls return; nothing here waits for an SDK callback.
        result.success(true)
    }

    private fun showInterstitial(result: MethodChannel.Result, scene: String?) {
        // The Result stays open here; InterstitialResultCallback answers it when the ad object
        // calls onResult.
        interstitialVideo.show(InterstitialResultCallback(result), scene)
    }

    private fun showReward(result: MethodChannel.Result, scene: String?) {
        rewardVideo.show(RewardResultCallback(result), scene)
    }

    /**
     * The pending Result is answered only when the ad object calls onResult.
     */
    private class RewardResultCallback(private val result: MethodChannel.Result) :
        AdCallback<Boolean>() {
        override fun onResult(value: Boolean) {
            sendResult(value)
        }

        fun sendResult(value: Boolean) {
            result.success(value)
        }

    }

    /**
     * Same shape as RewardResultCallback; Flutter accepts one reply per Result, so each instance
     * should see onResult once.
     */
    private class InterstitialResultCallback(private val result: MethodChannel.Result) :
        AdCallback<Boolean>() {
        override fun onResult(value: Boolean) {
            sendResult(value)
        }

        fun sendResult(value: Boolean) {
            result.success(value)
        }

    }

    fun notifyFlutter(method: String, arguments: Any?) {
        // Events are dropped if the channel or the Activity has not been set yet.
        if (this::channel.isInitialized) {
            if (this::activity.isInitialized) {
                // Flutter's invokeMethod must run on the platform thread, so the call is posted
                // there.
                activity.runOnUiThread(InvokeMethodTask(method, arguments))
            }
        }
    }

    private class InvokeMethodTask(private val method: String, private val arguments: Any?) :
        Runnable {
        override fun run() {
            // The channel is read through the static instance when the task runs, so the current
            // plugin instance is used.
            instance.channel.invokeMethod(method, arguments)
        }

    }
}
