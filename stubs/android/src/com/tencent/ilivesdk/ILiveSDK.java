// Stand-in for the Tencent iLive SDK's ILiveSDK: the SDK set up with the app's ids, and its audio control.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.av.sdk.AVAudioCtrl;

public class ILiveSDK {

    private static final ILiveSDK instance = new ILiveSDK();
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private Context context;
    private int appId;
    private int accountType;

    public static ILiveSDK getInstance() {
        return instance;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.context = context;
        this.appId = appId;
        this.accountType = accountType;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }
}
