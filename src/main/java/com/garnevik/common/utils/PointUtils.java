/*
 * Sends a collect or uncollect request through ApiNewMethods and reports the outcome to an
 * OnRequestNetBack. On success it also passes the chosen state and the caller's type to BuryUtils.
 */
package com.garnevik.common.utils;

import android.content.Context;

import com.garnevik.BuryUtils;
import com.garnevik.bean.PointCollectBean;
import com.garnevik.common.newNetWork.BaseNewObserver;
import com.garnevik.netApi.ApiNewMethods;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 未收藏:1 ,已收藏:2
 */

public class PointUtils {

    private static PointUtils singleton2;


    public static PointUtils getInstance() {
        // Each call creates a new instance and overwrites the static field, so callers share no
        // instance.
        return singleton2 = new PointUtils();
    }

    public void PointCollect(List<Disposable> disposableList, String id, final boolean isPoint, Context context, String type, final OnRequestNetBack onRequestNetBack) {
        // isPoint true sends "1" and false sends "2"; on success the same value is passed as s0.
        ApiNewMethods.instance.reuestNetCollect(id + "", isPoint ? "1" : "2", new BaseNewObserver<PointCollectBean>(disposableList) {
            @Override
            public void doOnNext(PointCollectBean baseBean) {
                // The caller is notified before BuryUtils is called, so a failure there comes
                // after success was already reported.
                onRequestNetBack.OnBack(true);
                HashMap map = new HashMap();
                map.put("s0", isPoint ? "1" : "2");
                map.put("s1", type + "");
                BuryUtils.getInstance(context).setOtherBury("4512", map);
            }

            @Override
            public void doOnError(Throwable e) {
                onRequestNetBack.OnBack(false);
            }
        });
    }
}
