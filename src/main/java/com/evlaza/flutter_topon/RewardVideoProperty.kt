package com.evlaza.flutter_topon

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to ToponPlugin.rewardVideo; set throws ClassCastException unless given a
 * RewardVideo, and NullPointerException for null.
 */
internal class RewardVideoProperty(receiver: ToponPlugin) : MutablePropertyReference0Impl(receiver, ToponPlugin::class.java, "rewardVideo", "getRewardVideo()Lcom/evlaza/flutter_topon/RewardVideo;", 0) {
    override fun get(): Any? {
        return (receiver as ToponPlugin).rewardVideo
    }

    override fun set(value: Any?) {
        (receiver as ToponPlugin).rewardVideo = value as RewardVideo
    }
}
