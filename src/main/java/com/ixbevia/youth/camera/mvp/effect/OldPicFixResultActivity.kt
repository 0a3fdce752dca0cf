/*
 * Shows the restored photo, lets the user compare it with the original, and saves it to the
 * device. Non-VIP users are asked to watch rewarded ads before saving. initView reads the two
 * paths and the effect type from the intent, sizes the image and wires every button. The save
 * button either opens showRewardDialog until saveRewardCount reaches saveImgVideoLimit, or copies
 * tempFile through MediaSaver. tempFile wraps newFilePath and is deleted by the home button and
 * again in onDestroy, so a save must happen while this screen is alive.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.binding.ActivityOldPicFixResultBinding
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.media.save.MediaSaver
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.utils.ScreenUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.gyf.immersionbar.ImmersionBar
import common.ui.toast.ToastUtil
import java.io.File

@Route(path = "/main/EffectResultActivity")
class OldPicFixResultActivity : BaseBindingActivity<ActivityOldPicFixResultBinding>() {

    /**
     * Path of the unprocessed photo, loaded when the "before" button is pressed.
     */
    private var oldFilePath: String? = null;
    /**
     * Path of the processed photo; it is shown first and also backs tempFile.
     */
    private var newFilePath: String? = null;
    /**
     * Stays null when the intent carries no newFilePath, which sends a save attempt to the failure
     * toast.
     */
    private var tempFile: File? = null

    //效果类型 用来决定显示怎样的ui
    private var effectType: Int = 0;

    /**
     * Replaced in initView by the FACE_AGE_CHANGE_AGE extra, whose default is 20.
     */
    private var faceAge: Int = 35

    private var viewModel: BodySegmentViewModel? = null

    /**
     * 是否解锁保存权限
     */
    private var saveUnlocked = false

    /**
     * 广告弹框
     */
    private var rewardAdDialog: RewardAdDialog? = null
    /**
     * Shown while a save-reward ad loads; both load callbacks dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * 保存照片广告计数器
     */
    private var saveRewardCount = 0
    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(BodySegmentViewModel::class.java)
        // FLAG_SECURE stops screenshots of this window and keeps it off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        rewardAdDialog = RewardAdDialog(this, "老照片修复")
        loadingDialog = LoadingDialog(this, "加载中...")
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // Width is 310/375 of the screen width less 20dp; a 1080px screen gives 1080*310/375 =
        // 892.8, truncated to 892, then dp2px(20) is subtracted.
        val imageWidth = (screenWidth * 310f / 375f).toInt() - AdConfigUtils.dp2px(20)
        // Height is 405/812 of the screen height; a 2400px screen gives 1197.04, truncated to
        // 1197.
        val imageHeight = (screenHeight * 405f / 812f).toInt()
        binding.resultImage.layoutParams.width = imageWidth
        binding.resultImage.layoutParams.height = imageHeight
        faceAge = intent.getIntExtra("FACE_AGE_CHANGE_AGE", 20)
        effectType = intent.getIntExtra("EFFECT_TYPE", 0)
        oldFilePath = intent.getStringExtra("oldFilePath")
        newFilePath = intent.getStringExtra("newFilePath")
        if (newFilePath != null)
            // The path is checked first because File's constructor throws on a null string.
            tempFile = File(newFilePath!!)
        binding.vipIcon.visibility = if (!UserManager.getInstance().isVip()) View.VISIBLE else View.GONE
        // VIP users start with save unlocked, so they skip the reward dialog.
        saveUnlocked = UserManager.getInstance().isVip()
        ImageLoader.load(binding.resultImage, newFilePath)
        binding.comparedLayout.visibility =
            if (effectType == 0) View.VISIBLE else View.GONE
        binding.btnChangePic.text = "再修一张"
        binding.btnBlack.setOnClickListener { finish() }
        // The "before" and "after" handlers mirror each other: the pressed button gets the pink
        // colour, selected background and bold text, the other is reset, and the image reloads
        // from the matching path.
        binding.btnBefore.setOnClickListener {
            binding.btnBefore.setTextColor(Color.parseColor("#FF3A94"))
            binding.btnBefore.setBackgroundResource(R.drawable.bg_old_pic_fix_compared_select)
            binding.btnBefore.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.btnAfter.setTextColor(Color.parseColor("#FFFFFF"))
            binding.btnAfter.setBackgroundResource(0)
            binding.btnAfter.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            ImageLoader.load(binding.resultImage, oldFilePath)
        }
        binding.btnAfter.setOnClickListener {
            binding.btnBefore.setTextColor(Color.parseColor("#FFFFFF"))
            binding.btnBefore.setBackgroundResource(0)
            binding.btnBefore.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.btnAfter.setTextColor(Color.parseColor("#FF3A94"))
            binding.btnAfter.setBackgroundResource(R.drawable.bg_old_pic_fix_compared_select)
            binding.btnAfter.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            ImageLoader.load(binding.resultImage, newFilePath)
        }
        binding.btnChangePic.setOnClick {
            val bundle = Bundle().apply {
                putBoolean("USER_AGAIN", true)
            }
            // USER_AGAIN tells OldPicFixActivity's onNewIntent to re-read VIP status.
            Router.navigate("/main/OldPicFixActivity", bundle)
        }
        binding.btnHome.setOnClickListener {
            // The result file is removed before going home; onDestroy deletes it again, and a
            // missing file does not stop the navigation.
            tempFile?.delete()
            Router.navigate("/main/MainActivity")
        }
        binding.btnSave.setOnClick {
            //判断是否需要广告奖励
            if (ADChannelInfo.canShowAd() && AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit) > 0 && !saveUnlocked) {
                showRewardDialog()
            } else {
                try {
                    // tempFile is a mutable property, so Kotlin cannot smart-cast it and !! is
                    // needed after the null check.
                    if (tempFile != null && tempFile!!.exists()) {
                        //开始保存文件到本地
                        AdEventTracker.trackEvent(
                            "PhotoSave",
                            "function_type" to "照片修复"
                        )
                        // Each save gets a fresh name from the current millisecond, so repeated
                        // saves of one result do not reuse a name.
                        val newName = "IMG_${System.currentTimeMillis()}.jpeg"
                        val fromPath = tempFile!!.absolutePath
                        MediaSaver.saveImage(
                            fromPath,
                            newName
                        ) { isSuccess ->
                            if (isSuccess) ToastUtil.show("保存成功") else ToastUtil.show("保存失败")
                        }
                    } else {
                        //处理出错
                        ToastUtil.show("保存失败")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.show("拍照出错了")
                    finish()
                }
            }

        }
    }

    /**
     * 保存图片场景的奖励广告
     */
    private fun showRewardDialog() {
        // An already visible dialog is left alone, so a second tap neither re-registers the
        // callback nor calls show again.
        if (rewardAdDialog?.isShowing == true) return
        rewardAdDialog?.setCallback(object : RewardAdDialog.AdDialogCallback {
            override fun loadAd() {
                loadingDialog?.show()
                AdRequestManager.with(this@OldPicFixResultActivity)
                    .setAdKey(ADChannelInfo.getAdChannel()?.saveImgVideoSlot)
                    .setBusinessType(0)
                    .setRewardAdCallback(object : RewardAdCallback {
                        override fun onRewardArrived() {
                            saveRewardCount++
                            rewardAdDialog?.setAdTitleText(saveRewardCount.toString(), true)
                            // The save counter grows across dialog openings; with a limit of 2,
                            // the second reward sets saveUnlocked, and the next tap on save writes
                            // the file.
                            if (saveRewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit)) {
                                saveUnlocked = true
                            }
                        }

                        // On a successful load both dialogs close so the ad can play; the unlock
                        // itself comes only from onRewardArrived.
                        override fun onLoadSuccess() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                        }

                        override fun onLoadFail() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                            ToastUtil.show("广告加载失败")
                        }
                    })
                    .showRewardVideoAd()
            }
        })
        rewardAdDialog?.show()
        // The title is refreshed with the running save-reward count each time the dialog opens.
        rewardAdDialog?.setAdTitleText(saveRewardCount.toString(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model obtained in initView, then removes the result file, so it does
        // not outlive this screen.
        viewModel?.release()
        tempFile?.delete()
    }
}
