// Stand-in for the ad SDK's rewarded video ad (obfuscated as e.a.f.d.a_2): the ad service is not
// rebuilt. A load with an app id, key and placement id makes it ready; a show uses it up and
// reports play start, play end, the reward and close. Its reward is always 1 "coin".
package e.a.f.d

import android.app.Activity
import android.content.Context
import e.a.d.b.n

class a_2(context: Context, private val placementId: String) {
    private var listener: b_2? = null
    private var ready = false

    fun n(listener: b_2?) {
        this.listener = listener
    }

    fun i() {
        val error = n.loadError(placementId)
        ready = error == null
        report { if (error != null) it.a(error) else it.h() }
    }

    fun g(): Boolean = ready

    fun s(activity: Activity) {
        if (!ready) return
        ready = false
        val info = e.a.d.b.b_2(placementId, 1, "coin")
        report { it.f(info) }
        report { it.b(info) }
        report { it.d(info) }
        report { it.c(info) }
    }

    private fun report(event: (b_2) -> Unit) = n.post { listener?.let(event) }
}
