// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
  public final List<AudioTrack> audioTracks = new ArrayList<>();
  private final String id;

  MediaStream(String id) { this.id = id; }

  public String getId() { return id; }

  public boolean addTrack(AudioTrack track) {
    return track != null && audioTracks.add(track);
  }
}
