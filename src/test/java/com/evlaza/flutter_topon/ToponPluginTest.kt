/*
 * Tests ToponPlugin over the "flutter_topon" channel with a fresh Engine per test, checking each
 * reply and the ordered events sent toward Dart. Ad callbacks are posted to the main looper, so
 * engine.call and idle decide when they run. Tests that call the plug-in's listeners directly use
 * send without idle, so their own call lands before the queued callbacks. Moving the looper clock
 * checks the retry delays after failed loads.
 */
package com.evlaza.flutter_topon

import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.evlaza.example.Engine
import e.a.d.b.b_2
import e.a.d.b.p
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToponPluginTest {
    private lateinit var engine: Engine

    /**
     * Each event reads as the method, a space, then the JSON arguments. The failure code is the
     * message n.loadError gives when appKey is empty.
     */
    private val rewardLoaded = """onAdLoaded {"adType":"RewardAd","adUnitId":"reward-unit"}"""
    private val interstitialLoaded = """onAdLoaded {"adType":"InterstitialAd","adUnitId":"interstitial-unit"}"""
    private val rewardLoadFailed =
        """onAdLoadFailed {"adType":"RewardAd","adUnitId":"reward-unit","errorCode":"app id or app key not set"}"""
    private val interstitialLoadFailed =
        """onAdLoadFailed {"adType":"InterstitialAd","adUnitId":"interstitial-unit","errorCode":"app id or app key not set"}"""

    @Before
    fun attach() {
        engine = Engine()
    }

    private fun call(method: String, arguments: Any? = null) = engine.call("flutter_topon", method, arguments)

    /** The events that reached Dart since the last look, as method and JSON. */
    private fun events() = engine.events.map { "${it.first} ${it.second}" }.also { engine.events.clear() }

    @Test
    fun initLoadsBothAdsAndBannerIsRegistered() {
        // The banner factory is already registered on attach, before init.
        assertTrue(engine.registry.factories["/banner_ad"] is BannerViewFactory)
        assertEquals(true, call("init", Engine.initArgs()))
        assertEquals(listOf(rewardLoaded, interstitialLoaded), events())
        assertEquals(true, call("isRewardAdReady"))
        assertEquals(true, call("isInterstitialAdReady"))
    }

    @Test
    fun rewardedAdShowsRewardsAndReloads() {
        call("init", Engine.initArgs())
        events()
        assertEquals(true, call("showRewardAd", "level_end"))
        val tags = """"adType":"RewardAd","adUnitId":"reward-unit","channel":"level_end""""
        // The play start yields both onRewardedVideoStarted and onAdDisplayed. After onAdHidden
        // the ad loads again, giving rewardLoaded once more.
        assertEquals(
            listOf(
                "onRewardedVideoStarted {$tags}", "onAdDisplayed {$tags}", "onRewardedVideoCompleted {$tags}",
                """onUserRewarded {$tags,"rewardAmount":1,"rewardLabel":"coin"}""", "onAdHidden {$tags}", rewardLoaded
            ),
            events()
        )
        // The reload made the ad ready again. send leaves the show's callbacks queued, so the
        // close (c) called directly on rewardVideo arrives before any reward, and the pending show
        // replies false.
        val closedEarly = engine.send("flutter_topon", "showRewardAd", "level_end")
        engine.topon.rewardVideo.c(b_2("reward-unit"))
        assertEquals(false, closedEarly.value)
    }

    @Test
    fun interstitialAdShowsClosesAndReloads() {
        call("init", Engine.initArgs())
        events()
        assertEquals(true, call("showInterstitialAd", "menu"))
        val tags = """"adType":"InterstitialAd","adUnitId":"interstitial-unit","channel":"menu""""
        // The video start and end that the interstitial also reports give no events.
        assertEquals(listOf("onAdDisplayed {$tags}", "onAdHidden {$tags}", interstitialLoaded), events())
    }

    @Test
    fun bannerLoadsCentredShowsClicksAndIsDisposed() {
        call("init", Engine.initArgs())
        events()
        val banner = engine.createBanner(mapOf("adUnitId" to "banner-home", "channel" to "home"))
        engine.idle()
        val view = banner.getView()
        val params = view.layoutParams as FrameLayout.LayoutParams
        val density = engine.activity.resources.displayMetrics.density
        // Converts 320 by 50 dp to pixels with rounding. At density 1.5 that is (480.5).toInt() =
        // 480 by (75.5).toInt() = 75, centred.
        assertEquals(listOf((320 * density + 0.5).toInt(), (50 * density + 0.5).toInt(), Gravity.CENTER),
            listOf(params.width, params.height, params.gravity))
        view.performClick()
        engine.idle()
        banner.dispose()
        // This click comes after dispose, so only the first click appears as onAdClicked.
        view.performClick()
        engine.idle()
        val tags = """"adType":"BannerAd","adUnitId":"banner-home""""
        assertEquals(
            listOf("onAdLoaded {$tags}", """onAdDisplayed {$tags,"channel":"home"}""", """onAdClicked {$tags,"channel":"home"}"""),
            events()
        )
    }

    @Test
    fun bannerTakesInitUnitIdAndLoadFailureHasNoChannel() {
        call("init", Engine.initArgs())
        events()
        // A banner with no adUnitId takes banner_ad_unit_id from init, while one with an empty id
        // fails. Both banners' callbacks run in the one idle below, in creation order.
        engine.createBanner(mapOf("channel" to "home"))
        engine.createBanner(mapOf("adUnitId" to "", "channel" to "home"))
        engine.idle()
        assertEquals(
            listOf(
                """onAdLoaded {"adType":"BannerAd","adUnitId":"banner-unit"}""",
                """onAdDisplayed {"adType":"BannerAd","adUnitId":"banner-unit","channel":"home"}""",
                """onAdLoadFailed {"adType":"BannerAd","adUnitId":"","errorCode":"placement id empty"}"""
            ),
            events()
        )
    }

    @Test
    fun activityDetachDestroysAdsAndQueuedReloads() {
        // Both loads fail, so the rewarded ad's reload is queued 10 s on.
        call("init", Engine.initArgs(appKey = ""))
        events()
        // Not ready: the interstitial reloads at once, and that load's failure is still posted.
        engine.send("flutter_topon", "showInterstitialAd", "menu")
        engine.topon.onDetachedFromActivity()
        engine.idle()
        // The queued failure reaches no listener. A nextScheduledTaskTime of zero means no retry
        // is left on the main looper.
        assertEquals(emptyList<String>(), events())
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun unknownMethodsAndEngineDetachAreNotImplemented() {
        assertEquals("notImplemented", call("loadAd"))
        assertEquals("notImplemented", engine.call("flutter_mashup", "loadAd"))
        engine.detach()
        // With its handler gone, a channel falls to BinaryMessenger's notImplemented, so even init
        // is not implemented now.
        assertEquals("notImplemented", call("init", Engine.initArgs()))
        assertEquals("notImplemented", engine.call("flutter_mashup", "getAllSharedPreferences"))
    }

    @Test
    fun showWhenNotReadyRepliesFalseAndReloadsAtOnce() {
        call("init", Engine.initArgs(appKey = ""))
        events()
        // Each failed show starts a load at once. No clock moves, so the two failures come from
        // these loads, not from the delayed retries.
        assertEquals(false, call("showRewardAd", "level_end"))
        assertEquals(false, call("showInterstitialAd", "menu"))
        assertEquals(listOf(rewardLoadFailed, interstitialLoadFailed), events())
    }

    @Test
    fun loadFailureReloadsAfterOneSecondForInterstitialAndTenForReward() {
        call("init", Engine.initArgs(appKey = ""))
        assertEquals(listOf(rewardLoadFailed, interstitialLoadFailed), events())
        // At 999 ms nothing has run, and at 1 000 ms the interstitial retries. The reward retry
        // lands at 999 + 1 + 8 999 + 1 = 10 000 ms. Interstitial retries keep failing every second
        // meanwhile, so the later checks test membership rather than equality.
        engine.idle(999)
        assertEquals(emptyList<String>(), events())
        engine.idle(1)
        assertEquals(listOf(interstitialLoadFailed), events())
        engine.idle(8_999)
        assertFalse(rewardLoadFailed in events())
        engine.idle(1)
        assertTrue(rewardLoadFailed in events())
    }

    @Test
    fun playFailureAndVideoErrorReplyFalseToPendingShow() {
        call("init", Engine.initArgs())
        events()
        val reward = engine.send("flutter_topon", "showRewardAd", "level_end")
        // Play failure and video error are called straight on the plug-in's listeners. With no
        // idle, the shows' queued callbacks never run, so only these two display failures appear.
        engine.topon.rewardVideo.g(p("play error"), b_2("reward-unit"))
        val interstitial = engine.send("flutter_topon", "showInterstitialAd", "menu")
        engine.topon.interstitialVideo.c(p("video error"))
        assertEquals(listOf(false, false), listOf(reward.value, interstitial.value))
        assertEquals(
            listOf(
                """onAdDisplayFailed {"adType":"RewardAd","adUnitId":"reward-unit","channel":"level_end","errorCode":"play error"}""",
                """onAdDisplayFailed {"adType":"InterstitialAd","adUnitId":"interstitial-unit","channel":"menu","errorCode":"video error"}"""
            ),
            events()
        )
    }
}
