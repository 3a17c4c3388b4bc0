/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * One peer connection with a single audio section. Descriptions are real SDP text, ICE candidates
 * are this host's IPv4 addresses; once both descriptions are set and a remote candidate arrived
 * the ICE state goes CHECKING then CONNECTED. Observers are called on the factory's signaling
 * thread, as WebRTC does.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    /** Events of one connection. */
    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel channel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] streams);
    }

    /** A STUN or TURN server. */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            public final List<String> urls;
            public String username = "";
            public String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public final RTCConfiguration configuration;
    public final Observer observer;
    public final ExecutorService signaling;
    public final List<MediaStreamTrack> tracks = new ArrayList<>();
    public final List<IceCandidate> remoteCandidates = new ArrayList<>();
    public final String ufrag = UUID.randomUUID().toString().substring(0, 8);
    public final String pwd = UUID.randomUUID().toString().replace("-", "");
    public SessionDescription localDescription;
    public SessionDescription remoteDescription;
    public IceConnectionState iceState = IceConnectionState.NEW;
    public boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer, ExecutorService signaling) {
        this.configuration = configuration;
        this.observer = observer;
        this.signaling = signaling;
    }

    /**
     * Ignores streamIds and returns a boolean, whereas WebRTC's addTrack returns an RtpSender and
     * ties the track to the given stream ids.
     */
    public boolean addTrack(MediaStreamTrack track, List<String> streamIds) {
        return !closed && tracks.add(track);
    }

    /**
     * The constraints are ignored, and the offer always holds one opus audio section whatever
     * tracks were added, whereas WebRTC honours the constraints and describes each added track.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp("actpass"))));
    }

    /** Fails unless a remote offer is set. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) sdpObserver.onCreateFailure("no remote offer");
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp("active")));
        });
    }

    /** Applies this side's description, then gathers this host's candidates. */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            if (closed) {
                sdpObserver.onSetFailure("closed");
                return;
            }
            localDescription = description;
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            int priority = 2122260223;
            // Only host candidates are made: the ICE servers in the configuration are never
            // contacted, so unlike WebRTC no server-reflexive or relay candidates appear.
            for (String address : hostAddresses()) {
                observer.onIceCandidate(new IceCandidate("0", 0, "candidate:" + Math.abs(address.hashCode()) + " 1 udp " + priority-- + " " + address + " 9 typ host"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            checkConnected();
        });
    }

    /** Takes the other side's SDP; text without an audio section is refused. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            String text = description.description == null ? "" : description.description;
            if (closed || !text.startsWith("v=0") || !text.contains("m=audio")) {
                sdpObserver.onSetFailure(closed ? "closed" : "invalid session description");
                return;
            }
            remoteDescription = description;
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            if (text.contains("a=sendrecv") || text.contains("a=sendonly")) {
                AudioTrack track = new AudioTrack("remote-" + ufrag);
                observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{new MediaStream()});
            }
            sdpObserver.onSetSuccess();
            checkConnected();
        });
    }

    /** Refused (false) before the remote description is set, as WebRTC does. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null || candidate == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) return false;
        signaling.execute(() -> {
            remoteCandidates.add(candidate);
            checkConnected();
        });
        return true;
    }

    public void close() {
        if (closed) return;
        closed = true;
        signaling.execute(() -> {
            iceState = IceConnectionState.CLOSED;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    /** Closes the connection; the stand-in holds no native resources to free. */
    public void dispose() {
        close();
    }

    void checkConnected() {
        // No connectivity checks run: once both descriptions and one remote candidate exist, the
        // state jumps through CHECKING to CONNECTED, where WebRTC waits for a check to succeed
        // over the network.
        if (closed || iceState != IceConnectionState.NEW || localDescription == null || remoteDescription == null || remoteCandidates.isEmpty()) return;
        iceState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        iceState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    String sdp(String setup) {
        String direction = tracks.isEmpty() ? "recvonly" : "sendrecv";
        return "v=0\r\no=- " + Math.abs(pwd.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + pwd
                + "\r\na=setup:" + setup + "\r\na=" + direction + "\r\na=rtcp-mux\r\na=rtpmap:111 opus/48000/2\r\n";
    }

    /** This host's IPv4 addresses, loopback only when there is no other. */
    static List<String> hostAddresses() {
        ArrayList<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) continue;
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address) addresses.add(address.getHostAddress());
                }
            }
        } catch (Exception ignored) {
        }
        if (addresses.isEmpty()) addresses.add("127.0.0.1");
        return addresses;
    }
}
