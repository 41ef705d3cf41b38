/*
 * Success callback: passes the translated text to the activity, then closes the translator.
 */
package com.telvenix.perevod

import com.google.mlkit.nl.translate.Translator

/** Выводит переведённую реплику; после ответа закрывает переводчик. */
internal class PairIncomingDeliver(
    private val activity: PerevodActivity,
    private val tr: Translator
) : (String) -> Unit {
    override operator fun invoke(text: String) {
        activity.pairDeliver(text)
        // Closed only after delivery, so this translator must not be reused afterwards.
        tr.close()
    }
}
