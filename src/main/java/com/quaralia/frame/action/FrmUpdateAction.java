/*
 * Reads the installed version name and starts a TaskGetNewestVersion that sends it. When the reply
 * arrives on the main thread, the service's Version is compared numerically with the installed
 * one. The reply is the DATA object, because the task parses it that way, and this is the shape
 * both checkReturn and the UserArea lookup expect.
 */
package com.quaralia.frame.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;

/**
 * Asks the service for the newest version: a newer one is offered for download, otherwise the
 * caller's NewestDeal runs. A failed request does neither.
 */
public class FrmUpdateAction {

    public interface NewestDeal {
        void deal();
    }

    public static void updateActionDeal(final Activity activity, final NewestDeal newestDeal) {
        // Read before the request, so the request field and the later comparison use the same
        // value. A missing package throws IllegalStateException instead of sending an empty
        // version.
        final String currentVersion = getVersionName(activity);
        TaskGetNewestVersion task = new TaskGetNewestVersion();
        task.CurrentVersion = currentVersion;
        task.refreshHandler = new BaseRequestor.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                // Passing false suppresses toasts, so both a network failure and a failed status
                // end here without any message.
                if (!MOACommonAction.checkReturn(o, false, activity)) {
                    return;
                }
                JsonObject userArea = ((JsonObject) o).getAsJsonObject("UserArea");
                String version = userArea.get("Version").getAsString();
                final String downloadUrl = userArea.get("DownloadUrl").getAsString();
                // Only a strictly newer server version prompts; an equal or older one counts as
                // newest. Example: server 1.10 against installed 1.9 compares 10 with 9 in the
                // second part and prompts.
                if (compareVersion(version, currentVersion) > 0) {
                    new AlertDialog.Builder(activity).setTitle("发现新版本 " + version)
                            .setMessage("下载地址：" + downloadUrl)
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the download address to whichever app handles
                                    // ACTION_VIEW for that URI.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    newestDeal.deal();
                }
            }
        };
        task.start();
    }

    private static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted numeric versions part by part ("1.10" is newer than "1.9"). */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs to the longer length and pads the shorter version with zeros, so 1.2 and 1.2.0
        // compare equal. A non-numeric part such as 2-beta makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }
}
