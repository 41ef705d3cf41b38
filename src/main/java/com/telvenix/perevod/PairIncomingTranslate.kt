package com.telvenix.perevod

import com.google.mlkit.nl.translate.Translator

/** Переводит входящую реплику и выдаёт её; при ошибке выдаёт исходный текст. */
internal class PairIncomingTranslate(
    private val tr: Translator,
    private val text: String,
    private val activity: PerevodActivity
) : (Void?) -> Unit {
    override operator fun invoke(ignored: Void?) {
            // Exactly one listener runs, so pairDeliver gets either the translation or the
            // untranslated text.
            tr.translate(text)
                .addOnSuccessListener(PairIncomingDeliver(activity, tr))
                .addOnFailureListener {
                    // Если не вышло — отдаём текст как есть,
                    // чтобы не молчать.
                    activity.pairDeliver(text)
                    tr.close()
                }
        }
}
