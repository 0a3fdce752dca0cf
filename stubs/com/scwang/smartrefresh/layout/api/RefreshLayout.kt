// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project: the refresh container.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    /** Ends the refresh the layout reported. */
    fun finishRefresh()
}
