// Stand-in for the Tencent AV SDK's AVAudioCtrl: keeps the audio data callbacks registered per source type (the stand-in camera has no microphone, so no frame arrives).
package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.Map;

public class AVAudioCtrl {

    private final Map<Integer, RegistAudioDataCompleteCallbackWithByteBuffer> callbacks = new HashMap<>();

    public interface RegistAudioDataCompleteCallbackWithByteBuffer {
        int onComplete(AudioFrameWithByteBuffer frame, int srcType);
    }

    public static class AudioFrameWithByteBuffer {
    }

    public int registAudioDataCallbackWithByteBuffer(int srcType, RegistAudioDataCompleteCallbackWithByteBuffer callback) {
        callbacks.put(srcType, callback);
        return 0;
    }
}
