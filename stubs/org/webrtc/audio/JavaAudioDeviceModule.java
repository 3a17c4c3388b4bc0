/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc.audio;

import android.content.Context;

/**
 * The audio device (microphone, speaker) of a factory. The stand-in opens no device, so the
 * samples callback is kept but never called.
 */
public class JavaAudioDeviceModule {
    public final SamplesReadyCallback samplesReadyCallback;

    public JavaAudioDeviceModule(SamplesReadyCallback samplesReadyCallback) {
        this.samplesReadyCallback = samplesReadyCallback;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    /** Receives recorded PCM frames. */
    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /** One recorded frame of 16-bit little-endian PCM. */
    public static class AudioSamples {
        public final byte[] data;

        public AudioSamples(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    public static class Builder {
        public SamplesReadyCallback samplesReadyCallback;

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) {
            this.samplesReadyCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(samplesReadyCallback);
        }
    }
}
