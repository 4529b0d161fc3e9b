package com.garnevik.OaID.helpers;

import android.content.Context;

import com.garnevik.OaID.Rom;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.lang.reflect.Method;

/**
 * Looks up the device OAID and hands it to the updater ("" when the device gives none).
 */
public class DevicesIDsHelper {
    private final AppIdsUpdater mAppIdsUpdater;

    public DevicesIDsHelper(AppIdsUpdater callback) {
        mAppIdsUpdater = callback;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public void getOAID(Context context) {
        String oaid = Rom.isMiui() ? getIdProviderOaid(context) : DeviceIdentifier.getOAID(context);
        if (mAppIdsUpdater != null) {
            mAppIdsUpdater.OnIdsAvalid(oaid != null ? oaid : "");
        }
    }

    /** The system id provider that this vendor system ships, reached by reflection. */
    private String getIdProviderOaid(Context context) {
        try {
            Class<?> c = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = c.newInstance();
            Method getOAID = c.getMethod("getOAID", Context.class);
            Object id = getOAID.invoke(provider, context);
            return id != null ? id.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
