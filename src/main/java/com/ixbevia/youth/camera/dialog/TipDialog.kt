/*
 * Shows a photo tip chosen by type, then, on confirm, runs the optional confirm listener, opens
 * the album and, once a path comes back, routes to the effect loading screen. The loading screen
 * receives the path, the type, the age and the style in its Bundle. Set setAge and setStyle before
 * confirm; later calls still apply, since the Bundle is built only when the path arrives.
 */
package com.ixbevia.youth.camera.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.photoalbum.api.PhotoAlbumApi
import com.ixbevia.youth.camera.util.Router

/**
 * Photo tips before an effect ([type] = EFFECT_TYPE: 0 old-photo fix, 1 age change, 2 animation
 * style); confirm picks a photo and opens the effect's loading screen.
 */
class TipDialog(private val activity: FragmentActivity, private val type: Int) : Dialog(activity) {
    /**
     * The age sent when setAge was never called; it is sent for every type.
     */
    private var age = 20
    private var style = ""
    /**
     * Optional hook run on confirm, before the album opens.
     */
    private var onConfirm: (() -> Unit)? = null

    /** The target age for type 1. */
    fun setAge(age: Int) {
        this.age = age
    }

    /** The animation style for type 2. */
    fun setStyle(style: String) {
        this.style = style
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_tip)
        // Type 0 gets the old-photo wording; every other value, including 1 and 2, gets the
        // frontal single-face wording.
        findViewById<TextView>(R.id.tipText).text =
            if (type == 0) "请选择一张清晰的老照片，人脸越清晰效果越好" else "请选择一张正脸、光线充足的单人照片"
        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onConfirm?.invoke()
            // age and style are read when the path callback runs, not when confirm is pressed.
            PhotoAlbumApi.with(activity).setType(type).select { path ->
                Router.navigate("/main/EffectLoadingActivity", Bundle().apply {
                    putString("IMAGE_PATH", path)
                    putInt("EFFECT_TYPE", type)
                    putInt("FACE_AGE_CHANGE_AGE", age)
                    putString("HUMAN_ANIM_STYLE_TYPE", style)
                })
            }
        }
    }
}
