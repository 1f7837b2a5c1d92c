// Stand-in for the Tencent live SDK's ILVLiveConfig: the live module's configuration handed to ILVLiveManager.init.
package com.tencent.livesdk;

public class ILVLiveConfig {
}
