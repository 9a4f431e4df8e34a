// Stand-in for the native WebRTC engine (org.webrtc), which cannot run here: only the members the app calls.
// It writes audio-only SDP offers, gathers a loopback host candidate, and reports ICE as connected once a
// remote answer and a remote candidate are known. No media flows; getStats reports the counters a 32 kbit/s
// audio stream would have since it connected.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Observer callbacks come from one private daemon thread, and the configuration's ICE servers are
 * ignored, so unlike the native connection no STUN or TURN candidate is ever gathered.
 */
public class PeerConnection {
  public enum IceGatheringState { NEW, GATHERING, COMPLETE }
  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
  public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
  public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }

  public interface Observer {
    void onSignalingChange(SignalingState newState);
    void onIceConnectionChange(IceConnectionState newState);
    void onIceConnectionReceivingChange(boolean receiving);
    void onIceGatheringChange(IceGatheringState newState);
    void onIceCandidate(IceCandidate candidate);
    void onIceCandidatesRemoved(IceCandidate[] candidates);
    void onAddStream(MediaStream stream);
    void onRemoveStream(MediaStream stream);
    void onDataChannel(DataChannel dataChannel);
    void onRenegotiationNeeded();
    void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
  }

  public static class IceServer {
    public final List<String> urls;
    public final String username;
    public final String password;
    public final TlsCertPolicy tlsCertPolicy;

    public IceServer(String uri) {
      this(uri, "", "", TlsCertPolicy.TLS_CERT_POLICY_SECURE);
    }

    public IceServer(String uri, String username, String password, TlsCertPolicy tlsCertPolicy) {
      this.urls = Collections.singletonList(uri);
      this.username = username;
      this.password = password;
      this.tlsCertPolicy = tlsCertPolicy;
    }

    @Override
    public String toString() { return urls + " [" + username + "]"; }
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;
    public boolean audioJitterBufferFastAccelerate;

    public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
  }

  private static final SecureRandom RANDOM = new SecureRandom();

  private final Observer observer;
  private final JavaAudioDeviceModule audioDevice;
  private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "webrtc-signaling");
    t.setDaemon(true);
    return t;
  });
  private final List<RtpSender> senders = new ArrayList<>();
  private SessionDescription localDescription;
  private SessionDescription remoteDescription;
  private SignalingState signalingState = SignalingState.STABLE;
  private IceConnectionState iceState = IceConnectionState.NEW;
  private int remoteCandidates;
  private String iceUfrag;
  private String icePwd;
  private long connectedAtMs;
  private volatile boolean closed;

  PeerConnection(RTCConfiguration config, Observer observer, JavaAudioDeviceModule audioDevice) {
    this.observer = observer;
    this.audioDevice = audioDevice;
  }

  private void post(Runnable r) {
    try {
      signalingThread.execute(() -> { if (!closed) r.run(); });
    } catch (RejectedExecutionException disposed) {
      // Calls on a disposed connection do nothing, as with the native one.
    }
  }

  /**
   * Gives the object's identity hash instead of a native pointer, and 0 once disposed.
   */
  public long getNativePeerConnection() { return closed ? 0 : System.identityHashCode(this); }

  public SessionDescription getLocalDescription() { return localDescription; }

  public SessionDescription getRemoteDescription() { return remoteDescription; }

  /**
   * The stream ids are ignored: the offer lists every track under the stream ARDAMS, where the
   * library uses the given ids.
   */
  public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
    RtpSender sender = new RtpSender(track);
    senders.add(sender);
    post(observer::onRenegotiationNeeded);
    return sender;
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    boolean restart = constraints.mandatory.contains(new MediaConstraints.KeyValuePair("IceRestart", "true"));
    post(() -> {
      if (iceUfrag == null || restart) {
        iceUfrag = token(4);
        icePwd = token(22);
      }
      sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offerSdp()));
    });
  }

  /**
   * Only a local offer in the stable state is accepted, while the library also sets a local answer
   * after a remote offer.
   */
  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    post(() -> {
      if (sdp.type != SessionDescription.Type.OFFER || signalingState != SignalingState.STABLE) {
        sdpObserver.onSetFailure("Failed to set local " + sdp.type + " sdp: Called in wrong state: " + signalingState);
        return;
      }
      localDescription = sdp;
      setSignaling(SignalingState.HAVE_LOCAL_OFFER);
      sdpObserver.onSetSuccess();
      observer.onIceGatheringChange(IceGatheringState.GATHERING);
      // The port is random in 40000 to 59999 and no socket is opened for it.
      observer.onIceCandidate(new IceCandidate("0", 0,
          "candidate:1 1 udp 2122260223 127.0.0.1 " + (40000 + RANDOM.nextInt(20000)) + " typ host generation 0 ufrag " + iceUfrag));
      observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    });
  }

  /**
   * Only a remote answer to a pending local offer is accepted, so remote offers fail here, unlike
   * the library, and no onAddTrack follows for the remote audio.
   */
  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    post(() -> {
      if (sdp == null || sdp.type != SessionDescription.Type.ANSWER || signalingState != SignalingState.HAVE_LOCAL_OFFER) {
        sdpObserver.onSetFailure("Failed to set remote " + (sdp == null ? null : sdp.type) + " sdp: Called in wrong state: " + signalingState);
        return;
      }
      if (!sdp.description.contains("m=audio")) {
        sdpObserver.onSetFailure("Failed to set remote answer sdp: no audio section");
        return;
      }
      remoteDescription = sdp;
      for (String line : sdp.description.split("\r?\n")) {
        if (line.startsWith("a=candidate:")) remoteCandidates++;
      }
      setSignaling(SignalingState.STABLE);
      sdpObserver.onSetSuccess();
      setIce(IceConnectionState.CHECKING);
      maybeConnect();
    });
  }

  public boolean addIceCandidate(IceCandidate candidate) {
    if (closed || remoteDescription == null || candidate == null || !candidate.sdp.startsWith("candidate:")) return false;
    post(() -> {
      remoteCandidates++;
      maybeConnect();
    });
    return true;
  }

  public void getStats(RTCStatsCollectorCallback callback) {
    post(() -> callback.onStatsDelivered(statsReport()));
  }

  public void dispose() {
    closed = true;
    iceState = IceConnectionState.CLOSED;
    signalingState = SignalingState.CLOSED;
    if (audioDevice != null) audioDevice.setPlaying(false);
    signalingThread.shutdownNow();
  }

  private void maybeConnect() {
    if (iceState == IceConnectionState.CHECKING && remoteCandidates > 0) {
      connectedAtMs = System.currentTimeMillis();
      setIce(IceConnectionState.CONNECTED);
      observer.onIceConnectionReceivingChange(true);
      if (audioDevice != null) audioDevice.setPlaying(true);
    }
  }

  private void setSignaling(SignalingState state) {
    signalingState = state;
    observer.onSignalingChange(state);
  }

  private void setIce(IceConnectionState state) {
    iceState = state;
    observer.onIceConnectionChange(state);
  }

  private String offerSdp() {
    StringBuilder sb = new StringBuilder()
        .append("v=0\r\n")
        .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
        .append("s=-\r\nt=0 0\r\na=group:BUNDLE 0\r\na=msid-semantic: WMS ARDAMS\r\n")
        .append("m=audio 9 UDP/TLS/RTP/SAVPF 111 0 8 126\r\n")
        .append("c=IN IP4 0.0.0.0\r\na=rtcp:9 IN IP4 0.0.0.0\r\n")
        .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
        .append("a=ice-pwd:").append(icePwd).append("\r\n")
        .append("a=ice-options:trickle\r\n")
        .append("a=fingerprint:sha-256 ").append(fingerprint()).append("\r\n")
        .append("a=setup:actpass\r\na=mid:0\r\n")
        .append(senders.isEmpty() ? "a=recvonly\r\n" : "a=sendrecv\r\n");
    for (RtpSender s : senders) sb.append("a=msid:ARDAMS ").append(s.track().id()).append("\r\n");
    return sb.append("a=rtcp-mux\r\n")
        .append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n")
        .append("a=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\na=rtpmap:126 telephone-event/8000\r\n")
        .toString();
  }

  /**
   * Counters grow with connected time rather than traffic: after 10 s connected there are 500
   * packets and 40000 bytes each way, with a fixed round-trip time, zero loss and zero jitter.
   */
  private RTCStatsReport statsReport() {
    long nowUs = System.currentTimeMillis() * 1000;
    boolean connected = iceState == IceConnectionState.CONNECTED;
    long elapsedMs = connected ? System.currentTimeMillis() - connectedAtMs : 0;
    long packets = elapsedMs / 20;
    long bytes = elapsedMs * 4;
    Map<String, RTCStats> stats = new LinkedHashMap<>();
    Map<String, Object> transport = new LinkedHashMap<>();
    transport.put("iceState", iceState.name().toLowerCase());
    transport.put("bytesSent", bytes);
    transport.put("bytesReceived", bytes);
    if (connected) transport.put("selectedCandidatePairId", "CP1");
    stats.put("T01", new RTCStats(nowUs, "transport", "T01", transport));
    Map<String, Object> pair = new LinkedHashMap<>();
    pair.put("state", connected ? "succeeded" : "in-progress");
    pair.put("nominated", connected);
    pair.put("currentRoundTripTime", 0.001);
    pair.put("availableOutgoingBitrate", 300000.0);
    stats.put("CP1", new RTCStats(nowUs, "candidate-pair", "CP1", pair));
    Map<String, Object> in = new LinkedHashMap<>();
    in.put("kind", "audio");
    in.put("packetsReceived", packets);
    in.put("packetsLost", 0);
    in.put("bytesReceived", bytes);
    in.put("jitter", 0.0);
    stats.put("IA", new RTCStats(nowUs, "inbound-rtp", "IA", in));
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("kind", "audio");
    out.put("packetsSent", packets);
    out.put("bytesSent", bytes);
    out.put("remoteId", "RIA");
    stats.put("OA", new RTCStats(nowUs, "outbound-rtp", "OA", out));
    Map<String, Object> remoteIn = new LinkedHashMap<>();
    remoteIn.put("kind", "audio");
    remoteIn.put("packetsLost", 0);
    remoteIn.put("packetsReceived", packets);
    remoteIn.put("roundTripTime", 0.001);
    stats.put("RIA", new RTCStats(nowUs, "remote-inbound-rtp", "RIA", remoteIn));
    return new RTCStatsReport(nowUs, stats);
  }

  private static String token(int len) {
    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
    return sb.toString();
  }

  private static String fingerprint() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 32; i++) sb.append(i == 0 ? "" : ":").append(String.format("%02X", RANDOM.nextInt(256)));
    return sb.toString();
  }
}
