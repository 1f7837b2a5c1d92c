/*
 * Runs a video call screen for the service record named by the RowGuid extra. Startup is a chain
 * of asynchronous steps: one request fetches userSig, which logs in to the live SDK, then a second
 * request fetches the room number and LiveHelperCalling enters the room. The helper reports back
 * through the LiveView callbacks implemented here. After entry, a 3000 ms poll waits for the group
 * to have members before inviting the TXUserId user, and a 5000 ms heartbeat checks the member
 * count. An invite also arms a 60000 ms timeout. contactFlag, mHandler and the heartbeat timer are
 * shared by these paths, and onDestroy stops them.
 */
package com.quaralia.yzcl.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.LiveInfoJson;
import com.quaralia.yzcl.model.MemberID;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.model.VideoCallModel;
import com.quaralia.yzcl.presenters.LiveHelperCalling;
import com.quaralia.yzcl.presenters.viewinface.LiveView;
import com.quaralia.yzcl.task.AsycTask;
import com.quaralia.yzcl.task.TaskgetOneLongLiveServiceInfo;
import com.quaralia.yzcl.task.TaskloginForTXY;
import com.quaralia.yzcl.utils.LogConstants;
import com.quaralia.yzcl.utils.SxbLog;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.livesdk.ILVLiveManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VedioInteractActivity extends MOABaseActivity implements LiveView {

    private static final String TAG = VedioInteractActivity.class.getSimpleName();
    /**
     * What code for the self-rearming member poll; TIMEOUT_INVITE below is the what code for the
     * invite timeout, whose obj carries the invited id.
     */
    private static final int POLLING_ID = 1111;
    private final static int TIMEOUT_INVITE = 2;

    /**
     * The single pending-invite indicator; its tag holds the invited id, and inviteViewCount
     * counts it while it is visible.
     */
    private TextView inviteView1;
    private LiveHelperCalling mLiveHelper;
    private AVRootView mRootView;
    private Dialog backDialog;
    /**
     * Created only in enterRoomComplete on success; cancelled and nulled in onDestroy.
     */
    private Timer mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;

    @InjectView(R.id.point)
    ImageView point;
    @InjectView(R.id.serviceNo)
    TextView serviceNo;
    @InjectView(R.id.serviceTime)
    TextView serviceTime;
    @InjectView(R.id.serviceStatus)
    TextView serviceStatus;

    /**
     * Built during field initialisation on the main thread, so it uses the main looper and its
     * messages run on the UI thread.
     */
    private Handler mHandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case TIMEOUT_INVITE:
                    // contactFlag is set only by cancelInviteView, so a timeout after contact does
                    // nothing; otherwise a toast is shown, the call is ended and group command
                    // 2057 is sent with the invited id.
                    if (!contactFlag) {
                        ToastUtil.toastShort(getApplicationContext(), "对方未接听");
                        endLiveByHost();
                        // msg.obj is the id stored by showInviteView; concatenating with an empty
                        // string turns it into a String.
                        String hostId=msg.obj+"";
                        mLiveHelper.sendGroupCmd(2057, hostId);
                    }
                    break;
                case POLLING_ID:
                    getMemberList();
                    // The poll re-arms itself every 3000 ms. It stops only when getMemberList sees
                    // a non-empty member list or onDestroy removes pending messages.
                    mHandler.sendEmptyMessageDelayed(POLLING_ID,3000);

                    break;
                default:
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });
    /**
     * Incremented in showInviteView and decremented in cancelInviteView; it feeds the three-invite
     * limit check in showInviteView.
     */
    private int inviteViewCount = 0;
    /**
     * Room number from the service detail response; it becomes 0 when RoomNum is absent, because
     * optInt defaults to 0.
     */
    private int roomId;
    private String userSig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below.
        setLayout(R.layout.activity_vedio_interact);
        getNbBar().hide();
        mLiveHelper = new LiveHelperCalling(this, this);

        mRootView = (AVRootView)findViewById(R.id.av_root_view);
        ILVLiveManager.getInstance().setAvVideoView(mRootView);
        inviteView1 = (TextView) findViewById(R.id.invite_view1);

        findViewById(R.id.ivSwitchCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera ids are treated as 0 and 1, so 1 minus the current id toggles them: 0
                // becomes 1 and 1 becomes 0.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
            }
        });

        mRootView.setBackground(R.mipmap.renderback);
        mRootView.setGravity(2);
        mRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        mRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        mRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        mRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        mRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
        // Once the sub views exist, each index from 1 to 9 swaps itself into main slot 0 on a
        // single tap. View 0 gets no rotation and the render background, and its fling handler
        // returns false.
        mRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                for (int i = 1; i < 10; ++i) {
                    final int index = i;
                    AVVideoView sub = mRootView.getViewByIndex(index);
                    sub.setRotate(false);
                    sub.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            mRootView.swapVideoView(0, index);
                            return super.onSingleTapConfirmed(e);
                        }
                    });
                }
                mRootView.getViewByIndex(0).setRotate(false);
                mRootView.getViewByIndex(0).setBackground(R.mipmap.renderback);
                mRootView.getViewByIndex(0).setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }
                });
            }
        });

        initBackDialog();
        // Starts the login chain: getUserSig, loginTXCloud, getFarVedioDetail, then
        // startEnterRoom.
        getUserSig();
        // The caller must pass a VideoCallModel under "model"; its ServiceName and ServiceTime
        // fill the header.
        VideoCallModel videoCallModel = (VideoCallModel) getIntent().getSerializableExtra("model");
        serviceNo.setText(videoCallModel.ServiceName);
        serviceStatus.setText("服务状态：通话服务中");
        serviceStatus.setTextColor(Color.parseColor("#80BCEF"));
        serviceTime.setText("服务时间："+videoCallModel.ServiceTime);
        point.setImageResource(R.drawable.img_zx_icon);

        // 挂断按钮
        findViewById(R.id.ivHangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hangup calls endLiveByHost directly, without the confirm dialog that back shows
                // for status 1.
                endLiveByHost();
            }
        });
    }


    /**
     * Queries the group named by the stored room number. A non-empty list stops the poll and sends
     * the invite to the TXUserId extra. An error only logs, so the next poll retries.
     */
    public void getMemberList(){
        TIMGroupManager.getInstance().getGroupMembers("" + MySelfInfo.getInstance().getMyRoomNum(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                SxbLog.i(TAG, "get MemberList ");
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                SxbLog.i(TAG, "get MemberList ");
                // mHandler is null after onDestroy, so a late reply then does nothing.
                if(timGroupMemberInfos.size()>0 && mHandler != null) {
                    mHandler.removeMessages(POLLING_ID);
                    mLiveHelper.inviteGuss(getIntent().getStringExtra("TXUserId"));
                }
            }
        });

    }

    /**
     * Fetches the signature for RowGuid. On a reply that passes checkReturn, it reads
     * DATA.UserArea.userSig and continues with loginTXCloud. A failed check or a JSONException
     * stops the chain here.
     */
    private void getUserSig(){
        TaskloginForTXY task = new TaskloginForTXY();
        task.RowGuid = getIntent().getStringExtra("RowGuid");
        task.refreshHandler = new BaseRequestor.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                if(MOACommonAction.checkReturn(o,true,getApplicationContext())){
                    try {
                        JSONObject jsonObject2 = new JSONObject(o.toString()).optJSONObject("DATA").optJSONObject("UserArea");
                        userSig = jsonObject2.optString("userSig");
                        loginTXCloud();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.start();
    }

    /**
     * 根据业务服务器信息登录腾讯云
     **/
    private void isTXCloudLogin(){
        if (ILiveLoginManager.getInstance().isLogin()) {
            ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.d("zmr", "iLiveLogout");
                    getUserSig();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        } else {
            getUserSig();
        }
    }

    /**
     * Logs in with the current user guid and the fetched userSig. Success moves on to the room
     * lookup; an error toasts the module, code and message and closes the screen.
     */
    private void loginTXCloud(){
        ILiveLoginManager.getInstance().iLiveLogin(MOABaseInfo.getUserGuid(), userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                getFarVedioDetail();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(VedioInteractActivity.this, module + "|login fail " + errCode + " " + errMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Reads DATA.UserArea.RoomNum for RowGuid and stores it in roomId, CurLiveInfo and MySelfInfo.
     * getMemberList and the heartbeat later read it from MySelfInfo.
     */
    private void getFarVedioDetail(){
        TaskgetOneLongLiveServiceInfo task = new TaskgetOneLongLiveServiceInfo();
        task.RowGuid = getIntent().getStringExtra("RowGuid");
        task.refreshHandler = new BaseRequestor.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                if(MOACommonAction.checkReturn(o,true,getApplicationContext())){

                    try {
                        JSONObject jsonObject2 = new JSONObject(o.toString()).optJSONObject("DATA").optJSONObject("UserArea");
                        roomId = jsonObject2.optInt("RoomNum");
                        CurLiveInfo.setRoomNum(roomId);
                        MySelfInfo.getInstance().setMyRoomNum(roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This call sits after the try block, so room entry is attempted even when
                    // parsing threw, using whatever room number was stored before.
                    mLiveHelper.startEnterRoom();

                }
            }
        };
        task.start();
    }

    /**
     * Shows main view 0 whatever the result. On success it starts the heartbeat after 100 ms and
     * then every 5000 ms, reports service status "3" and arms the first member poll 3000 ms later.
     * On failure nothing else is started.
     */
    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        mRootView.getViewByIndex(0).setVisibility(View.VISIBLE);
        if (isSucc) {
            mHearBeatTimer = new Timer(true);
            mHeartBeatTask = new HeartBeatTask();
            mHearBeatTimer.schedule(mHeartBeatTask, 100, 5000);
            // id_status 1 registers an audio callback that returns 0 and saves living=true in the
            // "data" preferences. Other statuses call changeCtrlView(false), which is empty here,
            // and send group command 1.
            if (id_status == 1) {
                // 主播

                ILiveSDK.getInstance().getAvAudioCtrl().registAudioDataCallbackWithByteBuffer(6, new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
                    @Override
                    public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrameWithByteBuffer, int i) {
                        return 0;
                    }
                });

                SxbLog.i(TAG, "createlive enterRoomComplete isSucc" + isSucc);

                SharedPreferences pref = getSharedPreferences("data", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("living", true);
                editor.apply();
            } else {
                changeCtrlView(false);
                mLiveHelper.sendGroupCmd(1, "");
            }
            new AsycTask().setMethod("updateServiceStatus")
                    .addParas("RowGuid", getIntent().getStringExtra("RowGuid"))
                    .addParas("ServiceStatus", "3")
                    .start();
            // Only the first poll is armed here; handleMessage re-arms each later one.
            mHandler.sendEmptyMessageDelayed(POLLING_ID,3000);


        }
    }

    /**
     * Reports status "0" for RowGuid and logs out only when a network is up. finish runs at once,
     * without waiting for the asynchronous logout result.
     */
    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo) {
        new AsycTask().setMethod("updateServiceStatus")
                .addParas("RowGuid", getIntent().getStringExtra("RowGuid"))
                .addParas("ServiceStatus", "0")
                .start();

        if (isNetConnected()) {
            ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.d("zmr", "iLiveLogout");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        }
        finish();
    }

    /**
     * True when either Wi-Fi or mobile data reports connected; a null NetworkInfo counts as not
     * connected.
     */
    private boolean isNetConnected() {
        boolean ret = false;
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()
                || dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Back never finishes directly; it goes through quiteLiveByPurpose, and the heartbeat also
     * uses this path to leave.
     */
    @Override
    public void onBackPressed() {
        quiteLiveByPurpose();
    }

    /**
     * 主播退出前弹出确认框，其他身份直接退出房间
     */
    private void quiteLiveByPurpose() {
        // Status 1 gets the confirm dialog, and the isShowing check keeps it from being shown
        // twice. Other statuses exit the room immediately.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if(!backDialog.isShowing()) {
                backDialog.show();
            }
        } else {
            callExitRoom();
        }
    }

    /**
     * backDialog must exist before quiteLiveByPurpose can show it, and onCreate builds it. Confirm
     * ends the call and then dismisses; cancel only closes the dialog.
     */
    private void initBackDialog() {
        backDialog = new Dialog(this,R.style.dialog);
        backDialog.setContentView(R.layout.dialog_end_live);
        // 确定off直播按钮
        TextView tvSure = (TextView) backDialog.findViewById(R.id.btn_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLiveByHost();
                backDialog.dismiss();
            }
        });
        // 确定取消操作
        TextView tvCancel = (TextView) backDialog.findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               backDialog.cancel();
            }
        });
    }

    /**
     * Starts false and is set true only in cancelInviteView. Before that, the invite timeout may
     * end the call and the heartbeat ignores a lone member. After it, the timeout is ignored and a
     * lone member ends the call.
     */
    boolean contactFlag;
    /**
     * Runs on the Timer's daemon thread every 5000 ms. If the group has exactly one member after
     * contact, it calls onBackPressed to end the call; any other count, or no contact yet, leaves
     * the call running.
     */
    private class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            // host is used only in the log line below.
            String host = CurLiveInfo.getHostID();


            SxbLog.i(TAG, "HeartBeatTask " + host);
            TIMGroupManager.getInstance().getGroupMembers("" + MySelfInfo.getInstance().getMyRoomNum(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onError(int i, String s) {
                    SxbLog.i(TAG, "get MemberList ");

                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                    SxbLog.i(TAG, "get MemberList "+ timGroupMemberInfos.size());
                    if (timGroupMemberInfos.size() == 1&&contactFlag) {
                        // 主动返回结束直播
                        onBackPressed();
                    }
                }

            });
        }

    }

    /**
     * Exits the room through the helper when it exists, then calls unlinkRoom(null) either way.
     * Hangup, the confirm dialog and the invite timeout all use it.
     */
    private void endLiveByHost() {
        if (mLiveHelper != null) {
            callExitRoom();
        }
        ILVLiveManager.getInstance().unlinkRoom(null);
    }

    private void callExitRoom() {
        mLiveHelper.startExitRoom();

    }

    /**
     * This and most LiveView callbacks below are empty or only log. The call flow depends on
     * enterRoomComplete, quiteRoomComplete, showInviteView, cancelInviteView and memberJoin.
     */
    @Override
    public void showInviteDialog() {
        Log.d("zmr", "showInviteDialog");
    }

    @Override
    public void hideInviteDialog() {
        Log.d("zmr", "hideInviteDialog");

    }

    @Override
    public void pushStreamSucc(ILivePushRes streamRes) {
    }

    @Override
    public void stopStreamSucc() {
    }

    @Override
    public void startRecordCallback(boolean isSucc) {

    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {
    }


    @Override
    public void hostLeave(String id, String name) {
    }

    @Override
    public void hostBack(String id, String name) {
    }

    @Override
    public void refreshText(String text, String name) {
    }

    @Override
    public void refreshMember(ArrayList<MemberID> memlist) {
        Log.d("zmr", "refreshMember" + (memlist != null ? memlist.size() : "null"));
    }

    @Override
    public void refreshThumbUp() {
    }

    @Override
    public void linkRoomReq(String id, String name) {
    }

    @Override
    public void linkRoomAccept(String id, String strRoomId) {
    }

    /**
     * Only logs; it does not leave the room or finish the screen.
     */
    @Override
    public void forceQuitRoom(String strMessage) {
        Log.d("zmr", "forceQuitRoom");
    }

    @Override
    public void changeCtrlView(boolean bVideoMember) {
    }

    /**
     * 邀请连麦
     *
     * @param id 被邀请用户id
     * @return 是否已发出邀请
     */
    @Override
    public boolean showInviteView(String id) {
        // The waiting background is hidden as soon as an invite is attempted, even if the limit
        // checks below refuse it.
        findViewById(R.id.ivWaitingBg).setVisibility(View.GONE);
        SxbLog.d(TAG, LogConstants.ACTION_VIEWER_SHOW + LogConstants.DIV +
                MySelfInfo.getInstance().getId() + LogConstants.DIV + "invite up show" + LogConstants.DIV + "id " + id);

        // Refused when findValidViewIndex returns -1 or index plus inviteViewCount exceeds 3. For
        // example, index 2 with one pending invite gives 3 and passes, while index 3 with one
        // pending gives 4 and is refused.
        int index = mRootView.findValidViewIndex();
        if(index == -1) {
            Toast.makeText(this, "the invitation's upper limit is 3", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(index + inviteViewCount > 3) {
            Toast.makeText(this, "the invitation's upper limit is 3", Toast.LENGTH_SHORT).show();
            return false;
        }

        // There is only one indicator view, so a second accepted invite reuses it and overwrites
        // its tag.
        inviteView1.setVisibility(View.VISIBLE);
        inviteView1.setTag(id);
        ++inviteViewCount;

        // Sends C2C command 2049 to id, then arms a 60000 ms timeout whose obj is id, for
        // handleMessage.
        mLiveHelper.sendC2CCmd(2049,"", id);
        Message msg = new Message();
        msg.what = TIMEOUT_INVITE;
        msg.obj = id;
        mHandler.sendMessageDelayed(msg, 60000);

        return true;
    }


    /**
     * Marks contact as made, which disarms any pending invite timeout and arms the heartbeat's
     * exit rule. The indicator is hidden and the count decremented only while it is visible, so a
     * repeated call does not decrement twice. Status "1" is reported on every call.
     */
    @Override
    public void cancelInviteView(String id) {
        contactFlag = true;
        Log.d("zmr", "cancelInviteView");
        if (inviteView1 != null && inviteView1.getTag() != null) {
            if (inviteView1.getTag().equals(id)) {

            }
            if (inviteView1.getVisibility() == View.VISIBLE) {
                inviteView1.setVisibility(View.INVISIBLE);
                inviteView1.setTag("");
                --inviteViewCount;
            }
        }
        new AsycTask().setMethod("updateServiceStatus")
                .addParas("RowGuid", getIntent().getStringExtra("RowGuid"))
                .addParas("ServiceStatus", "1")
                .start();
    }

    @Override
    public void cancelMemberView(String id) {
        Log.d("zmr", "cancelMemberView");
    }

    /**
     * Each member join resends the invite to the TXUserId extra, in addition to the one sent when
     * the poll first sees members.
     */
    @Override
    public void memberJoin(final String id, String name){

        mLiveHelper.inviteGuss(getIntent().getStringExtra("TXUserId"));
    }

    /**
     * Cancels the heartbeat timer, resets the CurLiveInfo member, admire and request counters to
     * 0, and releases the helper. mLiveHelper must be non-null here; onCreate sets it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHearBeatTimer != null) {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }
        if(mHandler!=null){
            // Removes pending polls and the invite timeout. The handler is then nulled.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
        mLiveHelper.onDestory();
    }

    /**
     * Pause is forwarded to the room manager so the room follows the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    /**
     * Paired with onPause, this resumes the room manager when the activity returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ILiveRoomManager.getInstance().onResume();
    }
}
