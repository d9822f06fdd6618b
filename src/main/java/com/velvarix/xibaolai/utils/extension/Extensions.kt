/*
 * Kotlin extension helpers: null fallbacks for String and Int, span helpers that return a styled
 * SpannableString over a range, and a short toast.
 */
package com.velvarix.xibaolai.utils.extension

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.Toast
import com.velvarix.xibaolai.ShuaApplication

fun String?.orDefault(default: String = ""): String = this ?: default

fun Int?.orDefault(default: Int = 0): Int = this ?: default

/**
 * Spans run from range.first up to range.last, which is excluded.
 */
fun CharSequence.colorRange(range: IntRange, color: Int): CharSequence = span(range, ForegroundColorSpan(color))

fun CharSequence.sizeRange(range: IntRange, scale: Float): CharSequence = span(range, RelativeSizeSpan(scale))

/**
 * Example: on abcd with range 1..3, setSpan gets start 1 and end 3, so only b and c are styled.
 */
private fun CharSequence.span(range: IntRange, what: Any): CharSequence =
    SpannableString(this).apply { setSpan(what, range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * Uses the application context, so no Activity is needed to show it.
 */
fun CharSequence.showToast() = Toast.makeText(ShuaApplication.getContext(), this, Toast.LENGTH_SHORT).show()
