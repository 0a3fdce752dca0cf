/*
 * Kotlin extensions on RecyclerView that set up a BindingAdapter and layout managers in a fluent
 * style. setup creates the adapter and attaches it. The data helpers look it up again through
 * requireBindingAdapter, so they must be called after setup. linear, grid and divider return the
 * same RecyclerView, so calls can be chained.
 */
package com.ixbevia.youth.camera.base.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixbevia.youth.camera.base.recycler.DividerItemDecoration

/**
 * 获取RecyclerView的[BindingAdapter]，未设置时抛出异常
 */
fun RecyclerView.requireBindingAdapter(): BindingAdapter {
    // A missing adapter and an adapter of another type both fail the safe cast, and both throw
    // here.
    return adapter as? BindingAdapter
            ?: throw NullPointerException("RecyclerView without BindingAdapter")
}

/**
 * 开始创建RecyclerView绑定
 */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    return BindingAdapter().apply {
        // The block gets the new adapter as receiver and the RecyclerView as argument, and it runs
        // before the adapter is attached.
        block.invoke(this, this@setup)
        adapter = this
    }
}

/**
 * 设置线性布局，如果设置了就不用使用xml的layoutManager了
 */
fun RecyclerView.linear(
    orientation: Int = LinearLayoutManager.VERTICAL,
    reverseLayout: Boolean = false,
    stackFromEnd: Boolean = false,
    recycleChildrenOnDetach: Boolean = false
): RecyclerView {
    // Replaces any layoutManager set in XML or by an earlier linear or grid call.
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout).apply {
        this.stackFromEnd = stackFromEnd
        this.recycleChildrenOnDetach = recycleChildrenOnDetach
    }
    return this
}

/**
 * 设置网格布局，如果设置了就不用使用xml的layoutManager了
 */
fun RecyclerView.grid(
    spanCount: Int = 1,
    orientation: Int = GridLayoutManager.VERTICAL,
    reverseLayout: Boolean = false,
    spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null
): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount, orientation, reverseLayout).apply {
        // With null the grid keeps its default lookup, which gives each item one span.
        if (spanSizeLookup != null) setSpanSizeLookup(spanSizeLookup)
    }
    return this
}

/**
 * 设置数据
 */
fun RecyclerView.setModels(value: List<Any>?) {
    // Null is passed to the adapter's models setter unchanged.
    requireBindingAdapter().models = value
}

/**
 * 获取数据，数据不是ArrayList时返回null
 */
fun RecyclerView.mutableModels(): ArrayList<Any>? {
    // Unchecked cast: a models list that is not an ArrayList gives null, and element types are not
    // checked.
    return requireBindingAdapter().models as? ArrayList<Any>
}

/**
 * 更新指定下标的item刷新视图
 * 相应的源数据更改，可通过[mutableModels]方式进行操作
 */
fun RecyclerView.notifyItemChanged(position: Int, data: Any?, payload: Boolean = false) {
    // Calls the adapter's own three-argument notifyItemChanged overload, not RecyclerView's.
    requireBindingAdapter().notifyItemChanged(position, data, payload)
}

/**
 * 添加分隔线，dsl方式配置
 */
fun RecyclerView.divider(block: DividerItemDecoration.() -> Unit): RecyclerView {
    // Each call adds another decoration, so calling divider twice draws two sets of dividers.
    addItemDecoration(
        DividerItemDecoration(context).apply {
            block.invoke(this)
        }
    )
    return this
}
