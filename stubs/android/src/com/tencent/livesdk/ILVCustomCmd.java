// Stand-in for the Tencent live SDK's ILVCustomCmd: an app command (number and parameter) to the room or to one user.
package com.tencent.livesdk;

public class ILVCustomCmd {

    private int cmd;
    private String param = "";
    private ILVText.ILVTextType type = ILVText.ILVTextType.eGroupMsg;
    private String destId;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setType(ILVText.ILVTextType type) {
        this.type = type;
    }

    public ILVText.ILVTextType getType() {
        return type;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getDestId() {
        return destId;
    }
}
