package com.evlaza.flutter_topon

// All logging methods are no-ops and ignore their arguments.
object Logger {

    /**
     * Arguments are still evaluated before the call, so callers pay for building message strings.
     */
    fun info(message: String?, vararg args: Any) {
    }

    fun warn(message: String?, vararg args: Any) {
    }

    fun error(message: String?, vararg args: Any) {
    }

    fun debug(message: String?, vararg args: Any) {
    }

    fun verbose(message: String?, vararg args: Any) {
    }

}
