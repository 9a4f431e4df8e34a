// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) { super(id); }
}
