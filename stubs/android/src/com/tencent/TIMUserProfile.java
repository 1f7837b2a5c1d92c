// Stand-in for the Tencent IM SDK's TIMUserProfile: a user's profile (the stand-in cloud keeps none beyond the id, so the nickname is the id).
package com.tencent;

public class TIMUserProfile {

    private final String nickName;

    public TIMUserProfile(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
