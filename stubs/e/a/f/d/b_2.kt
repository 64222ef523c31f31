// Stand-in for the ad SDK's rewarded-video listener (obfuscated as e.a.f.d.b_2): the ad service is not rebuilt.
package e.a.f.d

import e.a.d.b.b_2
import e.a.d.b.p

interface b_2 {
    /** Load failed. */
    fun a(error: p)

    /** Play ended. */
    fun b(entity: b_2)

    /** Closed. */
    fun c(entity: b_2)

    /** Rewarded. */
    fun d(entity: b_2)

    /** Clicked. */
    fun e(entity: b_2)

    /** Play started. */
    fun f(entity: b_2)

    /** Play failed. */
    fun g(error: p, entity: b_2)

    /** Loaded. */
    fun h()
}
