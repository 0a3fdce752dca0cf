/*
 * Lets the user pick a photo to restore, and asks non-VIP users to watch rewarded video ads before
 * picking. initView sizes the preview and wires the pick button. showRewardDialog counts rewards
 * in rewardCount and sets unlocked once the channel's businessVideoLimit is reached. onNewIntent
 * re-reads VIP status when the result screen sends the user back with USER_AGAIN.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.youth.camera.binding.ActivityOldPicFixBinding
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.dialog.TipDialog
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.utils.ScreenUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.gyf.immersionbar.ImmersionBar
import common.ui.toast.ToastUtil

/**
 * OldPicFixResultActivity's "再修一张" button navigates to this path with USER_AGAIN set in the
 * bundle.
 */
@Route(path = "/main/OldPicFixActivity")
class OldPicFixActivity : BaseBindingActivity<ActivityOldPicFixBinding>() {


    /**
     * 奖励次数
     */
    private var rewardCount = 0

    /**
     * 是否解锁权限
     */
    private var unlocked = false

    /**
     * 广告弹框
     */
    private var rewardAdDialog: RewardAdDialog? = null
    /**
     * Shown while a reward ad loads; both load callbacks dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        rewardAdDialog = RewardAdDialog(this, "老照片修复")
        loadingDialog = LoadingDialog(this, "加载中...")
        // The preview takes the full screen height less 200dp, as converted by dp2px.
        binding.ivImage.layoutParams.height = ScreenUtils.getScreenHeight(this) - AdConfigUtils.dp2px(200)
        binding.btnBlack.setOnClickListener { finish() }
        // VIP users start unlocked, so tapping the pick button never opens the reward dialog for
        // them.
        unlocked = UserManager.getInstance().isVip()
        binding.selectPic.setOnClick {
            // The ad path is taken only when ads may show, the channel limit (after orDefault) is
            // above zero and nothing is unlocked yet; a zero limit, a VIP user or a completed
            // reward run goes to TipDialog instead.
            if (ADChannelInfo.canShowAd() && AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit) > 0 && !unlocked) {
                showRewardDialog()
            } else {
                TipDialog(this@OldPicFixActivity, 0).show()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //在重新拍一张时设置为true
        val isUserAgain = intent.getBooleanExtra("USER_AGAIN", false)
        // Only a USER_AGAIN intent re-reads VIP status, which clears an ad-earned unlock for a
        // non-VIP user; rewardCount is kept, so with a limit of 2 and a count of 2 the next reward
        // makes it 3 and unlocks again at once.
        if (isUserAgain) {
            unlocked = UserManager.getInstance().isVip()
        }
    }

    /**
     * 奖励广告
     */
    private fun showRewardDialog() {
        // An already visible dialog is left alone, so a second tap neither re-registers the
        // callback nor calls show again.
        if (rewardAdDialog?.isShowing == true) return
        rewardAdDialog?.setCallback(object : RewardAdDialog.AdDialogCallback {
            override fun loadAd() {
                // The loading dialog stays up until onLoadSuccess or onLoadFail dismisses it.
                loadingDialog?.show()
                AdRequestManager.with(this@OldPicFixActivity)
                    .setAdKey(ADChannelInfo.getAdChannel()?.businessVideoSlot)
                    .setBusinessType(0)
                    .setRewardAdCallback(object : RewardAdCallback {
                        override fun onRewardArrived() {
                            rewardCount++
                            rewardAdDialog?.setAdTitleText(rewardCount.toString(), false)
                            // The count keeps growing across dialog openings, so rewards add up:
                            // with a limit of 3, the third reward sets unlocked.
                            if (rewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit)) {
                                unlocked = true
                            }
                        }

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
        // The title is refreshed with the running count each time the dialog opens, so the user
        // sees how many rewards are already earned.
        rewardAdDialog?.setAdTitleText(rewardCount.toString(), false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object
}
