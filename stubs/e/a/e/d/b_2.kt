// Stand-in for the ad SDK's interstitial listener (obfuscated as e.a.e.d.b_2): the ad service is not rebuilt.
package e.a.e.d

import e.a.d.b.b_2
import e.a.d.b.p

interface b_2 {
    /** Video started. */
    fun a(entity: b_2)

    /** Video ended. */
    fun b(entity: b_2)

    /** Video failed to play. */
    fun c(error: p)

    /** Closed. */
    fun d(entity: b_2)

    /** Load failed. */
    fun e(error: p)

    /** Shown. */
    fun f(entity: b_2)

    /** Loaded. */
    fun g()

    /** Clicked. */
    fun h(entity: b_2)
}
