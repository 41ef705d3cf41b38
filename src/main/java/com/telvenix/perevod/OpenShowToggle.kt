/*
 * Flips the given layout upside down on each call, toggling its rotation between 0 and 180
 * degrees.
 */
package com.telvenix.perevod

import android.widget.LinearLayout

/** Переворачивает блок на 180° и обратно. */
internal class OpenShowToggle(private val box: LinearLayout) : () -> Unit {
    override operator fun invoke() {
        box.rotation = if (box.rotation == 0f) 180f else 0f
    }
}
