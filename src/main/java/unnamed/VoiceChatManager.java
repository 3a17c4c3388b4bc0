package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Voice chat of a watch-party room: one WebRTC peer connection per other member, signalled as
 * voice_offer / voice_answer / voice_ice over the room socket, with this device's microphone as
 * the one outgoing track. Of two members the one with the lower id sends the offer.
 */
public final class VoiceChatManager {
    public final WatchPartySession owner;
    public WatchPartyRoom room;
    public boolean active;
    public boolean micEnabled;
    public boolean speaking;
    public long lastLoudTime;
    public final HashMap<Integer, PeerConnection> peers = new HashMap<>();
    public final HashMap<Integer, String> peerStates = new HashMap<>();
    public final HashSet<Integer> readyPeers = new HashSet<>();
    public final HashMap<Integer, List<IceCandidate>> pendingCandidates = new HashMap<>();
    public final HashMap<Integer, Boolean> speakingStates = new HashMap<>();
    public final HashMap<Integer, MediaStreamTrack> audioTracks = new HashMap<>();
    public final HashMap<Integer, Integer> pendingRetries = new HashMap<>();
    public PeerConnectionFactory factory;
    public AudioSource audioSource;
    public AudioTrack localTrack;

    public VoiceChatManager(WatchPartySession owner) {
        this.owner = owner;
    }

    /**
     * A joined room starts voice when both the server switch and the room allow it.
     */
    public void attach(WatchPartyRoom room) {
        this.room = room;
        if (owner.voiceEnabled && ((JSONObject) room.holder).optBoolean("voice_enabled", true)) start(room);
    }

    public void start(WatchPartyRoom room) {
        this.room = room;
        if (active) return;
        if (factory == null) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(App.instance).createInitializationOptions());
            factory = PeerConnectionFactory.builder()
                    .setAudioDeviceModule(JavaAudioDeviceModule.builder(App.instance).setSamplesReadyCallback(new SwitchCallback(this, 0)).createAudioDeviceModule())
                    .createPeerConnectionFactory();
        }
        audioSource = factory.createAudioSource(new MediaConstraints());
        localTrack = factory.createAudioTrack("watch_voice", audioSource);
        localTrack.setEnabled(micEnabled);
        active = true;
        refreshPeers();
    }

    /** Closes every peer and releases the microphone; the room stays attached. */
    public void stop() {
        active = false;
        for (Integer id : new ArrayList<>(peers.keySet())) closePeer(id);
        if (localTrack != null) localTrack.dispose();
        if (audioSource != null) audioSource.dispose();
        localTrack = null;
        audioSource = null;
        speaking = false;
        owner.notifySession();
    }

    /** Leaves voice for good: after leaving the room or before joining another. */
    public void reset() {
        stop();
        room = null;
        micEnabled = false;
        speakingStates.clear();
        pendingRetries.clear();
    }

    /** After the socket (re)connects, peers are offered again. */
    public void onConnected() {
        refreshPeers();
    }

    /**
     * Brings the peers in line with the room: members gone offline are closed, and an offer goes to
     * each online member with a higher id that has no connection yet.
     */
    public void refreshPeers() {
        if (!active || room == null) return;
        int self = room.getMemberId();
        JSONArray members = room.getMembers();
        HashSet<Integer> online = new HashSet<>();
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            int id = member == null ? 0 : member.optInt("id");
            if (id > 0 && id != self && !"offline".equals(member.optString("status"))) online.add(id);
        }
        for (Integer id : new ArrayList<>(peers.keySet())) {
            if (!online.contains(id)) closePeer(id);
        }
        for (Integer id : online) {
            if (self < id && !peers.containsKey(id)) offer(id);
        }
        owner.notifySession();
    }

    public void offer(int peerId) {
        PeerConnection connection = getPeerConnection(peerId);
        if (connection == null) return;
        peerStates.put(peerId, "connecting");
        connection.createOffer(new StateHolder2(new DescriptionTarget(peerId, 0, this, connection)), new MediaConstraints());
    }

    /**
     * The connection to a member, made (with the microphone track and the room's ICE servers) on
     * first use; null while voice is off.
     */
    public PeerConnection getPeerConnection(int peerId) {
        PeerConnection connection = peers.get(peerId);
        if (connection != null || !active) return connection;
        connection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers()), new VoiceObserver(this, peerId));
        if (connection == null) return null;
        ArrayList<String> streams = new ArrayList<>();
        streams.add("watch_voice");
        connection.addTrack(localTrack, streams);
        peers.put(peerId, connection);
        return connection;
    }

    /**
     * The room's "ice_servers": each entry with "urls" (a list or one string), "username" and
     * "credential".
     */
    public List<PeerConnection.IceServer> iceServers() {
        ArrayList<PeerConnection.IceServer> servers = new ArrayList<>();
        JSONArray array = room == null ? null : ((JSONObject) room.holder).optJSONArray("ice_servers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject server = array.optJSONObject(i);
            if (server == null) continue;
            ArrayList<String> urls = new ArrayList<>();
            JSONArray list = server.optJSONArray("urls");
            for (int j = 0; list != null && j < list.length(); j++) urls.add(list.optString(j));
            if (list == null && !TextUtils.isEmpty(server.optString("urls"))) urls.add(server.optString("urls"));
            if (urls.isEmpty()) continue;
            servers.add(PeerConnection.IceServer.builder(urls).setUsername(server.optString("username"))
                    .setPassword(server.optString("credential")).createIceServer());
        }
        return servers;
    }

    /**
     * Called once the remote description is set: the connection takes the ICE candidates that came
     * before it.
     */
    public void registerConnection(int peerId, PeerConnection connection) {
        peers.put(peerId, connection);
        List<IceCandidate> pending = pendingCandidates.remove(peerId);
        if (pending != null) {
            for (IceCandidate candidate : pending) connection.addIceCandidate(candidate);
        }
    }

    public void closePeer(int peerId) {
        PeerConnection connection = peers.remove(peerId);
        if (connection != null) connection.dispose();
        readyPeers.remove(peerId);
        pendingCandidates.remove(peerId);
        peerStates.remove(peerId);
        audioTracks.remove(peerId);
    }

    /** Switches the microphone track and tells the room. */
    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
        if (localTrack != null) localTrack.setEnabled(enabled);
        if (!enabled) speaking = false;
        owner.sendVoiceState(enabled, speaking);
        owner.notifySession();
    }

    /** Another member's speaking state changed. */
    public void notifySpeaking() {
        owner.notifySession();
    }

    public boolean hasFailed() {
        return peerStates.containsValue("failed");
    }

    /** From the audio thread: this device's speaking state changed. */
    public void onSpeakingChanged(boolean active, boolean speaking) {
        if (active) owner.mainHandler.post(() -> owner.sendVoiceState(micEnabled, speaking));
    }
}
