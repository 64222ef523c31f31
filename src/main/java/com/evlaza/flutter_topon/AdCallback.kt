package com.evlaza.flutter_topon

/**
 * Outcome callback; ToponPlugin uses it with Any? and casts the value to Boolean.
 */
abstract class AdCallback<in T> {
    abstract fun onResult(value: T)
}
