/*
 * Robolectric tests that launch PerevodActivity from its launcher intent. One test saves a PNG of
 * the first screen; the others press buttons found by their labels while the stub translator tags
 * text with the target code. Speech is simulated by answering the activity's latest recognition
 * request.
 */
package com.telvenix.perevod

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

fun launch() = RuntimeEnvironment.getApplication().run {
    // The !! throws if the manifest declares no launcher activity.
    val i = packageManager.getLaunchIntentForPackage(packageName)!!
    Robolectric.buildActivity(PerevodActivity::class.java, i).setup().get()
}

/** Запуск приложения: сохраняет экран в target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val v = launch().window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this draw real pixels; the PNG path is relative to the
        // working directory.
        v.draw(Canvas(b))
        b.compress(Bitmap.CompressFormat.PNG, 100, File("target/screen.png").outputStream())
    }
}

@RunWith(RobolectricTestRunner::class)
class PerevodActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh activity.
     */
    private val a = launch()
    /**
     * Runs posted main-looper tasks, which is where the Task success listeners are delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Matching is a case-insensitive substring match, so "Перевести" also finds "Перевести и
     * озвучить"; [0] is the first view in layout order.
     */
    private fun find(s: String) = ArrayList<View>().also { a.window.decorView.findViewsWithText(it, s, 1) }
    private fun tap(s: String) = find(s)[0].performClick().also { idle() }
    private fun shown() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).run {
        "${a.output.text} $lastSpokenText ${currentLanguage?.language}"
    }
    private fun hear(s: String) = shadowOf(a).run {
        // -1 is RESULT_OK, and the extra key is the value of RecognizerIntent.EXTRA_RESULTS, which
        // onActivityResult reads.
        receiveResult(nextStartedActivityForResult.intent, -1, Intent().putExtra("android.speech.extra.RESULTS", arrayListOf(s)))
        idle()
    }

    @Test
    fun typedTranslation() {
        (a.window.decorView.touchables[0] as EditText).setText("да")
        tap("Перевести")
        // With the default RU to EN pair the stub gives "[en] да", and nothing has been spoken
        // yet, hence "null null".
        assertEquals("[en] да null null", shown())
        tap("⇄")
        tap("Перевести и")
        assertEquals("[ru] да [ru] да ru ✅ EN → RU · на телефоне", "${shown()} ${a.status.text}")
    }

    @Test
    fun speakerSaysOutputInItsLanguage() {
        a.output.text = "да"
        a.currentOutLang = PerevodActivity.Lang.RU
        tap("🔊")
        assertEquals("да да ru", shown())
    }

    @Test
    fun shownBoxFlipsAndBack() {
        tap("Показать")
        val box = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view
        assertEquals(listOf(180f, 0f), List(2) { box.performClick(); box.rotation })
    }

    @Test
    fun syncFeedStopsWhenOff() {
        tap("Синхрон")
        hear("1")
        hear("2")
        tap("Синхрон")
        hear("3")
        // Two sync results give two "[ru] " lines; the third answers the request started before
        // sync was switched off, and no view may show it.
        assertEquals(listOf(2, 0), listOf(find("[ru] ").size, find("3").size))
    }

    @Test
    fun partnerReplyShownAndSpoken() {
        tap("Собеседник")
        hear("hi")
        assertEquals("[ru] hi [ru] hi ru", shown())
    }
}
