/*
 * A full-screen, centered dialog that lets the user either open the member page or watch a
 * rewarded ad, and it shows a popup-slot banner ad. onCreate binds the views, reports a view event
 * with a screen name taken from the title, and wires the clicks. Three buttons open fixed pages
 * through the browser route. Ad loading is left to the AdDialogCallback given to setCallback.
 * onShow starts a countdown only for members flagged to show it, and dismiss stops that countdown.
 */
package com.ixbevia.youth.camera.manager.ad

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.utils.time.DurationUtils
import com.ixbevia.youth.camera.utils.interval.Interval
import java.util.concurrent.TimeUnit

/**
 *  激励广告弹窗
 */
class RewardAdDialog(val activity: Activity, val title: String):
    Dialog(activity, R.style.dialog_privacy), DialogInterface.OnShowListener {
    /**
     * While no callback is set, tapping the load-ad button only sends the tracking event.
     */
    private var callback:AdDialogCallback?=null

    fun setCallback(cb: AdDialogCallback?) { callback = cb }

    /**
     * These views stay null until onCreate, so setAdTitleText called before the dialog is created
     * changes nothing.
     */
    private var btnOpenMember: TextView? = null
    private var btnLoadAd: TextView? = null
    private var adLayout: FrameLayout? = null
    private var tvTitle: TextView? = null
    private var memberXy: TextView? = null
    private var xufeiXy: TextView? = null
    private var tvSecond: TextView? = null
    private var tvMin: TextView? = null
    private var tvHour: TextView? = null
    private var btnTryOut: TextView? = null
    private var countDownLayout: LinearLayout? = null


    init {
        // Runs in the constructor, before onCreate, so the window is already full screen and
        // unpadded when content is set.
        window?.let {
            it.attributes = it.attributes.apply {
                gravity = Gravity.CENTER
            }
            it.decorView.setPadding(0, 0, 0, 0)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward_ad)

        tvTitle=findViewById(R.id.title)
        btnOpenMember=findViewById(R.id.btnOpenMember)
        btnLoadAd=findViewById(R.id.btnLoadAd)
        memberXy=findViewById(R.id.memberXy)
        xufeiXy=findViewById(R.id.xufeiXy)
        adLayout=findViewById(R.id.adLayout)
        tvSecond=findViewById(R.id.second)
        tvMin=findViewById(R.id.min)
        tvHour=findViewById(R.id.hour)
        countDownLayout=findViewById(R.id.countDownLayout)
        btnTryOut=findViewById(R.id.btnTryOut)
        // report() sends the view event on every onCreate; its screen name is captured by both
        // tracking click handlers below.
        val pkgName=report()

        if (btnOpenMember!=null){
            // Tracks the click as "main secondary", opens the member page chosen by user status,
            // then dismisses, which also cancels the countdown.
            btnOpenMember!!.setOnClickListener {
                AdEventTracker.trackEvent( "PopupClick",
                    "\$title" to title,
                    "\$screen_name" to pkgName,
                    "popup_title" to "激励广告弹窗",
                    "click_type" to "main secondary"
                )
                //打开付费页面
                MemberActivity.openMemberActByUserStatus()

                dismiss()
            }
        }

        if (btnLoadAd!=null){
            // Unlike the member button, this does not dismiss; whether the dialog closes is up to
            // the callback.
            btnLoadAd!!.setOnClickListener{
                AdEventTracker.trackEvent( "PopupClick",
                    "\$title" to title,
                    "\$screen_name" to pkgName,
                    "popup_title" to "激励广告弹窗",
                    "click_type" to "secondary"
                )
                //加载广告

                    callback?.loadAd()

            }
        }

        if (btnTryOut!=null){
            btnTryOut!!.setOnClickListener {
                // Each link button puts a fixed page address under "browser_url" and navigates to
                // the browser route.
                val bundle = Bundle().apply {
                    putString(
                        "browser_url",
                        "https://m.vendor.example/slime/pages/4372-BC7F8535/index.html"
                    )
                }
                Router.navigate("/web/BrowserActivity", bundle)
            }
        }

        xufeiXy?.setOnClickListener {
            val bundle = Bundle().apply {
                putString(
                    "browser_url",
                    "https://m.vendor.example/slime/pages/4333-F091ECDA/index.html"
                )
            }
            Router.navigate("/web/BrowserActivity", bundle)
        }


        memberXy?.setOnClickListener{
            val bundle = Bundle().apply {
                putString(
                    "browser_url",
                    "https://m.vendor.example/slime/pages/4332-7391F9EE/index.html"
                )
            }
            Router.navigate("/web/BrowserActivity", bundle)
        }



        //加载弹窗横幅广告
        AdRequestManager.with(activity)
            .setAdKey(ADChannelInfo.getAdChannel()?.popupBannerSlot)
            .setAdLayout(adLayout!!).showBannerAd()

        // Registered at the end of onCreate, so onShow runs on every later show.
        setOnShowListener(this)
    }

    override fun onShow(dialog: DialogInterface?) {
        val bean = UserManager.getInstance().memberBean
        // A null memberBean hides the countdown, the same as a false isDisplaySubscript.
        if ((bean != null) && bean.isDisplaySubscript) {
            startCountDownTime()
            countDownLayout?.visibility=View.VISIBLE
        } else {
            countDownLayout?.visibility=View.GONE
        }
    }

    private var interval: Interval? = null
    //开始倒计时
    private fun startCountDownTime() {
        // Each call creates a new Interval with 1, 1, seconds and 3600 * 3L, which is 10800; ticks
        // drive the three time fields below.
        interval = Interval(1, 1, TimeUnit.SECONDS, 3600 * 3L)
        interval?.subscribe {
            var hour = 0L
            var min = 0L
            // The tick value is split into hours, minutes and seconds; for example, 3725 gives min
            // 62 and second 5, then hour 1 and min 2, shown as 01, 02 and 05.
            var second = it
            if (second >= 60) {
                min = second / 60
                second %= 60
            }
            if (min >= 60) {
                hour = min / 60
                min %= 60
            }
            tvHour?.setText(DurationUtils.twoDigits(hour))
            tvMin?.setText(DurationUtils.twoDigits(min))
            tvSecond?.setText(DurationUtils.twoDigits(second))

        }?.onComplete { }?.start()
    }


    /**
     * Only the four listed titles map to an activity class name; any other title reports an empty
     * screen name.
     */
    private fun report(): String {
        var pkgName = ""
        when (title) {
            "换背景" -> //换背景
                pkgName ="com.ixbevia.youth.camera.mvp.effect.BodySegmentActivity"
            "照片变动画" -> //照片变动画
                pkgName ="com.ixbevia.youth.camera.mvp.effect.PicChangeAnimActivity"
            "老照片修复" ->{ //老照片
                pkgName ="com.ixbevia.youth.camera.mvp.effect.OldPicFixActivity"
            }
            "变老变年轻" ->{ //变老变年轻
                pkgName ="com.ixbevia.youth.camera.mvp.effect.OldToYoungActivity"
            }
        }
        AdEventTracker.trackEvent("PopupView",
            "\$title" to title,
            "\$screen_name" to pkgName,
            "popup_title" to "激励广告弹窗"
        )
        return pkgName
    }


    override fun dismiss() {
        // The timer is cancelled before the dialog closes so no later tick updates the text views.
        interval?.cancel()
        super.dismiss()
    }

    fun setAdTitleText(text: String,isSaveImg: Boolean) {


        // The limit comes from the save-image slot when isSaveImg is true, else from the business
        // slot; for example, text "1" with limit 3 shows 观看广告(1/3).
        var adLimit: Int? = null

        if (isSaveImg) {
            adLimit = ADChannelInfo.getAdChannel()?.saveImgVideoLimit
        } else {
            adLimit = ADChannelInfo.getAdChannel()?.businessVideoLimit
        }
        btnLoadAd?.text="观看广告($text/${adLimit})"

    }


    /**
     * Implemented by the caller to start the rewarded ad when the load-ad button is tapped.
     */
    interface AdDialogCallback {
        /**
         *加载广告
         */
        fun loadAd()
    }
}
