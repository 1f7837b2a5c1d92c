// Stand-in for the Tencent iLive SDK's ILivePushRes: the result of a stream push (the stand-in pushes no stream).
package com.tencent.ilivesdk.data;

public class ILivePushRes {
}
