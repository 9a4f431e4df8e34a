// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
  public static class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
      this.key = key;
      this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }

    @Override
    public boolean equals(Object o) {
      return o instanceof KeyValuePair && key.equals(((KeyValuePair) o).key) && value.equals(((KeyValuePair) o).value);
    }

    @Override
    public int hashCode() { return key.hashCode() + value.hashCode(); }
  }

  public final List<KeyValuePair> mandatory = new ArrayList<>();
  public final List<KeyValuePair> optional = new ArrayList<>();
}
