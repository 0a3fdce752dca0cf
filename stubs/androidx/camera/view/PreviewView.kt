// Stand-in for CameraX's PreviewView (androidx.camera.view), written for this project: there is no camera device
// here, so the preview is a plain dark surface.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(Color.DKGRAY)
    }
}
