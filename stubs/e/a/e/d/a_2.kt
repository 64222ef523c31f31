// Stand-in for the ad SDK's interstitial ad (obfuscated as e.a.e.d.a_2): the ad service is not
// rebuilt. A load with an app id, key and placement id makes it ready; a show uses it up and
// reports shown, video start, video end and close.
package e.a.e.d

import android.app.Activity
import android.content.Context
import e.a.d.b.n

class a_2(context: Context, private val placementId: String) {
    private var listener: b_2? = null
    private var extras: Map<String, Any> = emptyMap()
    private var ready = false

    fun n(listener: b_2?) {
        this.listener = listener
    }

    fun p(extras: Map<String, Any>) {
        this.extras = extras
    }

    fun i() {
        val error = n.loadError(placementId)
        ready = error == null
        report { if (error != null) it.e(error) else it.g() }
    }

    fun g(): Boolean = ready

    fun r(activity: Activity) {
        if (!ready) return
        ready = false
        val info = e.a.d.b.b_2(placementId)
        report { it.f(info) }
        report { it.a(info) }
        report { it.b(info) }
        report { it.d(info) }
    }

    private fun report(event: (b_2) -> Unit) = n.post { listener?.let(event) }
}
