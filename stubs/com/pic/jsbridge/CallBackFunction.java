// Stand-in for the JS bridge library (not served): receives an answer (as text) across the bridge.
package com.pic.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
