package com.evlaza.flutter_topon

import android.app.Activity
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to ToponPlugin.activity; get and set act on the receiver's live field.
 */
internal class ActivityProperty(receiver: ToponPlugin) : MutablePropertyReference0Impl(receiver, ToponPlugin::class.java, "activity", "getActivity()Landroid/app/Activity;", 0) {
    override fun get(): Any? {
        return (receiver as ToponPlugin).activity
    }

    /**
     * The cast throws ClassCastException for any value that is not an Activity, and
     * NullPointerException for null.
     */
    override fun set(value: Any?) {
        (receiver as ToponPlugin).activity = value as Activity
    }
}
