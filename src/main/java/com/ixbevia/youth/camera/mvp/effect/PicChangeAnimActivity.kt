/*
 * Style picker for the animation effect. Tapping a style stores its code and redraws the list to
 * move the highlight. The pick-photo button either runs the reward gate or opens TipDialog with
 * the chosen style. The gate uses the business slot and businessVideoLimit. The reward count and
 * the unlock exist only for this instance, and a VIP user starts unlocked.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.base.recycler.linear
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.binding.PicChangeAnimBinding
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.dialog.TipDialog
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.ext.ColorUtils
import com.ixbevia.youth.camera.util.ext.setOnClick

/** 照片变动画: pick a style, then a photo (after the reward gate unless unlocked). */
@Route(path = "/main/PicChangeAnimActivity")
class PicChangeAnimActivity : BaseBindingActivity<PicChangeAnimBinding>() {
    /**
     * Starts at the first style code, "anime".
     */
    private var style = ANIM_STYLES[0].first
    /**
     * Rewards earned on this page; compared with businessVideoLimit.
     */
    private var rewardCount = 0
    private var unlocked = false
    private var rewardAdDialog: RewardAdDialog? = null
    private var loadingDialog: LoadingDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        rewardAdDialog = RewardAdDialog(this, "照片变动画")
        loadingDialog = LoadingDialog(this, "加载中...")
        // VIP users skip the gate from the start.
        unlocked = UserManager.getInstance().isVip()
        binding.btnBlack.setOnClickListener { finish() }
        binding.recycleView.linear(RecyclerView.HORIZONTAL).setup {
            addType<Pair<String, String>>(R.layout.item_effect_option)
            onBind {
                val model = getModel<Pair<String, String>>()
                setText(R.id.optionText, model.second)
                setTextColor(R.id.optionText, ColorUtils.parseColor(if (model.first == style) "#FF63BD" else "#FFFFFF"))
            }
            onClick(R.id.optionText) {
                style = getModel<Pair<String, String>>().first
                // Rebinds every row, so the old selection turns white and the new one pink.
                notifyDataSetChanged()
            }
        }.models = ANIM_STYLES
        binding.selectPic.setOnClick {
            // The gate appears only while ads may show, the business limit is above zero and the
            // page is still locked.
            if (ADChannelInfo.canShowAd() && AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit) > 0 && !unlocked) {
                showRewardDialog()
            } else {
                // TipDialog takes the style chosen in the list.
                TipDialog(this, 2).apply { setStyle(style) }.show()
            }
        }
    }

    private fun showRewardDialog() {
        // isSaveImg false picks the business video slot; type 2 is the same code this effect uses
        // in EffectResultActivity.
        rewardAdDialog?.showRewardGate(loadingDialog, isSaveImg = false, businessType = 2, count = rewardCount) {
            rewardCount++
            if (rewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit)) {
                unlocked = true
            }
            rewardCount
        }
    }

    /**
     * Also the option list of PicChangeAnimResultActivity; each first element is the code that is
     * sent and compared, each second is the label shown.
     */
    companion object {
        /** Style code sent as HUMAN_ANIM_STYLE_TYPE, and its label. */
        val ANIM_STYLES = listOf("anime" to "日漫风", "3d" to "3D风", "handdrawn" to "手绘风", "sketch" to "素描风", "artstyle" to "艺术风")
    }
}
