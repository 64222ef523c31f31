// Stand-in for the Flutter engine's platform views (PlatformView, PlatformViewFactory,
// PlatformViewRegistry): the engine is not rebuilt; the host creates views through the registry.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View
import io.flutter.plugin.common.MessageCodec

interface PlatformView {
    fun getView(): View

    fun dispose()
}

/**
 * The codec is ignored, unlike in Flutter, so creation args arrive unencoded.
 */
abstract class PlatformViewFactory(createArgsCodec: MessageCodec<Any?>) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}

/** Keeps each factory under its view type, so that the host can create that view. */
class PlatformViewRegistry {
    val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.put(viewTypeId, factory) == null
}
