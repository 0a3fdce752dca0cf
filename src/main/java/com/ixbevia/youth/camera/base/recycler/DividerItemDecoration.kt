package com.ixbevia.youth.camera.base.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The decoration [divider] adds; no caller configures it, so it adds no offsets. */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration()
