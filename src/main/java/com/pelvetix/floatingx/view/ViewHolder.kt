/*
 * Wraps an optional root view and caches its child views by id in a SparseArray, so repeated
 * lookups skip findViewById. Each setter finds its child through requireView, sets one property
 * and returns the holder, so calls can be chained. When the root is null, only views already in
 * the cache can be found. requireView throws for an id that resolves to nothing.
 */
package com.pelvetix.floatingx.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

internal class ViewHolder constructor(
    private val itemView: View?,
) {
    /**
     * Cache keyed by view id. Only successful lookups are stored, so an id that found nothing is
     * searched again on every call.
     */
    private val views = SparseArray<View>()

    /**
     * Throws IllegalStateException, with the id in its message, when findView returns null. Every
     * setter below relies on this, so a wrong id fails at the call instead of being ignored.
     */
    fun <T : View> requireView(id: Int): T {
        return checkNotNull(findView<T>(id)) { "No view found with id $id" }
    }

    fun <T : View> findView(id: Int): T? {
        // The cast is unchecked. If a cached view does not match T, the error only shows up where
        // the caller uses the result as T.
        var v: T? = views[id] as T?
        if (v == null && itemView != null) {
            v = itemView.findViewById<T>(id)
            // A failed lookup is not cached, so a view added to the root later can still be found.
            if (v != null) {
                views.put(id, v)
            }
        }
        return v
    }


    fun setText(@IdRes id: Int, text: CharSequence): ViewHolder {
        requireView<TextView>(id).text = text
        return this
    }

    fun setText(@IdRes id: Int, @StringRes resId: Int): ViewHolder {
        requireView<TextView>(id).setText(resId)
        return this
    }

    fun setTextSize(@IdRes id: Int, size: Float): ViewHolder {
        requireView<TextView>(id).textSize = size;
        return this
    }

    fun setTextSize(@IdRes id: Int, unit: Int, size: Float): ViewHolder {
        requireView<TextView>(id).setTextSize(unit, size)
        return this
    }

    fun setImageResource(@IdRes id: Int, @DrawableRes resId: Int): ViewHolder {
        requireView<ImageView>(id).setImageResource(resId)
        return this
    }

    fun setImageBitmap(@IdRes id: Int, bitmap: Bitmap): ViewHolder {
        requireView<ImageView>(id).setImageBitmap(bitmap)
        return this
    }

    fun setImageDrawable(@IdRes id: Int, drawable: Drawable): ViewHolder {
        requireView<ImageView>(id).setImageDrawable(drawable)
        return this
    }

    fun setBackgroundResource(@IdRes id: Int, @DrawableRes resId: Int): ViewHolder {
        requireView<View>(id).setBackgroundResource(resId)
        return this
    }

    fun setBackgroundColor(@IdRes id: Int, @ColorInt color: Int): ViewHolder {
        requireView<View>(id).setBackgroundColor(color)
        return this
    }

    /**
     * Passing true hides the view as GONE, false shows it as VISIBLE. This method never sets
     * INVISIBLE.
     */
    fun setVisible(@IdRes id: Int, isGone: Boolean): ViewHolder {
        requireView<View>(id).visibility =
            if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setEnabled(@IdRes id: Int, enabled: Boolean): ViewHolder {
        requireView<View>(id).isEnabled = enabled
        return this
    }

}
