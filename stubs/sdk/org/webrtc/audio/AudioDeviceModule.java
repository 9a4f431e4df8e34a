// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc.audio;

public interface AudioDeviceModule {
  void release();
}
