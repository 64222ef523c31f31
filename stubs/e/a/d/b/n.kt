// Stand-in for the ad SDK's set-up entry point (obfuscated as e.a.d.b.n): the ad service is not
// rebuilt. It records what the plug-in sets, and ads load only once an app id and key are given.
package e.a.d.b

import android.content.Context
import android.os.Handler
import android.os.Looper

object n {
    var debug = false
    var appId: String? = null
    var appKey: String? = null
    var channel: String? = null

    @JvmStatic
    fun s(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun h(context: Context, appId: String?, appKey: String?) {
        this.appId = appId
        this.appKey = appKey
    }

    @JvmStatic
    fun p(channel: String) {
        this.channel = channel
    }

    /** Why a load of [placementId] fails, or null when it can load. */
    internal fun loadError(placementId: String?): p? = when {
        appId.isNullOrEmpty() || appKey.isNullOrEmpty() -> e.a.d.b.p("app id or app key not set")
        placementId.isNullOrEmpty() -> e.a.d.b.p("placement id empty")
        else -> null
    }

    /** Callbacks reach the app on the UI thread, as the ad SDK calls back. */
    internal fun post(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }
}
