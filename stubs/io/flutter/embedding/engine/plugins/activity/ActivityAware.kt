// Stand-in for the Flutter engine's ActivityAware and ActivityPluginBinding: the engine is not
// rebuilt; the host hands the plug-ins its Activity through these.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}

/**
 * Unlike Flutter's interface, this binding offers only the activity, with no result listeners.
 */
class ActivityPluginBinding(val activity: Activity)
