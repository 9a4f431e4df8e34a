package com.norvoza.manager.call

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.norvoza.R

/**
 * Manages DTMF (Dual-Tone Multi-Frequency) tones for call interactions.
 * This manager handles loading, playing, and releasing DTMF tones used for
 * keypad interactions during calls.
 */
class CallDtmfToneManager(
    private val activity: AppCompatActivity,
) {
    // SoundPool instance for playing DTMF tones
    private var soundPool: SoundPool? = null

    // List of DTMF digit to raw resource ID mapping
    private val dtmfTones =
        listOf(
            "1" to R.raw.dtmf_1,
            "2" to R.raw.dtmf_2,
            "3" to R.raw.dtmf_3,
            "4" to R.raw.dtmf_4,
            "5" to R.raw.dtmf_5,
            "6" to R.raw.dtmf_6,
            "7" to R.raw.dtmf_7,
            "8" to R.raw.dtmf_8,
            "9" to R.raw.dtmf_9,
            "*" to R.raw.dtmf_star,
            "0" to R.raw.dtmf_0,
            "#" to R.raw.dtmf_pound,
        )

    // List of SoundPool IDs for loaded DTMF tones
    private val dtmfToneSoundIds = mutableListOf<Int?>()

    /**
     * Initializes the CallDtmfToneManager by setting up audio stream,
     * SoundPool, and loading DTMF tones
     */
    init {
        // Order matters: the pool must exist before loading, otherwise every stored sound ID is
        // null and no tone can ever play.
        setupAudioStream()
        setupSoundPool()
        loadDtmfTones()
    }

    /**
     * Configures the activity to use voice call audio stream
     */
    private fun setupAudioStream() {
        activity.volumeControlStream = AudioManager.STREAM_VOICE_CALL
    }

    /**
     * Creates and configures the SoundPool instance
     */
    private fun setupSoundPool() {
        val soundPool =
            SoundPool
                .Builder()
                .setMaxStreams(20)
                .setAudioAttributes(
                    AudioAttributes
                        .Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .apply {
                            // FLAG_LOW_LATENCY is only applied on API 24 (N) and later; older
                            // devices get default latency.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                setFlags(AudioAttributes.FLAG_LOW_LATENCY)
                            }
                        }.build(),
                ).build()
        this@CallDtmfToneManager.soundPool = soundPool
    }

    /**
     * Loads all DTMF tones into the SoundPool
     */
    private fun loadDtmfTones() {
        // Loads in the same order as dtmfTones, so both lists stay index-aligned: index 9 is "*",
        // 10 is "0" and 11 is "#". Loading is asynchronous, so a tone played right away may stay
        // silent.
        dtmfTones.forEach { dtmfTone ->
            dtmfToneSoundIds.add(soundPool?.load(activity, dtmfTone.second, 1))
        }
    }

    /**
     * Returns the digit associated with the DTMF tone at the specified index
     * @param index The index of the DTMF tone
     * @return The digit as a string
     */
    fun getDTMFToneDigit(index: Int): String = dtmfTones[index].first

    /**
     * Plays the DTMF tone at the specified index
     * @param index The index of the DTMF tone to play
     * @return The stream ID for the playing sound, 0 if the tone was not loaded,
     * or -1 if there is no SoundPool
     */
    fun playDTMFTone(index: Int): Int {
        // An index outside 0..11 throws. After release() the IDs remain, so play reports -1 rather
        // than 0.
        val soundId = dtmfToneSoundIds[index] ?: return 0
        return soundPool?.play(soundId, 1f, 1f, 1, 0, 1f) ?: -1
    }

    /**
     * Releases the SoundPool resources
     */
    fun release() {
        // Calling this again does nothing, because the pool is already null.
        soundPool?.release()
        soundPool = null
    }
}
