// Stand-in for the v1 names of the pull-to-refresh library (v1 not served): the served v2 classic header under its v1 name.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
