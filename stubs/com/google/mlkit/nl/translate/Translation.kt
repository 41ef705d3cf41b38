// Stand-in for ML Kit's translator (not served here): marks the text with the target language.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Translation {
    fun getClient(options: TranslatorOptions) = Translator(options.target)
}

class TranslatorOptions(val target: String) {
    class Builder(private var target: String = "") {
        fun setSourceLanguage(code: String) = this
        fun setTargetLanguage(code: String) = apply { target = code }
        fun build() = TranslatorOptions(target)
    }
}

class Translator(private val target: String) {
    private var closed = false
    /**
     * Completes at once here, while ML Kit's call downloads the model first and can fail.
     */
    fun downloadModelIfNeeded(): Task<Void> = Tasks.forResult(null)
    fun translate(text: String): Task<String> =
        if (closed) Tasks.forException(IllegalStateException("Translator is closed"))
        else Tasks.forResult("[$target] $text")
    fun close() { closed = true }
}
