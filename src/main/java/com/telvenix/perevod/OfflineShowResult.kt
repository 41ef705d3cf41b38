/*
 * Success callback for an on-device translation: fills the output view and status line, and speaks
 * the text only when requested.
 */
package com.telvenix.perevod

/** Показывает офлайн-перевод на экране и озвучивает, если нужно. */
internal class OfflineShowResult(
    private val activity: PerevodActivity,
    private val targetLang: PerevodActivity.Lang,
    private val sourceLang: PerevodActivity.Lang,
    private val speak: Boolean
) : (String) -> Unit {
    override operator fun invoke(text: String) {
        activity.output.text = text
        activity.currentOutLang = targetLang
        activity.status.text = "✅ ${sourceLang.name} → ${targetLang.name} · на телефоне"
        // Speech uses the target language, matching the text just shown.
        if (speak) activity.say(text, targetLang)
    }
}
