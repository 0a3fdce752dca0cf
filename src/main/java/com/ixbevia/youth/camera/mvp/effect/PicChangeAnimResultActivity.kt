/*
 * Result page for the animation effect (effect type 2). A block view covers the result until
 * saving is unlocked, and it is hidden again once unlocked. The load-ad button always opens the
 * reward gate, while the save button saves directly once unlocked.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.binding.PicChangeAnimResultBinding
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.ext.setOnClick

/** 照片变动画结果页: the result, other styles to regenerate, save (after the unlock block unless unlocked). */
@Route(path = "/main/PicChangeAnimResultActivity")
class PicChangeAnimResultActivity : EffectResultActivity<PicChangeAnimResultBinding>("照片变动画", 2) {
    /**
     * A missing extra leaves option null, so no style is highlighted.
     */
    override fun readOption(): String? = intent.getStringExtra("HUMAN_ANIM_STYLE_TYPE")

    override fun Bundle.putOption(option: String) = putString("HUMAN_ANIM_STYLE_TYPE", option)

    override fun initResult() {
        binding.title.text = label
        ImageLoader.load(binding.ivResultImage, newFilePath)
        // Saving starts unlocked for a VIP user, when ads cannot show, or when the save limit is 0
        // or less.
        saveUnlocked = UserManager.getInstance().isVip() || !ADChannelInfo.canShowAd() ||
            AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit) <= 0
        binding.blockView.visibility = if (saveUnlocked) View.GONE else View.VISIBLE
        binding.btnBlack.setOnClickListener { finish() }
        // This button opens the gate even after saving is unlocked.
        binding.btnLoadAd.setOnClick { showRewardDialog() }
        binding.btnSave.setOnClick { if (saveUnlocked) save() else showRewardDialog() }
        binding.recycleView.showOptions(PicChangeAnimActivity.ANIM_STYLES)
    }

    /**
     * Called by the base class when the reward count reaches the limit, removing the block without
     * reopening the page.
     */
    override fun onSaveUnlocked() {
        binding.blockView.visibility = View.GONE
    }
}
