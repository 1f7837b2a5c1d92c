/*
 * Shows a form to apply for a live stream and sends it to the server. onCreate prefills the anchor
 * name and mobile from stored config, stamps the apply time, and starts a Baidu location client
 * whose listener writes each reported address into the place field. The time fields open a date
 * chooser. The commit button runs commit, which validates the form and then starts a
 * TasksaveZBList request. refresh closes the screen once the server reports success. The location
 * client is created in onCreate and stopped in onDestroy.
 */
package com.quaralia.yzcl.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.quaralia.androidmobile.core.control.AlertUtil;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.frame.R;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yzcl.task.TasksaveZBList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplyLiveActivity extends MOABaseActivity implements BaseRequestor.RefreshHandler {
    @InjectView(R.id.etLiveTheme)
    EditText etLiveTheme;
    @InjectView(R.id.tvLiveStartTime)
    TextView tvLiveStartTime;
    @InjectView(R.id.tvLiveEndTime)
    TextView tvLiveEndTime;
    @InjectView(R.id.etAnchor)
    EditText etAnchor;
    @InjectView(R.id.etAnchorMobile)
    EditText etAnchorMobile;
    @InjectView(R.id.etLivePlace)
    EditText etLivePlace;
    @InjectView(R.id.etLiveContent)
    EditText etLiveContent;
    @InjectView(R.id.tvApplyTime)
    TextView tvApplyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.acty_apply_live);
        getNbBar().setNBTitle("申请直播");
        // Both values come from the locally stored config, so they are only defaults the user can
        // edit.
        etAnchor.setText(FrmDBService.getConfigValue("MOAConfigKeys_DisplayName"));
        etAnchorMobile.setText(FrmDBService.getConfigValue("MOAConfigKeys_Moabile"));
        // This stamp is for display only; commit sends a fresh getTime value instead.
        tvApplyTime.setText("申请时间:" + getTime());

        //定位 （获取地址，填入直播地点）
        MyLocationListenner myLocationListenner = new MyLocationListenner();
        // mLocClient is declared with the location fields below and must exist before onDestroy
        // stops it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myLocationListenner);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        // The option is applied here and again below, after GPS and the coordinate type are also
        // set.
        mLocClient.setLocOption(option);
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); //设置坐标类型
        mLocClient.setLocOption(option);//设置定位参数
        mLocClient.start();//开启定位

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.stop();
    }

    @OnClick({R.id.tvLiveStartTime, R.id.tvLiveEndTime, R.id.btCommitApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLiveStartTime:
                AlertUtil.chooseDate(this,view);
                break;
            case R.id.tvLiveEndTime:
                AlertUtil.chooseDate(this,view);
                break;
            case R.id.btCommitApply:
                commit();
                break;
        }
    }

    /**
     * 验证手机号码
     */

    public boolean isChinaPhoneLegal(String str) {
        // Eleven digits: a listed prefix and then eight more digits. For example, 13812345678
        // matches through 13[0-9] plus 12345678, 14712345678 matches through 147, and 14612345678
        // fails.
        String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void commit() {
        // Dashes are removed so that dates made of zero-padded parts compare as plain integers.
        // Text that is not a number once the dashes are gone makes Integer.parseInt throw
        // NumberFormatException.
        String dateStart = tvLiveStartTime.getText().toString().replace("-", "");
        String dateEnd = tvLiveEndTime.getText().toString().replace("-", "");
        // The order check only runs when both times are set, and an equal start and end passes.
        if (!TextUtils.isEmpty(dateStart)&&!TextUtils.isEmpty(dateEnd)&&Integer.parseInt(dateStart)>Integer.parseInt(dateEnd)){
            ToastUtil.toastShort(this,"直播结束时间必须在开始时间之后");
            return;
        }
        if (TextUtils.isEmpty(etLiveTheme.getText().toString())) {
            ToastUtil.toastShort(this, "直播主题不能为空");
            return;
        }
        // length counts UTF-16 chars, so the limit is 20 chars and not 20 bytes.
        if (etLiveTheme.getText().toString().length()>20){
            ToastUtil.toastShort(this,"直播主题不能超过20字符");
            return;
        }

        // An empty mobile is allowed; only a non-empty one must match the pattern.
        if (!TextUtils.isEmpty(etAnchorMobile.getText().toString()) && !isChinaPhoneLegal(etAnchorMobile.getText().toString())) {
            ToastUtil.toastShort(this, "手机号不合法");
            return;
        }
        TasksaveZBList task = new TasksaveZBList();
        task.refreshHandler = this;

        // The time of sending, not the time shown in tvApplyTime when the screen opened.
        task.ApplyDate = getTime();
        task.IdCard = "";
        task.LiveContent = etLiveContent.getText().toString();
        task.LivePerson = etAnchor.getText().toString();
        task.LivePlace = etLivePlace.getText().toString();
        task.LiveTheme = etLiveTheme.getText().toString();
        task.Phone = etAnchorMobile.getText().toString();
        task.start();
    }

    private String getTime() {
        Date date = new Date();
        // A new formatter is built on each call, giving text such as yyyy-MM-dd HH:mm:ss in the
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    public void refresh(Object object) {
        // On a failed reply the screen stays open so the user can retry.
        if (MOACommonAction.checkReturn(object, true, getApplicationContext())) {
            ToastUtil.toastShort(getApplicationContext(), "直播申请成功");
            finish();
        }
    }

    //==================================================
    //  *************    以下为定位处理    ************** //
    LatLng myll;
    /**
     * Built in onCreate and stopped in onDestroy.
     */
    LocationClient mLocClient;

    /**
     * Receives fixes from mLocClient and overwrites the place field each time, which also replaces
     * anything the user has typed.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, so the field keeps its current text.
            if (location != null) {
                etLivePlace.setText(location.getAddrStr());
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
