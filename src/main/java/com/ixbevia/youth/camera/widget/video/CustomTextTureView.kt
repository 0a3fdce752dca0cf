package com.ixbevia.youth.camera.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** The member page's video surface (the page plays nothing on it). */
class CustomTextTureView(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs)
