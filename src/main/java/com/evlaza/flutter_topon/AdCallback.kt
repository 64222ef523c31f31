package com.evlaza.flutter_topon

/**
 * Outcome callback; the ad objects answer a pending show through it with a Boolean.
 */
abstract class AdCallback<T> {
    abstract fun onResult(value: T)
}
