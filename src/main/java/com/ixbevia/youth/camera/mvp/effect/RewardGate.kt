package com.ixbevia.youth.camera.mvp.effect

import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import common.ui.toast.ToastUtil

/**
 * The reward-video gate of PicChangeAnimActivity and EffectResultActivity: the save-image slot when [isSaveImg], else
 * the business slot. The dialog opens showing [count], the rewards earned so far; [onReward] counts each reward the user
 * earns and answers the new count, which the dialog shows.
 */
internal fun RewardAdDialog.showRewardGate(loading: LoadingDialog?, isSaveImg: Boolean, businessType: Int, count: Int, onReward: () -> Int) {
    if (isShowing) return
    val dialog = this
    setCallback(object : RewardAdDialog.AdDialogCallback {
        override fun loadAd() {
            loading?.show()
            val channel = ADChannelInfo.getAdChannel()
            AdRequestManager.with(activity)
                .setAdKey(if (isSaveImg) channel?.saveImgVideoSlot else channel?.businessVideoSlot)
                .setBusinessType(businessType)
                .setRewardAdCallback(object : RewardAdCallback {
                    override fun onRewardArrived() {
                        dialog.setAdTitleText(onReward().toString(), isSaveImg)
                    }

                    override fun onLoadSuccess() {
                        loading?.dismiss()
                        dialog.dismiss()
                    }

                    override fun onLoadFail() {
                        loading?.dismiss()
                        dialog.dismiss()
                        ToastUtil.show("广告加载失败")
                    }
                })
                .showRewardVideoAd()
        }
    })
    show()
    setAdTitleText(count.toString(), isSaveImg)
}
