// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

public class MediaStreamTrack {
  private final String id;
  private boolean enabled = true;

  MediaStreamTrack(String id) { this.id = id; }

  public String id() { return id; }
  public String kind() { return "audio"; }
  public boolean enabled() { return enabled; }
  public boolean setEnabled(boolean enable) { enabled = enable; return true; }
  public void dispose() {}
}
