// Stand-in for the ad SDK's error (obfuscated as e.a.d.b.p): its code says why a load or show failed.
package e.a.d.b

class p(private val code: String) {
    fun c(): String = code

    override fun toString() = "AdError(code=$code)"
}
