/*
 * Creates a BannerPlatformView for each platform view Flutter requests under the id ToponPlugin
 * registers, decoding creation arguments with StandardMessageCodec.
 */
package com.evlaza.flutter_topon

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class BannerViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        @Suppress("UNCHECKED_CAST")
        val params: Map<String, Any?>? = args as? Map<String, Any?>
        return BannerPlatformView(params)
    }
}
