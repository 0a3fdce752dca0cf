/*
 * Waiting screen for one of four photo effects, chosen by the EFFECT_TYPE extra. It reads the
 * launch extras and checks that the image file exists. It then runs a looping scan-line animation
 * and a progress animation that stops at 90%, and starts the matching request on
 * BodySegmentViewModel. The view model answers through LiveData. A result jumps the bar to 100%,
 * closes the picker and camera screens, logs a PageJump event and routes to the result page chosen
 * by the result's first value before finishing. An error either opens NoFaceDialog or shows a
 * toast and finishes. A banner ad is requested alongside, and onDestroy stops both animators.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.core.ActivityManager
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.binding.ActivityOldPicFixIngBinding
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.dialog.NoFaceDialog
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.mvp.main.bean.ChildNode
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.utils.time.DurationUtils
import com.ixbevia.youth.camera.photoalbum.camerax.TakeCameraActivity
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity
import com.gyf.immersionbar.ImmersionBar
import common.ui.toast.ToastUtil
import java.io.File

@Route(path = "/main/EffectLoadingActivity")
class EffectLoadingActivity : BaseBindingActivity<ActivityOldPicFixIngBinding>() {

    private var imageAnimator: ObjectAnimator? = null
    private var progressAnimator: ValueAnimator? = null

    private var imagePath: String? = null
    private var effectType: Int = 0
    private var humanAnimStyleType: String? = null
    private var viewModel: BodySegmentViewModel? = null
    private var tabType = 0
    private var itemChildCategory: String? = null
    private var childNode: ChildNode? = null
    private var from: String? = null
    /**
     * The default 35 is always replaced in initView by the intent value, which itself defaults to
     * 20, so a launch without FACE_AGE_CHANGE_AGE uses 20.
     */
    private var faceAgeChangeAge: Int = 35
    
    /**
     * Reset in initView, so PageJump durations count from view setup rather than from object
     * construction.
     */
    private var startTime: Long = System.currentTimeMillis()

    override fun initView(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        viewModel = ViewModelProvider(this).get(BodySegmentViewModel::class.java)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        
        imagePath = intent.getStringExtra("IMAGE_PATH")
        effectType = intent.getIntExtra("EFFECT_TYPE", 0)
        humanAnimStyleType = intent.getStringExtra("HUMAN_ANIM_STYLE_TYPE")
        faceAgeChangeAge = intent.getIntExtra("FACE_AGE_CHANGE_AGE", 20)
        tabType = intent.getIntExtra("TabType", 0)
        itemChildCategory = intent.getStringExtra("itemChildCategory")
        childNode = intent.getSerializableExtra("itemChildNode") as? ChildNode
        from = intent.getStringExtra("FROM")
        // A missing, empty or nonexistent path ends the activity here, and every later imagePath!!
        // relies on this early return.
        if (imagePath.isNullOrEmpty() || !File(imagePath!!).exists()) {
            ToastUtil.show("\u56fe\u7247\u53d1\u751f\u9519\u8bef")
            finish()
            return
        }

        ImageLoader.load(binding.fixImg, imagePath)

        // Within each 4000 ms cycle the scan line moves down dp2px(350) and back, 2000 ms each
        // way. It repeats 99999 times, so in practice it runs until cancelled in onDestroy or on
        // the 10101 error path.
        imageAnimator = ObjectAnimator.ofFloat(
            binding.animLine,
            "translationY",
            0f, AdConfigUtils.dp2px(350).toFloat(), 0f
        )
        imageAnimator?.duration = 4000
        imageAnimator?.interpolator = LinearInterpolator()
        imageAnimator?.repeatCount = 99999
        imageAnimator?.start()

        // Progress follows time, not the real work: it rises linearly from 0 to 90 over 9000 ms,
        // about 10 per second. At 4500 ms it shows 45, and it holds at 90 until the result
        // observer writes 100.
        progressAnimator = ValueAnimator.ofInt(0, 90).apply {
            duration = 9000
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                binding.proView.setProgress(progress)
                binding.proText.text = "\u56fe\u7247\u7cbe\u5fc3\u5904\u7406\u4e2d\u2026 $progress%"
            }
        }
        progressAnimator?.start()

        // Inside run the receiver is the view model, so oldPicFix and the other calls below are
        // its methods, and this@EffectLoadingActivity supplies the lifecycle owner. All three
        // observers are attached before the request below starts.
        viewModel?.run {
            progressLiveData().observe(this@EffectLoadingActivity) { }

            // The error is a triple. A second value of 10101 cancels both animators and shows
            // NoFaceDialog, which finishes the activity whatever position its listener reports.
            // Any other code shows the third value as a toast and finishes. A null message leaves
            // the screen and its animations running.
            errorLiveData().observe(this@EffectLoadingActivity) {
                if (it.second == 10101) {
                    imageAnimator?.cancel()
                    progressAnimator?.cancel()

                    val pageInfo = trackNoFacePopup()

                    val pageTitle = pageInfo.first
                    val pageClassName = pageInfo.second

                    NoFaceDialog(this@EffectLoadingActivity, pageTitle, pageClassName, object : NoFaceDialogListener {
                        override fun dialogListener(position: Int) {
                            finish()
                        }
                    }).show()

                } else {
                    val message = it.third
                    if (message != null) {
                        ToastUtil.show(message)
                        finish()
                    }
                }
            }

            // The result is a triple of (route type, old path, new path). The picker and camera
            // activities are finished through ActivityManager before routing.
            resultLiveData().observe(this@EffectLoadingActivity) {
                ActivityManager.getInstance().finishActivity(PictureSelectorActivity::class.java)
                ActivityManager.getInstance().finishActivity(TakeCameraActivity::class.java)
                val resultType = it.first

                val oldFilePath = it.second
                val newFilePath = it.third
                binding.proView.setProgress(100)
                binding.proText.text = "\u56fe\u7247\u7cbe\u5fc3\u5904\u7406\u4e2d\u2026 100%"
                val bundle = Bundle()
                bundle.putString("oldFilePath", oldFilePath)
                bundle.putString("newFilePath", newFilePath)
                // EFFECT_TYPE and both paths go to whichever page is chosen; each branch below
                // adds only its own extras.
                bundle.putInt("EFFECT_TYPE", effectType)
                // \u73b0\u6709\u9875\u9762\u8df3\u8f6c\u57cb\u70b9
                when (resultType) {
                    0 -> { // \u8001\u7167\u7247\u4fee\u590d
                        AdEventTracker.trackEvent(
                            "PageJump",
                            "\$title" to "\u751f\u6210\u4e2d\u9875\u9762",
                            "\$screen_name" to "com.ixbevia.youth.camera.mvp.effect.EffectLoadingActivity",
                            "\$event_duration" to DurationUtils.getDuration(startTime),
                            "after_page_title" to "\u8001\u7167\u7247\u4fee\u590d\u7ed3\u679c\u9875"
                        )

                        Router.navigate("/main/EffectResultActivity", bundle)

                    }
                    1 -> { // \u53d8\u8001\u53d8\u5e74\u8f7b
                        AdEventTracker.trackEvent(
                            "PageJump",
                            "\$title" to "\u751f\u6210\u4e2d\u9875\u9762",
                            "\$screen_name" to "com.ixbevia.youth.camera.mvp.effect.EffectLoadingActivity",
                            "\$event_duration" to DurationUtils.getDuration(startTime),
                            "after_page_title" to "\u53d8\u8001\u53d8\u5e74\u8f7b\u7ed3\u679c\u9875"
                        )
                        bundle.putInt("FACE_AGE_CHANGE_AGE", faceAgeChangeAge)
                        Router.navigate("/main/OldToYoungResultActivity", bundle)


                    }
                    2 -> { // \u7167\u7247\u53d8\u52a8\u753b
                        AdEventTracker.trackEvent(
                            "PageJump",
                            "\$title" to "\u751f\u6210\u4e2d\u9875\u9762",
                            "\$screen_name" to "com.ixbevia.youth.camera.mvp.effect.EffectLoadingActivity",
                            "\$event_duration" to DurationUtils.getDuration(startTime),
                            "after_page_title" to "\u7167\u7247\u53d8\u52a8\u753b\u7ed3\u679c\u9875"
                        )
                        bundle.putString("HUMAN_ANIM_STYLE_TYPE", humanAnimStyleType)
                        Router.navigate("/main/PicChangeAnimResultActivity", bundle)

                    }
                    3 -> { // \u6362\u80cc\u666f
                        // Background extras are forwarded only when both childNode and
                        // itemChildCategory came in. Otherwise ChangeBgActivity gets just the two
                        // paths and EFFECT_TYPE.
                        if (childNode != null && itemChildCategory != null) {
                            bundle.putString("FROM", from)
                            bundle.putString("itemChildCategory", itemChildCategory)
                            bundle.putInt("TabType", tabType)
                            bundle.putSerializable("itemChildNode", childNode)
                        }
                        AdEventTracker.trackEvent(
                            "PageJump",
                            "\$title" to "\u751f\u6210\u4e2d\u9875\u9762",
                            "\$screen_name" to "com.ixbevia.youth.camera.mvp.effect.EffectLoadingActivity",
                            "\$event_duration" to DurationUtils.getDuration(startTime),
                            "after_page_title" to "\u6362\u80cc\u666f\u7ed3\u679c\u9875"
                        )
                        Router.navigate("/main/ChangeBgActivity", bundle)

                    }
                }
                // Runs after every result, whichever branch was taken.
                finish()
            }

            // Sets the title and starts the request. An effectType outside 0 to 3 starts nothing,
            // so the animations keep running. A null style falls back to an empty string, and a
            // null childNode passes a null id.
            when (effectType) {
                0 -> {
                    binding.barTitle.text = "\u8001\u7167\u7247\u4fee\u590d"
                    oldPicFix(this@EffectLoadingActivity, imagePath!!)
                }
                1 -> {
                    binding.barTitle.text = "\u53d8\u8001\u53d8\u5e74\u8f7b"
                    faceAgeChange(this@EffectLoadingActivity, imagePath!!, faceAgeChangeAge)
                }
                2 -> {
                    binding.barTitle.text = "\u7167\u7247\u53d8\u52a8\u753b"
                    picToAnim(this@EffectLoadingActivity, imagePath!!, humanAnimStyleType ?: "")
                }
                3 -> {
                    binding.barTitle.text = "\u6362\u80cc\u666f"
                    changeBackground(this@EffectLoadingActivity, imagePath!!, childNode?.id)
                }
            }
        }



        loadBannerAd()

    }

    /**
     * Uses the ad channel's generatePageBannerSlot as the key; with no ad channel the key passed
     * is null.
     */
    private fun loadBannerAd() {
        AdRequestManager.with(this)
            .setAdKey(ADChannelInfo.getAdChannel()?.generatePageBannerSlot)
            .setAdLayout(binding.adLayout)
            .showBannerAd()
    }

    /**
     * Maps effectType to the page title and class name, logs them in a PopupView event and returns
     * them for NoFaceDialog. An unknown type yields two empty strings.
     */
    private fun trackNoFacePopup(): Pair<String, String> {
        var title = ""
        var className = ""
        when (effectType) {
            0 -> {
                title = "\u7167\u7247\u4fee\u590d"
                className = "com.ixbevia.youth.camera.mvp.effect.OldPicFixActivity"
            }
            1 -> {
                title = "\u5e74\u9f84\u53d8\u6362"
                className = "com.ixbevia.youth.camera.mvp.effect.OldToYoungActivity"
            }
            2 -> {
                title = "\u7167\u7247\u8f6c\u52a8\u753b"
                className = "com.ixbevia.youth.camera.mvp.effect.PicChangeAnimActivity"
            }
            3 -> {
                title = "\u7167\u7247\u6362\u80cc\u666f"
                className = "com.ixbevia.youth.camera.mvp.effect.BodySegmentActivity"
            }

        }
        AdEventTracker.trackEvent(
            "PopupView",
            "\$title" to title,
            "\$screen_name" to className,
            "popup_title" to "\u5f53\u524d\u56fe\u7247\u68c0\u6d4b\u4e0d\u5230\u4eba\u8138"
        )
        return Pair(title, className)
    }

    /**
     * Cancelling here stops the progress update listener, which writes into binding views.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageAnimator?.cancel()
        progressAnimator?.cancel()
    }
}
