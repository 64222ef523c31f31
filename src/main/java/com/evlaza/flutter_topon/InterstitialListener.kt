/*
 * Gives InterstitialVideo a base implementation of e.a.e.d.b_2 in which each override only writes
 * a labelled line through Logger, which discards it; InterstitialVideo calls super first in each
 * override it makes and then adds its own handling.
 */
package com.evlaza.flutter_topon

import e.a.d.b.b_2
import e.a.d.b.p

abstract class InterstitialListener : e.a.e.d.b_2 {
    /**
     * 插屏广告视频开始播放回调
     */
    override fun a(entity: b_2) {
        Logger.info("onInterstitialAdVideoStart --- $entity")
    }

    /**
     * 视频素材播放完毕时回调
     */
    override fun b(entity: b_2) {
        Logger.info("onInterstitialAdVideoEnd --- $entity")
    }

    /**
     * 插屏广告广告素材的视频在播放时出错
     */
    override fun c(error: p) {
        Logger.info("onInterstitialAdVideoError --- $error")
    }

    /**
     * 插屏广告关闭时回调
     */
    override fun d(entity: b_2) {
        Logger.info("onInterstitialAdClose --- $entity")
    }

    /**
     * 插屏广告加载失败回调方法
     */
    override fun e(error: p) {
        Logger.info("onInterstitialAdLoadFail --- $error")
    }

    /**
     * 插屏广告展示回调方法
     */
    override fun f(entity: b_2) {
        Logger.info("onInterstitialAdShow --- $entity")
    }

    /**
     * 插屏广告加载成功回调方法
     */
    override fun g() {
        Logger.info("onInterstitialAdLoaded")
    }

    /**
     * 插屏广告点击回调方法
     */
    override fun h(entity: b_2) {
        Logger.info("onInterstitialAdClicked --- $entity")
    }
}
