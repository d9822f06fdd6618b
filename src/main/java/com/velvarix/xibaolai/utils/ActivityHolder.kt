/*
 * Keeps the last Activity passed to setActivity, held weakly so that reading it gives null once
 * that Activity is collected.
 */
package com.velvarix.xibaolai.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Activity 壳
 */
object ActivityHolder {

    private var activityRef: WeakReference<Activity>? = null

    val activity: Activity?
        get() = activityRef?.get()

    fun setActivity(activity: Activity) {
        this.activityRef = WeakReference(activity)
    }

}
