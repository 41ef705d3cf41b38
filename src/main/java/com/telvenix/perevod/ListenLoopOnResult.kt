package com.telvenix.perevod

/**
 * Результат для реплики собеседника:
 *  • готовый текст есть → сразу выводим его в ленту;
 *  • текста нет → переводим исходную реплику на телефоне и выводим перевод.
 * Если синхронный режим выключен — ничего не делаем.
 */
internal class ListenLoopOnResult(
    private val activity: PerevodActivity,
    private val text: String
) : (String?) -> Unit {
    override operator fun invoke(result: String?) {
        // Checked when the result arrives, so a late reply after sync is switched off is dropped.
        if (!activity.syncOn) return
        // A null result means no ready text: the original line is translated on the phone instead,
        // or nothing happens when syncTr is null.
        if (result != null) {
            activity.addLine(result)
        } else activity.syncTr?.translate(text)?.addOnSuccessListener(ListenLoopAddLine(activity))
    }
}
