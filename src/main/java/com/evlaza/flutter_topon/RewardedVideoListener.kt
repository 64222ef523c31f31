/*
 * Base implementation of e.a.f.d.b_2 used by RewardVideo. Each override writes one Logger line
 * tagged with the placement id given to the constructor and does nothing else, and Logger discards
 * that line. RewardVideo passes its ad unit id as that id and calls super before its own handling.
 */
package com.evlaza.flutter_topon

import e.a.d.b.b_2
import e.a.d.b.p

/**
 * placementId is stored only to appear in log text.
 */
open class RewardedVideoListener(private val placementId: String) : e.a.f.d.b_2 {
    /**
     * 激励广告加载失败回调方法
     */
    override fun a(error: p) {
        Logger.info("onRewardedVideoAdFailed[placement id is $placementId] --- $error")
    }

    /**
     * 激励广告播放结束回调
     */
    override fun b(entity: b_2) {
        Logger.info("onRewardedVideoAdPlayEnd[placement id is $placementId] --- $entity")
    }

    /**
     * 激励广告关闭回调
     */
    override fun c(entity: b_2) {
        Logger.info("onRewardedVideoAdClosed[placement id is $placementId] --- $entity")
    }

    /**
     * 激励广告奖励回调
     */
    override fun d(entity: b_2) {
        Logger.info("onReward[placement id is $placementId] --- $entity")
    }

    /**
     * 激励广告点击回调方法
     */
    override fun e(entity: b_2) {
        Logger.info("onRewardedVideoAdPlayClicked[placement id is $placementId] --- $entity")
    }

    /**
     * 激励广告开始播放回调
     */
    override fun f(entity: b_2) {
        Logger.info("onRewardedVideoAdFailed[placement id is $placementId] --- $entity")
    }

    /**
     * 激励广告播放失败回调方法
     */
    override fun g(error: p, entity: b_2) {
        // g() is the one callback with both an error and an entity, so its message joins them with
        // newlines through string concatenation.
        Logger.info(
            "onRewardedVideoAdPlayFailed[placement id is " + placementId + "] --- \n" +
                    "error info is" + error + " ---\n" +
                    "ATAdInfo is" + entity
        )
    }

    /**
     * 激励广告加载成功回调方法
     */
    override fun h() {
        Logger.info("onRewardedVideoAdLoaded[placement id is $placementId]")
    }
}
