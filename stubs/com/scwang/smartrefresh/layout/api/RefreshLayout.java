// Stand-in for the SmartRefreshLayout library (not served): the refresh layout interface the screens'
// listeners receive, with the members they call.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh. */
    void finishRefresh();

    /** Ends a load-more. */
    void finishLoadMore();

    /** Ends a load-more and stops further load-mores (until the next refresh ends). */
    void finishLoadMoreWithNoMoreData();
}
