// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project: the refresh callback.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
