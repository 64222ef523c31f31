/*
 * Checks that getAllSharedPreferences on "flutter_mashup" returns only the entries whose keys
 * start with "flutter.", with that prefix stripped and marked strings turned into Double,
 * BigInteger and List.
 */
package com.evlaza.flutter_mashup

import android.content.Context
import com.evlaza.example.Engine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
class SharedPrefsPluginTest {
    @Test
    fun getAllSharedPreferencesDecodesFlutterEntries() {
        val engine = Engine()
        engine.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("flutter.name", "Ada")
            .putString("counter", "left out")
            .putString("flutter.ratio", Engine.DOUBLE_PREFIX + "0.75")
            .putString("flutter.big", Engine.BIG_INTEGER_PREFIX + "z")
            .putString("flutter.tags", Engine.encodeList(Engine.LIST_PREFIX, listOf("a", "b")))
            .putLong("flutter.count", 5L)
            .commit()
        // The expected 35 is "z" read as a base-36 digit. "counter" is absent for lacking the
        // prefix, and the stored long stays a Long.
        assertEquals(
            mapOf("name" to "Ada", "ratio" to 0.75, "big" to BigInteger.valueOf(35), "tags" to listOf("a", "b"), "count" to 5L),
            engine.call("flutter_mashup", "getAllSharedPreferences")
        )
    }
}
