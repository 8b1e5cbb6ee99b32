// Stand-in for SmartRefreshLayout 1.0.x: the RefreshLayout interface, with only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the refresh state, so the next pull down refreshes again. */
    void finishRefresh();

    /** Ends the load-more state, so the next pull up or scroll to the end loads again. */
    void finishLoadmore();
}
