package com.evlaza.flutter_topon

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to ToponPlugin.interstitialVideo; set throws ClassCastException unless given an
 * InterstitialVideo, and NullPointerException for null.
 */
internal class InterstitialVideoProperty(receiver: ToponPlugin) : MutablePropertyReference0Impl(receiver, ToponPlugin::class.java, "interstitialVideo", "getInterstitialVideo()Lcom/evlaza/flutter_topon/InterstitialVideo;", 0) {
    override fun get(): Any? {
        return (receiver as ToponPlugin).interstitialVideo
    }

    override fun set(value: Any?) {
        (receiver as ToponPlugin).interstitialVideo = value as InterstitialVideo
    }
}
