// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

public class RtpSender {
  private final MediaStreamTrack track;

  RtpSender(MediaStreamTrack track) { this.track = track; }

  public MediaStreamTrack track() { return track; }
}
