// Stand-in for the ad SDK's banner view (obfuscated as e.a.a.d.b_2): the ad service is not rebuilt.
// A load with an app id, key and placement id shows the banner; a click on it is reported; after
// l() (destroy) nothing more is reported.
package e.a.a.d

import android.content.Context
import android.widget.FrameLayout
import e.a.d.b.n

class b_2(context: Context) : FrameLayout(context) {
    private var placementId = ""
    private var listener: a_2? = null
    private var destroyed = false

    init {
        setOnClickListener { report { it.e(e.a.d.b.b_2(placementId)) } }
    }

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    fun setBannerAdListener(listener: a_2?) {
        this.listener = listener
    }

    fun n() {
        val error = n.loadError(placementId)
        if (error != null) {
            report { it.c(error) }
        } else {
            report { it.g() }
            report { it.d(e.a.d.b.b_2(placementId)) }
        }
    }

    fun l() {
        destroyed = true
    }

    private fun report(event: (a_2) -> Unit) = n.post {
        val listener = listener
        if (!destroyed && listener != null) event(listener)
    }
}
