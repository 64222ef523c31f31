/*
 * Implements e.a.a.d.a_2 by logging each callback under an event label, followed by its error or
 * entity argument where one is passed; since Logger.info is a no-op, nothing observable happens
 * unless a subclass overrides.
 */
package com.evlaza.flutter_topon

import e.a.d.b.b_2
import e.a.d.b.p

open class BannerListener : e.a.a.d.a_2 {

    override fun a(error: p) {
        Logger.info("onBannerAutoRefreshFail --- $error")
    }

    override fun b(entity: b_2) {
        Logger.info("onBannerAutoRefreshed --- $entity")
    }

    override fun c(error: p) {
        Logger.info("onBannerFailed --- $error")
    }

    override fun d(entity: b_2) {
        Logger.info("onBannerShow --- $entity")
    }

    override fun e(entity: b_2) {
        Logger.info("onBannerClicked  --- $entity")
    }

    override fun f(entity: b_2) {
        Logger.info("onBannerClose --- $entity")
    }

    override fun g() {
        Logger.info("onBannerLoaded")
    }
}
