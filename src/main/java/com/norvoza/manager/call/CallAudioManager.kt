/*
 * Requests and releases transient audio focus on the music stream through one shared listener,
 * which only logs focus changes.
 */
package com.norvoza.manager.call

import android.media.AudioManager
import timber.log.Timber

class CallAudioManager(private val audioManager: AudioManager) {

    /**
     * The same instance must reach abandonAudioFocus so the system can match it to the request.
     */
    private val onAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            Timber.i("Audio focus changed to: %s", focusChange)
        }

    /**
     * Request audio focus with GAIN_TRANSIENT.
     */
    fun requestAudioFocus() {
        // The result is only logged, so callers cannot tell whether focus was granted.
        val result = audioManager.requestAudioFocus(
            onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Timber.i("Audio focus granted")
        } else {
            Timber.i("Audio focus not granted")
        }
    }

    /**
     * Abandon audio focus.
     */
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(onAudioFocusChangeListener)
    }
}
