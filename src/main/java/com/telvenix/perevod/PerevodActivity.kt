/*
 * Builds a translator screen in code: typed text is translated from my language to the partner's,
 * and speech recognized in the partner's language is handled with partner-to-my translators. Every
 * translation goes through withTranslator, which gets an ML Kit client and runs the listener built
 * by job only after the model download succeeds. Recognition results return through
 * onActivityResult with request code 1 for the sync loop, which restarts listening while syncOn
 * stays true, or 2 for a single partner reply. One TextToSpeech instance is shared, and say resets
 * its language on each call.
 */
package com.telvenix.perevod

import android.app.*
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent.*
import android.speech.tts.TextToSpeech
import android.widget.*
import com.google.mlkit.nl.translate.*
import java.util.Locale

/** Экран переводчика: отсюда запускаются все задачи. */
class PerevodActivity : Activity() {
    enum class Lang { RU, EN }

    val output by lazy { TextView(this) }
    val status by lazy { TextView(this) }
    var currentOutLang = Lang.EN
    var syncOn = false
    /**
     * Set only after the partner-to-my model download succeeds, so it can still be null just after
     * sync is switched on; switching sync off closes it and clears it.
     */
    var syncTr: Translator? = null
    private var my = Lang.RU
    private var partner = Lang.EN
    private val input by lazy { EditText(this) }
    private val feed by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }
    private lateinit var tts: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tts = TextToSpeech(this) {}
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        fun button(label: String, action: () -> Unit) =
            root.addView(Button(this).apply { text = label; setOnClickListener { action() } })
        root.addView(input)
        // Swaps the pair: partner's old value is read first, then partner takes my, then my takes
        // that value, so RU/EN becomes EN/RU.
        button("⇄") { my = partner.also { partner = my } }
        button("Перевести") { translate(false) }
        button("Перевести и озвучить") { translate(true) }
        root.addView(output)
        root.addView(status)
        button("🔊") { say(output.text.toString(), currentOutLang) }
        button("Показать") {
            val box = LinearLayout(this)
            box.addView(TextView(this).apply { text = output.text; textSize = 48f })
            box.setOnClickListener { OpenShowToggle(box)() }
            AlertDialog.Builder(this).setView(box).show()
        }
        button("Синхрон") {
            syncOn = !syncOn
            if (syncOn) {
                // The job returns the success listener itself, and that listener stores the ready
                // translator.
                withTranslator(partner, my) { tr -> { syncTr = tr } }
                listen(1)
            } else {
                syncTr?.close()
                syncTr = null
            }
        }
        button("Собеседник") { listen(2) }
        root.addView(feed)
        setContentView(ScrollView(this).apply { addView(root) })
    }

    private val Lang.code get() = name.lowercase()

    /**
     * job receives the client and returns the listener that runs once the model is ready; if the
     * download fails, no listener runs.
     */
    private fun withTranslator(from: Lang, to: Lang, job: (Translator) -> (Void?) -> Unit) = Translation.getClient(
        TranslatorOptions.Builder().setSourceLanguage(from.code).setTargetLanguage(to.code).build()
    ).let { it.downloadModelIfNeeded().addOnSuccessListener(job(it)) }

    private fun translate(speak: Boolean) =
        withTranslator(my, partner) { OfflineTranslate(it, input.text.toString(), this, partner, my, speak) }

    fun say(text: String, lang: Lang) {
        tts.language = Locale(lang.code)
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    private fun listen(request: Int) = startActivityForResult(
        Intent(ACTION_RECOGNIZE_SPEECH)
            .putExtra(EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM)
            .putExtra(EXTRA_LANGUAGE, partner.code), request
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; only a missing or empty result list makes this return early.
        val t = data?.getStringArrayListExtra(EXTRA_RESULTS)?.firstOrNull() ?: return
        if (requestCode == 1) {
            ListenLoopOnResult(this, t)(null)
            if (syncOn) listen(1)
        } else withTranslator(partner, my) { PairIncomingTranslate(it, t, this) }
    }

    fun addLine(line: String) = feed.addView(TextView(this).apply { text = line })

    fun pairDeliver(text: String) {
        output.text = text
        currentOutLang = my
        say(text, my)
    }
}
