/*
 * Adapter whose view type is a layout id. typePool maps each model class to a function that picks
 * the layout, and onCreateViewHolder inflates that id directly. A full bind stores the model, runs
 * the onBind block, then attaches the click listeners. A bind with a payload runs only onPayload
 * when that block is set. Edits made through mutable do not notify the adapter by themselves.
 */
package com.ixbevia.youth.camera.base.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ixbevia.youth.camera.base.image.ImageLoader

/**
 * RecyclerView adapter configured by a DSL: each model class maps to a layout id, which is also the view type.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    @PublishedApi
    internal val typePool = mutableMapOf<Class<*>, (Any?, Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onPayload: (BindingViewHolder.(Any?) -> Unit)? = null
    /**
     * Keyed by view id, so a second block for the same id replaces the first.
     */
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()

    /** The list shown; a non-ArrayList is copied into one, so [mutable] can edit it. */
    var models: List<Any?>? = null
        set(value) {
            // An ArrayList is kept as given, so the caller and the adapter share it.
            field = if (value == null || value is ArrayList) value else ArrayList(value)
            notifyDataSetChanged()
        }

    @Suppress("UNCHECKED_CAST")
    val mutable: MutableList<Any?>
        get() = models as? MutableList<Any?> ?: ArrayList<Any?>().also { models = it }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        // The layout ignores model and position. For example, addType<String>(layoutId) gives
        // every String item that layout.
        typePool[M::class.java] = { _, _ -> layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        // The receiver becomes the first parameter, so the cast lambda is called as block(model,
        // position). It only ever receives instances of M because the key class matched first.
        typePool[M::class.java] = block as (Any?, Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onPayload(block: BindingViewHolder.(Any?) -> Unit) {
        onPayload = block
    }

    /** Click on the view [id] of an item; the block gets the id. */
    fun onClick(@IdRes id: Int, block: BindingViewHolder.(Int) -> Unit) {
        clickListeners[id] = block
    }

    /** Rebinds the item at [position]; with [payload] only [onPayload] runs, given [data]. */
    fun notifyItemChanged(position: Int, data: Any?, payload: Boolean) {
        // Without payload this is a full rebind and data is not used.
        if (payload) notifyItemChanged(position, data) else notifyItemChanged(position)
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // models is non-null here because getItemCount returns 0 when it is null.
        val model = models!![position]
        // When no added class matches, the exception names the model's class.
        val type = typePool.entries.firstOrNull { it.key.isInstance(model) }
            ?: throw IllegalStateException("No type added for ${model?.javaClass?.name}")
        return type.value(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Set before onBind, so getModel inside the block returns this item.
        holder._data = models!![position]
        onBind?.invoke(holder)
        // Set after onBind, so a listener added inside onBind acts on this item.
        clickListeners.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val payloadBlock = onPayload
        // With no payloads, or no onPayload block, falls back to the full bind.
        if (payloads.isEmpty() || payloadBlock == null) return onBindViewHolder(holder, position)
        holder._data = models!![position]
        // Only the first payload is passed on. When RecyclerView merges several payloads, the rest
        // are not passed.
        holder.payloadBlock(payloads[0])
    }

    class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The model of this item. */
        var _data: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)

        fun setText(@IdRes id: Int, text: CharSequence?) {
            findView<TextView>(id).text = text
        }

        fun setTextColor(@IdRes id: Int, @ColorInt color: Int) {
            findView<TextView>(id).setTextColor(color)
        }

        fun setImage(@IdRes id: Int, url: String?) {
            // The ImageView type is inferred from ImageLoader.load's parameter.
            ImageLoader.load(findView(id), url)
        }

        fun setImageResource(@IdRes id: Int, @DrawableRes res: Int) {
            findView<ImageView>(id).setImageResource(res)
        }

        fun setBackgroundColor(@IdRes id: Int, @ColorInt color: Int) {
            findView<View>(id).setBackgroundColor(color)
        }

        fun setBackgroundResource(@IdRes id: Int, @DrawableRes res: Int) {
            findView<View>(id).setBackgroundResource(res)
        }

        fun onItemClick(block: () -> Unit) {
            // Replaces any earlier click listener on the item root.
            itemView.setOnClickListener { block() }
        }
    }
}
