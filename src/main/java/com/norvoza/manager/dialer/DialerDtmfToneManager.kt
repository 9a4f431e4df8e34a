/*
 * Plays keypad tones from bundled raw sounds through one SoundPool tied to an Activity. The
 * constructor builds the pool and then loads each tone, storing each returned sound id at the same
 * index as its resource, so a key index maps straight to a sound. release frees the pool.
 */
package com.norvoza.manager.dialer

import android.app.Activity
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

import com.norvoza.R

class DialerDtmfToneManager {

    companion object {
        private var BUTTON_SOUND_VOLUME = 0.05f
    }

    private val activity: Activity

    private var soundPool: SoundPool? = null

    /**
     * Order matters: indices 0 to 9 are the digit keys and index 10 is star, eleven entries in
     * all.
     */
    private val dtmfTones = listOf(
        R.raw.dtmf_0,
        R.raw.dtmf_1,
        R.raw.dtmf_2,
        R.raw.dtmf_3,
        R.raw.dtmf_4,
        R.raw.dtmf_5,
        R.raw.dtmf_6,
        R.raw.dtmf_7,
        R.raw.dtmf_8,
        R.raw.dtmf_9,
        R.raw.dtmf_star
    )

    private val dtmfToneSoundIds: MutableList<Int?> = mutableListOf()

    constructor(activity: Activity) {
        this.activity = activity

        // Must run before loadDtmfTones, or every stored sound id would be null.
        setupSoundPool()

        loadDtmfTones()
    }

    @Suppress("DEPRECATION")
    private fun setupSoundPool() {
        soundPool = SoundPool.Builder().let { clone ->
            clone.setMaxStreams(12)

            val audioAttributes =
                AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC)

            audioAttributes.build().let { clone.setAudioAttributes(it) }

            clone.build()
        }
    }

    private fun loadDtmfTones() {
        dtmfTones.forEach { dtmfToneId ->
            dtmfToneSoundIds.add(soundPool?.load(activity, dtmfToneId, 1))
        }
    }

    fun setupAudioStream(streamType: Int) {
        activity.volumeControlStream = streamType
    }

    fun playDTMFTone(index: Int) {
        // A tone that failed to load is played as an invalid sound id
        val soundId = dtmfToneSoundIds[index] ?: -1

        // The index must be 0 to 10 or the list lookup throws; both channels play at 0.05,
        // priority 1, no loop and normal rate.
        soundPool?.play(
            soundId,
            BUTTON_SOUND_VOLUME, BUTTON_SOUND_VOLUME, 1, 0, 1.0f
        )
    }

    fun release() {
        soundPool?.release()
        // With the pool cleared, later playDTMFTone calls do nothing through the safe call.
        soundPool = null
    }

}
