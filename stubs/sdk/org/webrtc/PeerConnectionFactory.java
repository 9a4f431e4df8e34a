// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import android.content.Context;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * initialize only sets the flag the builder checks, where the library loads its native code;
 * options and audio constraints are ignored, and an audio device module that is not a
 * JavaAudioDeviceModule is dropped.
 */
public class PeerConnectionFactory {
  private static boolean initialized;

  public static class InitializationOptions {
    public static Builder builder(Context context) { return new Builder(); }

    public static class Builder {
      public Builder setEnableInternalTracer(boolean enable) { return this; }
      public InitializationOptions createInitializationOptions() { return new InitializationOptions(); }
    }
  }

  public static class Options {}

  public static void initialize(InitializationOptions options) {
    initialized = true;
  }

  public static Builder builder() { return new Builder(); }

  public static class Builder {
    private AudioDeviceModule audioDeviceModule;

    public Builder setOptions(Options options) { return this; }
    public Builder setAudioDeviceModule(AudioDeviceModule module) { audioDeviceModule = module; return this; }

    public PeerConnectionFactory createPeerConnectionFactory() {
      if (!initialized) {
        throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
      }
      return new PeerConnectionFactory(audioDeviceModule);
    }
  }

  private final AudioDeviceModule audioDeviceModule;
  private boolean disposed;

  private PeerConnectionFactory(AudioDeviceModule audioDeviceModule) {
    this.audioDeviceModule = audioDeviceModule;
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
    if (disposed) return null;
    return new PeerConnection(config, observer,
        audioDeviceModule instanceof JavaAudioDeviceModule ? (JavaAudioDeviceModule) audioDeviceModule : null);
  }

  public MediaStream createLocalMediaStream(String label) { return new MediaStream(label); }

  public AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(); }

  public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(id); }

  public void dispose() { disposed = true; }
}
