// Stand-in for the JS bridge library (not served): native handler of one named call from the page.
package com.pic.jsbridge;

public interface BridgeHandler {
    /** data is the page's payload as text (objects arrive as JSON); function answers the page. */
    void handler(String data, CallBackFunction function);
}
