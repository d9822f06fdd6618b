/*
 * A shared, lazily built singleton that reports whether a click comes less than one second after
 * the last accepted click.
 */
package com.velvarix.xibaolai.utils

class ClickThrottle private constructor() {
    private var lastClickTime: Long = 0
    private var intervalMillis = 1000

    companion object {
        val instance by lazy { ClickThrottle() }
    }

    fun isRapidClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        if (timeDiff < intervalMillis) {
            return true
        }
        // Only accepted clicks restart the interval, so rejected rapid clicks leave it unchanged.
        lastClickTime = currentTime
        return false
    }
}
