/*
 * Runs the chat and danmu side of a live room, as host or viewer, chosen by the activity's
 * toStartLive extra. Setup is a fixed chain: onActivityCreated records identity in MySelfInfo,
 * getUserSig fetches a signature, and loginTXCloud logs into the live SDK with it. LiveHelper then
 * enters the room and reports back through the LiveView callbacks here. Incoming texts pass
 * through refreshText and a 500 ms throttle built from notifyRefreshListView, doRefreshListView,
 * mTimer and mHandler. Leaving goes through LiveHelper.startExitRoom, and quiteRoomComplete then
 * logs the host out or clears the viewer's list before finishing the activity.
 */
package com.quaralia.yzcl.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.yzcl.adapter.ChatMsgListAdapter;
import com.quaralia.yzcl.base.BaseFragment2;
import com.quaralia.yzcl.component.EditDanmuDialog;
import com.quaralia.yzcl.live.BaseLiveActivity;
import com.quaralia.yzcl.model.ChatEntity;
import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.LiveInfoJson;
import com.quaralia.yzcl.model.MemberID;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.presenters.LiveHelper;
import com.quaralia.yzcl.presenters.viewinface.LiveView;
import com.quaralia.yzcl.task.AsycTask;
import com.quaralia.yzcl.task.TaskendLive;
import com.quaralia.yzcl.utils.LogConstants;
import com.quaralia.yzcl.utils.SxbLog;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmuFragment extends BaseFragment2 implements
        View.OnClickListener,LiveView {

    /**
     * Set in onAttach; used to forward danmu to the activity and to close it when the SDK login
     * fails.
     */
    BaseLiveActivity mBaseLiveActivity;
    private final static String TAG = DanmuFragment.class.getSimpleName();
    private ListView mListViewMsgItems;
    private ChatMsgListAdapter mChatMsgListAdapter;
    private ArrayList<ChatEntity> mArrayListChatEntity;
    /**
     * Buffer for entries that arrive while the list is locked; doRefreshListView moves all of them
     * into mArrayListChatEntity in one adapter update.
     */
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int REFRESH_LISTVIEW           = 5;
    private static final int TIMEOUT_INVITE             = 2;
    /**
     * Throttle window in milliseconds: after a flush, the list is not refreshed again until a
     * timer task fires this long later.
     */
    private static final int MINFRESHINTERVAL           = 500;
    private boolean       mBoolRefreshLock = false;//聊天列表是否正在刷新
    /**
     * True when mTmpChatList holds entries not yet shown, or when clearOldData wants the emptied
     * list redrawn.
     */
    private boolean       mBoolNeedRefresh = false;
    /**
     * At most one task is pending, because doRefreshListView cancels the previous one before it
     * schedules the next.
     */
    private TimerTask     mTimerTask       = null;
    private final Timer   mTimer           = new Timer();
    private LiveHelper mLiveHelper;
    private String userSig;

    /**
     * Receives REFRESH_LISTVIEW posted from the timer thread, so the list is updated on this
     * handler's thread; returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg)
                {
                    switch (msg.what)
                    {
                        case REFRESH_LISTVIEW:
                            doRefreshListView();
                            break;
                        case TIMEOUT_INVITE:
                            // String concatenation turns the message object into the id, which
                            // gives "null" when obj is null.
                            String id = msg.obj + "";
                            cancelInviteView(id);
                            mLiveHelper.sendGroupCmd(2057, id);
                            break;
                    }
                    return false;
                }
            });

    private Timer  mVideoTimer;
    private Timer  mHearBeatTimer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseLiveActivity = (BaseLiveActivity) activity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.fragment_xa_dm);
        getNbBar().hide();

        // This configured name serves as the login user id and the nickname, and for a host also
        // as the host id.
        String nickname = FrmDBService.getConfigValue("MOAConfigKeys_SecretName");
        boolean isStartLiving = getActivity().getIntent().getBooleanExtra("toStartLive", false);
        // 设置身份：视频主播或视频观众
        if (isStartLiving)
        {// 视频主播
            CurLiveInfo.setHostID(nickname);
            MySelfInfo.getInstance().setIdStatus(1);
            MySelfInfo.getInstance().setJoinRoomWay(true);
            //保存用户的id
            MySelfInfo.getInstance().setId(nickname);
        }
        else
        {// 视频观众
            MySelfInfo.getInstance().setIdStatus(0);
            MySelfInfo.getInstance().setJoinRoomWay(false);

            MySelfInfo.getInstance().setGuestRole("Guest");
            MySelfInfo.getInstance().writeToCache(getContext());
        }

        // Set before getUserSig below, which sends this nickname as UserId and later logs in under
        // it.
        MySelfInfo.getInstance().setNickName(nickname);

        findViewById(R.id.etDanmu).setOnClickListener(this);
        mListViewMsgItems = (ListView) findViewById(R.id.im_msg_listview);
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        mChatMsgListAdapter = new ChatMsgListAdapter(getActivity(), mListViewMsgItems, mArrayListChatEntity);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);

        // LiveHelper reports room events back through this fragment as its LiveView.
        mLiveHelper = new LiveHelper(getActivity(), this);
        showLoading();
        getUserSig();
    }

    /**
     * Forces a fresh login: an existing session is logged out first, and the signature is fetched
     * only from the logout callback. A logout error ends the chain without a fetch.
     */
    private void isTXCloudLogin(){
        if(ILiveLoginManager.getInstance().isLogin()) {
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
        }
        else{
            getUserSig();
        }
    }

    /**
     * Calls the server method loginForTXYPC for the current nickname. When the reply passes
     * checkReturn, DATA.UserArea.userSig is stored and loginTXCloud runs; a JSON parse error is
     * only printed, so login does not start.
     */
    private void getUserSig(){
        new AsycTask().setMethod("loginForTXYPC").addParas("UserId", MySelfInfo.getInstance().getNickName()).setHandler(new BaseRequestor.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                if(MOACommonAction.checkReturn(o, true, AppUtil.getApplicationContext())){
                    try {
                        JSONObject jsonObject2 = new JSONObject(o.toString()).optJSONObject("DATA").optJSONObject("UserArea");
                        userSig = jsonObject2.optString("userSig");
                        loginTXCloud();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Room entry starts only after the SDK login succeeds, and loading is hidden at that point; a
     * failure shows the module, code and message and closes the activity.
     */
    private void loginTXCloud(){
        ILiveLoginManager.getInstance().iLiveLogin(MySelfInfo.getInstance().getNickName(), userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                mLiveHelper.startEnterRoom();
                hideLoading();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(AppUtil.getApplicationContext(), module + "|login fail " + errCode + " " + errMsg,
                        Toast.LENGTH_SHORT).show();
                mBaseLiveActivity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.etDanmu:
                EditDanmuDialog pop = new EditDanmuDialog(getActivity(),this);
                pop.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.d("zmr", "frg destory");
        super.onDestroy();
        // Timers and pending handler messages are stopped so that no list refresh or invite
        // timeout runs after the fragment is gone.
        if (mHearBeatTimer != null)
        {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }
        if (mVideoTimer != null)
        {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        inviteViewCount = 0;
        // CurLiveInfo holds these counts as shared state, so they are zeroed here before the next
        // room.
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
        mLiveHelper.onDestory();
    }

    /**
     * 刷新消息列表
     */
    private void doRefreshListView()
    {

        // Flushes the buffer and holds the lock for 500 ms. Each timer firing calls back here, so
        // the lock stays on while messages keep coming and is released on the first firing that
        // finds none. Example: entries at 0, 100 and 300 ms give one update at 0 ms, one update
        // with two entries at 500 ms, and an unlock at 1000 ms.
        if (mBoolNeedRefresh)
        {//有新消息需要刷新
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mArrayListChatEntity.addAll(mTmpChatList);
            mTmpChatList.clear();
            mChatMsgListAdapter.notifyDataSetChanged();

            //任务500ms后再次检查是否有新消息，没有则解除刷新锁
            if (mTimerTask != null)
            {
                mTimerTask.cancel();
            }

            mTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    SxbLog.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // The task runs on the Timer thread, so it only posts REFRESH_LISTVIEW and
                    // does not touch the adapter.
                    mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };

            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        }
        else
        {
            // Nothing is pending, so the lock is released and the next notifyRefreshListView
            // flushes at once.
            mBoolRefreshLock = false;
            return;
        }

    }

    // 进入房间完成——IMLayer回调
    @Override
    public void enterRoomComplete(int id_status, boolean isSucc)
    {

        // A failed room entry is not handled here.
        if (isSucc)
        {// 进房成功
            // Host path (status 1): registers an audio data callback that ignores the frames, and
            // records living=true in the private "data" preferences.
            if (id_status == 1)
            {
                ILiveSDK.getInstance().getAvAudioCtrl().registAudioDataCallbackWithByteBuffer(6,
                        new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
                            @Override
                            public int onComplete(final AVAudioCtrl.AudioFrameWithByteBuffer data, int channelID) {

                                return 0;
                            }
                        });
                SxbLog.i(TAG,
                        "createlive enterRoomComplete isSucc" + isSucc);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                editor.putBoolean("living", true);
                editor.apply();
            }
            else {
                    // Viewer path: sends group command 1 with an empty argument through
                    // LiveHelper.
                    changeCtrlView(false);
                    mLiveHelper.sendGroupCmd(1, "");
                }
        }
    }

    /**
     * The entry goes to the throttled list and is also passed to the activity as danmu.
     */
    public void refreshTextListView(String senderName, String text, int type)
    {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(senderName);
        entity.setContext(text);
        entity.setType(type);
        notifyRefreshListView(entity);
        // Each entry also goes straight to the activity as danmu, without the list's throttling.
        mBaseLiveActivity.sendDanmu(senderName,text);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
        // 滚动到列表顶部
        if (mListViewMsgItems.getCount() > 1)
        {
            // The list scrolls to its first row only when it holds more than one row.
            mListViewMsgItems.setSelection(0);
        }
    }

    // 更新消息列表
    private void notifyRefreshListView(ChatEntity entity)
    {
        // The need flag is set before the lock check, so a locked list still picks this entry up
        // on the next timer firing.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if (!mBoolRefreshLock)
        {// 未在刷新
            doRefreshListView();
        }
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo)
    {
        Log.d("zmr","quiteRoomComplete");
        // A host logs out of the SDK only while Wi-Fi or mobile data reports connected, and a
        // viewer clears the chat list; in both cases the activity is then finished unless it is
        // already finishing.
        if (MySelfInfo.getInstance().getIdStatus() == 1){
            if(isNetConnected()) {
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
        }
        else
            clearOldData();
        if(!getActivity().isFinishing())
            getActivity().finish();
    }

    private boolean isNetConnected(){
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the Wi-Fi and mobile networks are checked; any other network type counts as not
        // connected.
        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if((wifiNetworkInfo !=null && wifiNetworkInfo.isConnected())||
                (dataNetworkInfo != null && dataNetworkInfo.isConnected())){
            return true;
        }
        else {
            return false;
        }
    }

    private void clearOldData()
    {
        // The shown list is emptied but mTmpChatList is kept, so buffered entries come back on the
        // refresh that follows.
        mArrayListChatEntity.clear();
        mBoolNeedRefresh = true;
        if (!mBoolRefreshLock)
        {// 未刷新
            doRefreshListView();
        }
    }

    // 显示邀请上麦dialog——IMLayer回调
    @Override
    public void showInviteDialog()
    {

    }

    // 退出直播
    public void quiteLiveByPurpose()
    {
        // For the host, the room exit happens in the end-command callback, sent or not.
        // TaskendLive starts at once and does not wait for that callback.
        if (MySelfInfo.getInstance().getIdStatus() == 1)
        {// 是主播
            endLiveByHost();
            TaskendLive task = new TaskendLive();
            // The RowGuid from the activity's intent is passed to TaskendLive.
            task.RowGuid = getActivity().getIntent().getStringExtra("RowGuid");
            task.start();
        }
        else
        {// 是观众
            callExitRoom();
        }
    }

    // 发送直播结束的通知
    private void endLiveByHost()
    {
        // 发送直播结束的消息通知
        ILVCustomCmd cmd = new ILVCustomCmd();
        // Custom command 2 goes to the whole group. Success and error both lead to callExitRoom,
        // which is skipped only when mLiveHelper is null.
        cmd.setCmd(2);
        cmd.setType(ILVText.ILVTextType.eGroupMsg);
        ILVLiveManager.getInstance().sendCustomCmd(cmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {
                if (mLiveHelper != null)
                    callExitRoom();
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLiveHelper != null)
                    callExitRoom();
            }
        });
    }

    @Override
    public void refreshText(String text, String name) {
        // name is the sender name encoded by decrypt's scheme. A null text is dropped.
        String senderName = decrypt(name);
        // Text messages are listed with type 0.
        if (text != null)
            refreshTextListView(senderName, text, 0);
    }

    // 发送者名称为Base64编码，其中'='以'_'代替
    private String decrypt(String encryStr){
        // A null name becomes an empty one. Example: "YQ__" becomes "YQ==", which decodes to "a".
        // If the UTF-8 step throws, the undecoded text is returned.
        String decryStr = encryStr==null? "":encryStr.replace("_","=");
        try {
            decryStr = decryStr==null? null:new String(Base64.decodeBase64(decryStr.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {}

        return decryStr;
    }

        @Override
    public void refreshThumbUp() {

    }

    @Override
    public void changeCtrlView(boolean bVideoMember) {
    }

    @Override
    public boolean showInviteView(String id) {
        return false;
    }
    //取消邀请上麦
    @Override
    public void cancelInviteView(String id) {
    }
    //取消他人邀请
    @Override
    public void cancelMemberView(String id) {
        // A host sends group command 2050 with the member id; a viewer instead takes its own video
        // down and resets the control view.
        if(MySelfInfo.getInstance().getIdStatus() == 1) {
            mLiveHelper.sendGroupCmd(2050, id);
        }
        else{
            SxbLog.d(TAG, LogConstants.ACTION_VIEWER_UNSHOW + LogConstants.DIV +
                    MySelfInfo.getInstance().getId() + LogConstants.DIV +
                    "start unShow" + LogConstants.DIV + "id " + id);
            mLiveHelper.downMemberVideo();
            changeCtrlView(false);
        }
    }

    private int inviteViewCount = 0;

    @Override
    public void memberJoin(String id, String name) {
    }

    @Override
    public void hideInviteDialog() {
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
    public void stopRecordCallback(boolean isSucc,List<String> files) {
    }

    @Override
    public void hostLeave(String id, String name) {
    }

    @Override
    public void hostBack(String id, String name) {
    }
    @Override
    public void refreshMember(ArrayList<MemberID> memlist){
    }

    @Override
    public void linkRoomReq(String id, String name) {
    }

    @Override
    public void linkRoomAccept(String id, String strRoomId) {
    }

    @Override
    public void forceQuitRoom(String strMessage) {

        // No dialog is shown once the activity is finishing or destroyed.
        if (getActivity().isDestroyed() || getActivity().isFinishing()){
            return;
        }

        // The room is paused before the dialog appears, and the exit happens only when the dialog
        // is cancelled.
        ILiveRoomManager.getInstance().onPause();  //OnPause 行为
        AlertDialog alertDialog =
                new AlertDialog.Builder(getActivity()).setTitle(R.string.str_tips_title)
                .setMessage(strMessage)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling rather than dismissing fires the cancel listener, so both the
                        // confirm button and the back key lead to callExitRoom.
                        dialogInterface.cancel();
                    }
                })
                .create();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callExitRoom();
            }
        });
        alertDialog.show();
    }

    /**
     * Room exit is requested from this one place, on the viewer path, after the host's end command
     * and on a forced quit.
     */
    private void callExitRoom(){
        mLiveHelper.startExitRoom();
    }
}
