package com.telvenix.perevod

/** Передаёт переведённую строку в ленту синхронного листенера. */
internal class ListenLoopAddLine(private val activity: PerevodActivity) :
    (String) -> Unit {
    /**
     * Passed as the translator's success listener, so each translated line goes straight into the
     * feed.
     */
    override operator fun invoke(line: String) {
        activity.addLine(line)
    }
}
