/*
 * A RelativeLayout with no behaviour of its own beyond the base class.
 */
package com.ixbevia.youth.camera.widget.rclayout

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class RCRelativeLayout constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs)
