// Stand-in for the Flutter engine's method channels (MethodCall, MethodChannel, BinaryMessenger,
// codecs): the engine is not rebuilt. Values pass as they are, with no codec bytes; the host plays
// the Dart side through BinaryMessenger.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
    /** The value under [key] of a map argument, or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /**
     * Unlike Flutter's Result, there is no error(), so a handler can only succeed or report not
     * implemented.
     */
    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler)

    /** Hands the call to the Dart side. */
    fun invokeMethod(method: String, arguments: Any?) = messenger.send(name, MethodCall(method, arguments))
}

/** Joins channel names to their handlers, and to the Dart side, set by the host. */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** The Dart side: gets each call that the platform side invokes, with its channel name. */
    var dartSide: ((channel: String, call: MethodCall) -> Unit)? = null

    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    fun send(channel: String, call: MethodCall) {
        // The call is delivered synchronously with no codec, whereas Flutter encodes it and
        // delivers it asynchronously.
        dartSide?.invoke(channel, call)
    }

    /** A call that the Dart side sends; with no handler on that channel it is not implemented. */
    fun callFromDart(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}

interface MessageCodec<T>

class StandardMessageCodec : MessageCodec<Any?> {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
