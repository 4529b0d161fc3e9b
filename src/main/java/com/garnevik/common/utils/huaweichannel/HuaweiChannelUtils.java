package com.garnevik.common.utils.huaweichannel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the install attribution the device's app market keeps for this package.
 */
public class HuaweiChannelUtils {
    private static final Uri REFERRER_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
    /** Column of the trackId in the market's answer (present when it has more than 4 columns). */
    private static final int TRACK_ID_COLUMN = 4;

    /**
     * The trackId of the ad that led to the install, "" when the market is absent or has none.
     */
    public static String getTrackId(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(REFERRER_URI, null, null,
                    new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > TRACK_ID_COLUMN) {
                String trackId = cursor.getString(TRACK_ID_COLUMN);
                return trackId != null ? trackId : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
