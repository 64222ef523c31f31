/*
 * Builds the JSON payload sent to Flutter with each banner event.
 */
package com.evlaza.flutter_topon

import org.json.JSONObject

object AdJsonHelper {
    /**
     * Android's JSONObject.put removes the key for a null value, so a null channel or errorCode is
     * omitted rather than written as null.
     */
    fun createAdJson(adUnitId: String, channel: String? = null, adType: String = "RewardAd", errorCode: String? = null): JSONObject {
        val json = JSONObject();
        json.put("adType", adType)
        json.put("adUnitId", adUnitId)
        json.put("channel", channel)
        json.put("errorCode", errorCode)
        return  json;
    }
}
