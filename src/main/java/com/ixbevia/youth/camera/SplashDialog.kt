/*
 * Shows the start-up splash ad in a fullscreen dialog over the given activity, reusing
 * SplashActivity's layout. The window is configured in init, the layout and listeners in onCreate,
 * and show() then starts the ad load through SplashAdManager. Both the failure and the toMainAct
 * callbacks end in dismiss(). The dismiss handler clears SplashAdManager.isAdShowing before
 * telling the listener.
 */
package com.ixbevia.youth.camera

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.manager.ad.SplashAdCallback
import com.ixbevia.youth.camera.manager.ad.SplashAdManager

/**
 * Full-screen dialog reusing the splash layout to show the start-up ad over an existing activity.
 * The listener hears every close once: a cancel with Back ends in a dismiss too.
 */
class SplashDialog(val activity: AppCompatActivity, private val listener: DismissListener) :
    Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen), DialogInterface.OnDismissListener,
    DialogInterface.OnCancelListener {

    /**
     * Filled in onCreate, which runs on the first show, so it is null before then.
     */
    private var adContainer: FrameLayout? = null

    /**
     * Window setup runs at construction, before onCreate and show.
     */
    init {
        val window = this.window
        if (window != null) {
            //全屏处理
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Clearing the decor view's padding lets the content reach the screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            //让虚化区域显示到刘海区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
                val decorView = window.decorView
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        )
            }
            // The full-size width and height are applied last, after the cutout block has
            // reassigned the attributes.
            window.attributes = lp
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Taps outside do not close the dialog, so only an ad callback or Back closes it.
        setCanceledOnTouchOutside(false)
        //监听是否消失
        setOnDismissListener(this)
        // The cancel listener is empty; all closing logic sits in onDismiss.
        setOnCancelListener(this)
        adContainer = findViewById(R.id.adLayout)
    }


    /**
     * The ad load starts only after super.show() returns, because the container exists only once
     * onCreate has run. Any throwable from either step is swallowed, and a failed show requests no
     * ad.
     */
    override fun show() {
        try {
            super.show()
            loadSplashAd()
        } catch (e: Throwable) {
        }
    }


    private fun loadSplashAd() {
        SplashAdManager.loadSplashAd(
            activity,
            ADChannelInfo.getAdChannel()?.startUpOpenScreenSlot,
            object : SplashAdCallback {

                override fun onFail(type: Int, code: Int, msg: String?) {
                    adContainer?.visibility = View.GONE
                    dismiss()
                }

                override fun toMainAct() {
                    // Unlike SplashActivity, toMainAct here only closes the dialog and leaves
                    // navigation to the listener.
                    adContainer?.visibility = View.GONE
                    dismiss()
                }

                // As in SplashActivity, this replaces any earlier view, and debug builds add a red
                // label with the key.
                override fun addSplashAdView(view: View, key: String) {
                    adContainer?.visibility = View.VISIBLE
                    adContainer?.removeAllViews()
                    adContainer?.addView(view)
                    if (!LibInitializer.isDebug()) return
                    // 添加一个包含类型的文本 View
                    val adTypeTextView = TextView(activity)
                    adTypeTextView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    adTypeTextView.text = key
                    adTypeTextView.textSize = 18f
                    adTypeTextView.setTextColor(Color.WHITE)
                    adTypeTextView.setBackgroundColor(Color.RED)
                    adContainer?.addView(adTypeTextView)
                }
            })
    }


    override fun onDismiss(dialogInterface: DialogInterface?) {
        // Reset here so the flag clears on every close path.
        SplashAdManager.isAdShowing = false
        listener.onDismiss()
    }

    override fun onCancel(dialogInterface: DialogInterface?) {
    }

    interface DismissListener {
        fun onDismiss()
    }

}
