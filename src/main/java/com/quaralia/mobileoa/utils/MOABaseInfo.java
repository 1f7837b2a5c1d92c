package com.quaralia.mobileoa.utils;

import com.quaralia.frame.core.db.service.FrmDBService;

public class MOABaseInfo {

    public static String getUserGuid() {
        return FrmDBService.getConfigValue("MOAConfigKeys_UserGuid");
    }

    /** 0: the next step is signed without a handwritten signature (this app has none). */
    public static int getSignWriteType() {
        return 0;
    }
}
