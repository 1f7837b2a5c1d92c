/*
 * Adds a no-network display to BaseActivity2, which calls showStatus with the no-network icon and
 * a fixed message.
 */
package com.quaralia.mobileoa.actys;

import com.quaralia.frame.R;
import com.quaralia.yzcl.base.BaseActivity2;

public class MOABaseActivity extends BaseActivity2 {

    public void showNetStatus() {
        showStatus(R.drawable.frm_status_nonet, "网络连接不可用，请检查网络设置");
    }
}
