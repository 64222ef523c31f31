// Stand-in for the Flutter engine's FlutterPlugin (Android embedding): the engine is not rebuilt,
// this lets the plug-ins' code compile and run; the host (an example or a test) plays the engine.
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /**
     * Unlike Flutter's binding, this offers no application context, engine or assets.
     */
    class FlutterPluginBinding(val binaryMessenger: BinaryMessenger, val platformViewRegistry: PlatformViewRegistry)
}
