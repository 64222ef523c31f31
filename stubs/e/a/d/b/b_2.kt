// Stand-in for the ad SDK's ad info (obfuscated as e.a.d.b.b_2): the placement that an event
// concerns, and the reward that a rewarded ad hands out.
package e.a.d.b

class b_2(val placementId: String, private val rewardAmount: Int = 0, private val rewardLabel: String = "") {
    fun w(): Int = rewardAmount

    fun v(): String = rewardLabel

    override fun toString() = "AdInfo(placementId=$placementId, rewardAmount=$rewardAmount, rewardLabel=$rewardLabel)"
}
