// Stand-in for the v1 names of the pull-to-refresh library (v1 not served): the v2 load-more listener under its v1 name.
package com.scwang.smartrefresh.layout.listener;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
}
