package com.telvenix.perevod

import com.google.mlkit.nl.translate.Translator

/**
 * Переводит текст на телефоне и показывает результат;
 * при ошибке выводит её в строку статуса.
 */
internal class OfflineTranslate(
    private val tr: Translator,
    private val text: String,
    private val activity: PerevodActivity,
    private val targetLang: PerevodActivity.Lang,
    private val sourceLang: PerevodActivity.Lang,
    private val speak: Boolean
) : (Void?) -> Unit {
    /**
     * The argument carries nothing; translation starts only when this runs.
     */
    override operator fun invoke(ignored: Void?) {
        tr.translate(text).addOnSuccessListener(OfflineShowResult(activity, targetLang, sourceLang, speak))
            .addOnFailureListener {
                // On failure the previous output stays on screen and only the status line changes.
                activity.status.text = "Не получилось перевести: ${it.message}"
            }
    }
}
