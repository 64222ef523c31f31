// Stand-in for the ad SDK's banner listener (obfuscated as e.a.a.d.a_2): the ad service is not rebuilt.
package e.a.a.d

import e.a.d.b.b_2
import e.a.d.b.p

interface a_2 {
    /** Auto-refresh failed. */
    fun a(error: p)

    /** Auto-refreshed. */
    fun b(entity: b_2)

    /** Load failed. */
    fun c(error: p)

    /** Shown. */
    fun d(entity: b_2)

    /** Clicked. */
    fun e(entity: b_2)

    /** Closed. */
    fun f(entity: b_2)

    /** Loaded. */
    fun g()
}
