package com.quaralia.mobileoa.action;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quaralia.frame.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MOACommonAction {

    /**
     * True for a Success reply. o is the EpointDataBody object (whose DATA holds ReturnInfo) or
     * the DATA object itself.
     */
    public static boolean checkReturn(Object o, boolean showToast, Context context) {
        if (!(o instanceof JsonObject)) {
            if (showToast) {
                ToastUtil.toastShort(context, "网络连接失败，请稍后重试");
            }
            return false;
        }
        JsonObject data = (JsonObject) o;
        if (data.has("DATA")) {
            data = data.getAsJsonObject("DATA");
        }
        JsonObject returnInfo = data.getAsJsonObject("ReturnInfo");
        if ("Success".equals(returnInfo.get("Status").getAsString())) {
            return true;
        }
        if (showToast) {
            ToastUtil.toastShort(context, returnInfo.get("Description").getAsString());
        }
        return false;
    }

    /** The rows under key, which the service sends as an array, or as an object for one row. */
    public static <T> List<T> getListDataFromJson(JsonObject json, String key, TypeToken<List<T>> typeToken) {
        JsonElement rows = json.get(key);
        if (rows == null || rows.isJsonNull()) {
            return new ArrayList<T>();
        }
        if (!rows.isJsonArray()) {
            JsonArray array = new JsonArray();
            array.add(rows);
            rows = array;
        }
        return new Gson().fromJson(rows, typeToken);
    }
}
