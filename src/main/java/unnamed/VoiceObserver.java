/*
 * PeerConnection observer for one member of a voice chat, keyed by peerIndex within a
 * VoiceChatManager. Remote audio tracks are enabled and stored, local ICE candidates go to that
 * member as "voice_ice" messages, and ICE state changes update the per-peer status map, notify the
 * room and, on disconnect or failure, schedule a VoiceRetryTask after 5 seconds. The status map
 * and room updates run only on the main thread.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.util.HashMap;

import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public final class VoiceObserver implements PeerConnection.Observer {

  public final VoiceChatManager session;
  /**
   * Key into the manager's audioTracks, peerStates and pendingRetries maps, and the member id used
   * for signalling.
   */
  public final int peerIndex;

  public VoiceObserver(VoiceChatManager session, int peerIndex) {
    this.session = session;
    this.peerIndex = peerIndex;
  }

  @Override
  public final void onAddStream(MediaStream stream) {}

  @Override
  public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
    // Only audio tracks are kept; a null receiver or a video track is ignored.
    MediaStreamTrack track = rtpReceiver == null ? null : rtpReceiver.track();
    if (track instanceof AudioTrack) {
      MediaStreamTrack audioTrack = (AudioTrack) track;
      audioTrack.setEnabled(true);
      // Replaces any earlier track stored for this peer.
      session.audioTracks.put(peerIndex, audioTrack);
    }
  }

  @Override
  public final void onDataChannel(DataChannel dataChannel) {}

  @Override
  public final void onIceCandidate(IceCandidate iceCandidate) {
    JSONObject data = new JSONObject();
    try {
      // A put failure is ignored, so a partly filled object is still sent.
      data.put("sdp_mid", iceCandidate.sdpMid)
          .put("sdp_mline_index", iceCandidate.sdpMLineIndex)
          .put("candidate", iceCandidate.sdp);
    } catch (Exception ignored) {
    }
    // Sent straight to this peer only, not to the whole room.
    session.owner.sendToMember(peerIndex, "voice_ice", data);
  }

  @Override
  public final void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {}

  @Override
  public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    // WebRTC calls from its signalling thread; the listeners update views, so this runs on main.
    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
      App.postOnMain(() -> onIceConnectionChange(iceConnectionState));
      return;
    }
    HashMap statuses = session.peerStates;
    WatchPartySession room = session.owner;
    if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED
        || iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
      // Connected or completed clears any pending retry for this peer.
      statuses.put(peerIndex, "connected");
      session.pendingRetries.remove(peerIndex);
      room.notifySession();
    } else if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {
      statuses.put(peerIndex, "connecting");
      room.notifySession();
    } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
      statuses.put(peerIndex, "connecting");
      room.notifySession();
      // Disconnected still shows "connecting" and schedules a retry with kind 0 after 5000 ms.
      Runnable retry = new VoiceRetryTask(this, 0);
      App.postDelayedOnMain(retry, 5000L);
    } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
      statuses.put(peerIndex, "failed");
      room.notifySession();
      JSONObject failure = new JSONObject();
      try {
        failure.put("type", "voice_failure");
      } catch (Exception ignored) {
      }
      // A failure is announced to the room over the socket before a retry with kind 1 is
      // scheduled.
      room.socketClient.send(failure);
      Runnable retry = new VoiceRetryTask(this, 1);
      App.postDelayedOnMain(retry, 5000L);
    } else if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
      // Closed resets the status to "idle" with no retry; other states change nothing.
      statuses.put(peerIndex, "idle");
      room.notifySession();
    }
  }

  @Override
  public final void onIceConnectionReceivingChange(boolean b) {}

  @Override
  public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {}

  @Override
  public final void onRemoveStream(MediaStream mediaStream) {}

  @Override
  public final void onRenegotiationNeeded() {}

  @Override
  public final void onSignalingChange(PeerConnection.SignalingState signalingState) {}
}
