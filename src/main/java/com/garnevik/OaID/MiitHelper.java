/*
 * Obtains the device's anonymous identifiers through MdidSdkHelper. getDeviceIds starts the SDK
 * with this object as its listener. When the SDK calls onSupport, the OAID, VAID and AAID are read
 * from the supplier and passed to the AppIdsUpdater given to the constructor.
 */
package com.garnevik.OaID;

import android.content.Context;

import com.azhon.appupdate.utils.LogUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener = null;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oa, String va, String aa);
    }

    //获取信息
    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();
        CallFromReflect(cxt);
        long timeGetDevice = System.currentTimeMillis() - timeStart;
    }

    private int CallFromReflect(Context cxt) {
        // The int returned by InitSdk is not used by getDeviceIds; the identifiers arrive later
        // through onSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier ends the call without invoking the callback, so listeners must not rely
        // on always being notified.
        if (_supplier == null) {
            return;
        }
        //匿名设备标识符
        String oaid = _supplier.getOAID();
        //开发者匿名设备标识符
        String vaid = _supplier.getVAID();
        //应用匿名设备标识符
        String aaid = _supplier.getAAID();
        LogUtil.e("oaid", oaid);

        if (_listener != null) {
            _listener.OnIdsAvalid(oaid, vaid, aaid);
        }
    }
}
