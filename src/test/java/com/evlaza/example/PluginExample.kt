/*
 * Drives both plug-ins without a device. Engine attaches ToponPlugin and SharedPrefsPlugin to one
 * BinaryMessenger and PlatformViewRegistry, feeds them Dart-side calls through callFromDart, and
 * collects in events what they invoke toward Dart. Ad callbacks are posted to the main looper, so
 * a call sees them only once idle runs it; send skips that step, so a caller can act while they
 * are still queued. PluginExample swaps the Dart side for printing, walks through init, shows,
 * banners and a preference read, then detaches.
 */
package com.evlaza.example

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Base64
import com.evlaza.flutter_mashup.SharedPrefsPlugin
import com.evlaza.flutter_topon.ToponPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.time.Duration

/**
 * Plays the Flutter engine for both plug-ins under Robolectric, the Android host: attaches them to
 * the engine and an activity as an app's plug-in registration does, and plays the Dart side.
 */
class Engine {
    /**
     * setup() takes the activity through create, start and resume, so the plug-ins and banner
     * views get a live activity.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val messenger = BinaryMessenger()
    val registry = PlatformViewRegistry()
    /**
     * This one binding goes to every attach and every detach, so a plug-in sees the same messenger
     * and registry both times.
     */
    private val engineBinding = FlutterPluginBinding(messenger, registry)
    val topon = ToponPlugin()
    val mashup = SharedPrefsPlugin()
    private val plugins: List<FlutterPlugin> = listOf(topon, mashup)

    /** Each call that reached the Dart side, as method and arguments. */
    val events = ArrayList<Pair<String, Any?>>()

    /**
     * dartSide is set before any plug-in attaches, so a call made toward Dart during attach is
     * already recorded. The cast throws ClassCastException for a plug-in that is not
     * ActivityAware.
     */
    init {
        // The channel name is dropped, so calls from both channels land in one list in arrival
        // order.
        messenger.dartSide = { _, call -> events.add(call.method to call.arguments) }
        for (plugin in plugins) {
            plugin.onAttachedToEngine(engineBinding)
            (plugin as ActivityAware).onAttachedToActivity(ActivityPluginBinding(activity))
        }
    }

    /** A Dart caller's pending reply: "notImplemented", or "none" until one comes. */
    class Reply : MethodChannel.Result {
        /**
         * Starting at "none" tells a reply not yet given apart from success(null), which stores
         * null.
         */
        var value: Any? = "none"

        override fun success(result: Any?) {
            value = result
        }

        override fun notImplemented() {
            value = "notImplemented"
        }
    }

    /**
     * Returns without running the looper. A handler that answers synchronously has already filled
     * the Reply, but anything it posted to the main looper, such as ad callbacks, is still queued.
     */
    fun send(channel: String, method: String, arguments: Any? = null) =
        Reply().also { messenger.callFromDart(channel, MethodCall(method, arguments), it) }

    /** Sends a call as the Dart side does, lets the main looper run, and returns the reply. */
    fun call(channel: String, method: String, arguments: Any? = null): Any? =
        send(channel, method, arguments).also { idle() }.value

    /** Runs what the main looper has due, after moving its clock on by [millis]. */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * getValue throws NoSuchElementException when no factory is registered under "/banner_ad".
     * Every banner gets view id 0.
     */
    fun createBanner(args: Map<String, Any?>?): PlatformView = registry.factories.getValue("/banner_ad").create(activity, 0, args)

    /**
     * Each plug-in leaves the activity before the engine. ToponPluginTest expects channel calls
     * after this to come back not implemented.
     */
    fun detach() {
        for (plugin in plugins) {
            (plugin as ActivityAware).onDetachedFromActivity()
            plugin.onDetachedFromEngine(engineBinding)
        }
    }

    companion object {
        /**
         * An empty appKey makes n.loadError fail every load with "app id or app key not set",
         * which drives the retry paths in the tests.
         */
        fun initArgs(appKey: String = "key") = mapOf(
            "topon_app_id" to "app", "topon_app_key" to appKey, "topon_channel" to "store",
            "reward_ad_unit_id" to "reward-unit", "interstitial_ad_unit_id" to "interstitial-unit",
            "banner_ad_unit_id" to "banner-unit"
        )

        /** A list as the app's preferences store it: a prefix, then the Base64 of the serialized list. */
        fun encodeList(prefix: String, list: List<String>): String {
            val bytes = ByteArrayOutputStream()
            // An ArrayList is written because it is Serializable. use closes the stream, which
            // flushes the object data before the bytes are read.
            ObjectOutputStream(bytes).use { it.writeObject(ArrayList(list)) }
            return prefix + Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
        }

        /**
         * By their names, these mark a list, a BigInteger and a double. SharedPrefsPluginTest
         * expects a stored string that begins with one to come back decoded as that type.
         */
        const val LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"
        const val BIG_INTEGER_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy"
        const val DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu"
    }
}

/** The example: run with `mvn -q test -Dtest=PluginExample`; prints each reply and each event. */
@RunWith(RobolectricTestRunner::class)
class PluginExample {
    @Test
    fun run() {
        val engine = Engine()
        // Replacing dartSide after Engine has attached leaves events empty here; each call toward
        // Dart is printed instead.
        engine.messenger.dartSide = { channel, call -> println("event on $channel: ${call.method} ${call.arguments}") }
        fun call(channel: String, method: String, arguments: Any? = null) =
            println("reply to $method on $channel: ${engine.call(channel, method, arguments)}")

        call("flutter_topon", "init", Engine.initArgs())
        call("flutter_topon", "isRewardAdReady")
        call("flutter_topon", "showRewardAd", "level_end")
        call("flutter_topon", "isInterstitialAdReady")
        call("flutter_topon", "showInterstitialAd", "menu")
        call("flutter_topon", "unknownMethod")

        for (args in listOf(mapOf("adUnitId" to "banner-home", "channel" to "home"), null)) {
            println("creating banner with $args")
            val banner = engine.createBanner(args)
            // The banner's load and show callbacks were posted to the main looper, so they run
            // here, before the click.
            engine.idle()
            banner.getView().performClick()
            engine.idle()
            banner.dispose()
        }

        // commit() writes synchronously, so the entries exist before the plug-in reads them.
        // "counter" lacks the "flutter." prefix, which SharedPrefsPluginTest expects to keep an
        // entry out of the result.
        engine.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("flutter.name", "Ada")
            .putInt("counter", 3)
            .putString("flutter.ratio", Engine.DOUBLE_PREFIX + "0.75")
            .putString("flutter.big", Engine.BIG_INTEGER_PREFIX + "zz")
            .putString("flutter.tags", Engine.encodeList(Engine.LIST_PREFIX, listOf("a", "b")))
            .commit()
        call("flutter_mashup", "getAllSharedPreferences")
        engine.detach()
        println("detached")
    }
}
