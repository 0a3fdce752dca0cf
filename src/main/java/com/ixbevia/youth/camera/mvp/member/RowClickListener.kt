package com.ixbevia.youth.camera.mvp.member

import android.view.View
import com.ixbevia.youth.camera.base.recycler.BindingAdapter

/** A click on a list row, with the row's model. */
interface RowClickListener {
    fun onClick(view: View, data: Any?)
}

fun setClick(holder: BindingAdapter.BindingViewHolder, listener: RowClickListener) {
    holder.itemView.setOnClickListener { listener.onClick(it, holder._data) }
}
