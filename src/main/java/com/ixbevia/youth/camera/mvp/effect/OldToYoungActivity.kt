/*
 * Lets the user pick a target age and opens a tip dialog carrying that age, but may first require
 * rewarded video ads. The selectPic click checks membership, ad availability, the channel's video
 * limit and the shared adSkipped flag. If any of these lets the user through, the tip dialog
 * opens; otherwise the reward dialog opens. Its loadAd callback requests a video, and each reward
 * arrival raises rewardCount until the limit sets adSkipped. EventBus registration in initView is
 * paired with unregistration in onDestroy, and an EFFECT_MISS_AD event also sets adSkipped.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.os.Bundle
import android.view.View
import common.ui.toast.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.youth.camera.base.event.EventBusHelper
import com.ixbevia.youth.camera.base.event.EventMessage
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.binding.ActivityOldToYoungBinding
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.dialog.TipDialog
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文件路径：com.ixbevia.youth.camera.mvp.effect.OldToYoungActivity
 * 页面功能：变年轻页面
 */
@Route(path = "/main/OldToYoungActivity")
class OldToYoungActivity : BaseBindingActivity<ActivityOldToYoungBinding>() {
    /**
     * True once ads are no longer required. It starts as membership status, is set by reaching the
     * reward limit or by EFFECT_MISS_AD, and is reset to membership status when the tip is
     * confirmed.
     */
    private var adSkipped: Boolean = false
    private var rewardAdDialog: RewardAdDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Rewards earned since the last reset; shown as the reward dialog's title text.
     */
    private var rewardCount = 0
    /**
     * Shown in ivAge and passed to TipDialog.
     */
    private var age:Int = 30
    companion object {}

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        // Needed for onHandlerEvent to receive events; undone in onDestroy.
        EventBusHelper.register(this)
        adSkipped = UserManager.getInstance().isVip()
        rewardAdDialog = RewardAdDialog(this, "变老变年轻")
        loadingDialog = LoadingDialog(this, "加载中...")
        binding.btnBlack.setOnClickListener{
            onCloseClick(it)
        }
        binding.ivAge.text = age.toString()
        binding.reduceAge.setOnClickListener {
            onDecreaseClick(it)
        }
        binding.addAge.setOnClickListener {
            onIncreaseClick(it)
        }
        binding.selectPic.setOnClick {
            // Any true condition skips ads. For example, with a limit of 3 and two rewards so far,
            // adSkipped is still false for a non-member, so the reward dialog opens again.
            if (UserManager.getInstance().isVip() || !TTAdManagerHolder.isSuccess() || ADChannelInfo.getAdChannel() == null || !ADChannelInfo.adSwitch()
                || AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit) <= 0 || adSkipped
            ) {
                val tipDialog = TipDialog(this,1)
                tipDialog.setAge(age)
                tipDialog.setOnConfirmListener {
                    // Once the tip is confirmed (before a photo is picked), non-members lose the skip
                    // and the reward count restarts, so the next photo needs ads again.
                    adSkipped = UserManager.getInstance().isVip()
                    rewardCount = 0
                    rewardAdDialog?.setAdTitleText("0", false)
                }
                tipDialog.show()
            }else{
                displayRewardAdDialog()
            }
        }
    }

    private fun onDecreaseClick(view: View?){
        // Steps of 5 from 30 keep age a multiple of 5 between 10 and 80.
        if (age>10){
            age-=5;
            binding.ivAge.text = age.toString()
        }
    }

    private fun onIncreaseClick(view: View?){
        // From 75 one tap reaches 80, and further taps change nothing.
        if (age<80){
            age+=5
            binding.ivAge.text = age.toString()
        }
    }
    private fun onCloseClick(view: View?) {
        finish()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandlerEvent(event: EventMessage<String?>?) {
        event?.run {
            // Other keys are ignored; rewardCount is left as is.
            if (event.key== "EFFECT_MISS_AD"){
                adSkipped = true
            }
        }
    }
    /**
     * 显示激励广告对话框
     */
    private fun displayRewardAdDialog(){
        // Stops a second tap from replacing the callback and showing the dialog again while it is
        // open.
        if (rewardAdDialog?.isShowing()==true) return
        rewardAdDialog?.setCallback(object :RewardAdDialog.AdDialogCallback{
            override fun loadAd() {
                loadingDialog?.show()
                AdRequestManager.with(this@OldToYoungActivity)
                    .setAdKey(ADChannelInfo.getAdChannel()?.businessVideoSlot)
                    .setBusinessType(1)
                    .setRewardAdCallback(object : RewardAdCallback{
                        override fun onRewardArrived() {
                            // With a limit of 3, the third reward sets adSkipped, so the next
                            // selectPic tap opens the tip dialog instead.
                            rewardCount++
                            rewardAdDialog?.setAdTitleText(rewardCount.toString(), false)
                            if (rewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit)) {
                                adSkipped = true
                            }
                        }

                        // Closes both dialogs; the count changes only in onRewardArrived.
                        override fun onLoadSuccess() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                        }

                        override fun onLoadFail() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                            ToastUtil.show("广告加载失败")
                        }

                    }).showRewardVideoAd()
            }

        })
        rewardAdDialog?.show()
        // Set after show so the title matches the current count, for example "2" after two
        // rewards.
        rewardAdDialog?.setAdTitleText(rewardCount.toString(), false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
