// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
// No audio device is opened; the state callbacks report when a connected call would start and stop audio.
package org.webrtc.audio;

import android.content.Context;

/**
 * Error callbacks and hardware echo and noise settings are ignored, and release does nothing; the
 * start and stop callbacks fire only through setPlaying, record before track, and a repeated value
 * is ignored, so a connect followed by dispose gives one start pair and one stop pair.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {
  public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }
  public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

  public interface AudioRecordErrorCallback {
    void onWebRtcAudioRecordInitError(String errorMessage);
    void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);
    void onWebRtcAudioRecordError(String errorMessage);
  }

  public interface AudioTrackErrorCallback {
    void onWebRtcAudioTrackInitError(String errorMessage);
    void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);
    void onWebRtcAudioTrackError(String errorMessage);
  }

  public interface AudioRecordStateCallback {
    void onWebRtcAudioRecordStart();
    void onWebRtcAudioRecordStop();
  }

  public interface AudioTrackStateCallback {
    void onWebRtcAudioTrackStart();
    void onWebRtcAudioTrackStop();
  }

  public static Builder builder(Context context) {
    return new Builder();
  }

  public static class Builder {
    private AudioRecordStateCallback recordState;
    private AudioTrackStateCallback trackState;

    public Builder setUseHardwareAcousticEchoCanceler(boolean use) { return this; }
    public Builder setUseHardwareNoiseSuppressor(boolean use) { return this; }
    public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) { return this; }
    public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) { return this; }
    public Builder setAudioRecordStateCallback(AudioRecordStateCallback callback) { recordState = callback; return this; }
    public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) { trackState = callback; return this; }

    public JavaAudioDeviceModule createAudioDeviceModule() {
      return new JavaAudioDeviceModule(recordState, trackState);
    }
  }

  private final AudioRecordStateCallback recordState;
  private final AudioTrackStateCallback trackState;
  private boolean playing;

  private JavaAudioDeviceModule(AudioRecordStateCallback recordState, AudioTrackStateCallback trackState) {
    this.recordState = recordState;
    this.trackState = trackState;
  }

  /** Called by the stand-in peer connection when media would flow, and when it stops. */
  public synchronized void setPlaying(boolean on) {
    if (playing == on) return;
    playing = on;
    if (on) {
      if (recordState != null) recordState.onWebRtcAudioRecordStart();
      if (trackState != null) trackState.onWebRtcAudioTrackStart();
    } else {
      if (recordState != null) recordState.onWebRtcAudioRecordStop();
      if (trackState != null) trackState.onWebRtcAudioTrackStop();
    }
  }

  @Override
  public void release() {}
}
