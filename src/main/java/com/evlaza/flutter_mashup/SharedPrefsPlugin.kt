/*
 * Exposes one call over the "flutter_mashup" method channel that returns the Flutter shared
 * preferences file as a map. onAttachedToEngine installs this object as the call handler, and the
 * activity callbacks store the Activity that opens the preferences. onMethodCall sends
 * "getAllSharedPreferences" to readAllPreferences, which strips the key prefix and turns marked
 * string values back into lists, BigIntegers or doubles. Any other method name gets
 * notImplemented.
 */
package com.evlaza.flutter_mashup

import android.app.Activity
import android.content.Context
import android.util.Base64
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.math.BigInteger

class SharedPrefsPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToActivity and onReattachedToActivityForConfigChanges; because it is
     * lateinit, reading preferences before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    /**
     * Each marker is matched against the start of a stored String value, and the text after it is
     * the encoded payload.
     */
    private val listPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"
    private val bigIntegerPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy"
    private val doublePrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu"

    // Lists are stored as Base64-encoded, Java-serialized objects.
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    private fun deserializeList(nativeValue: String): List<String?> {
        // Declared outside try so finally can close it, and only when construction succeeded.
        var inputstream: ObjectInputStream? = null
        try {
            // The stream is closed in finally even when decoding or readObject throws.
            inputstream = ObjectInputStream(ByteArrayInputStream(Base64.decode(nativeValue, Base64.DEFAULT)))
            // Generic types are erased, so this cast checks only that the object is a List, not
            // that its elements are Strings.
            return inputstream.readObject() as List<String?>
        } catch (e: ClassNotFoundException) {
            // Wrapped so callers see only IOException, as @Throws declares.
            throw IOException(e)
        } finally {
            inputstream?.close()
        }
    }

    // Returns all "flutter."-prefixed preferences with the prefix removed and encoded values decoded.
    private fun readAllPreferences(): Map<String, Any?> {
        // MODE_PRIVATE opens the file named FlutterSharedPreferences for this app only.
        val sharedPref = this.activity.getSharedPreferences(
            "FlutterSharedPreferences",
            Context.MODE_PRIVATE
        )
        val prefs = sharedPref.all
        val filteredPrefs: MutableMap<String, Any?> = HashMap()
        // Keys without the prefix are skipped, so no other preference reaches Flutter.
        for (key in prefs.keys) {
            if (key.startsWith("flutter.")) {
                var value = prefs[key]
                // Only String values can carry a marker; Boolean, Long and other types pass
                // through unchanged.
                if (value is String) {
                    // The first matching marker decides the type; a String that starts with none
                    // stays a plain String.
                    if (value.startsWith(listPrefix)) {
                        val strippedValue = value.substring(listPrefix.length)
                        value = deserializeList(strippedValue)
                    } else if (value.startsWith(bigIntegerPrefix)) {
                        val strippedValue = value.substring(bigIntegerPrefix.length)
                        // The payload is read in radix 36, so "z" gives 35 and "10" gives 36;
                        // malformed text throws NumberFormatException out of the call.
                        value = BigInteger(strippedValue, Character.MAX_RADIX)
                    } else if (value.startsWith(doublePrefix)) {
                        val strippedValue = value.substring(doublePrefix.length)
                        // Decimal text parses directly, e.g. "3.5" gives 3.5.
                        value = strippedValue.toDouble()
                    }
                }
                // For example "flutter.counter" becomes "counter"; since every kept key shares the
                // prefix, two keys cannot collide after stripping.
                val newKey = key.removePrefix("flutter.")
                filteredPrefs[newKey] = value
            }
        }
        return filteredPrefs
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_mashup")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getAllSharedPreferences") {
            // Answers synchronously with the decoded map in a single reply.
            result.success(readAllPreferences())
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // With the handler cleared, further channel calls no longer reach this object.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    /**
     * The Activity reference is kept, so it still points at the last attached Activity until a new
     * one is bound.
     */
    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onDetachedFromActivity() {}
}
