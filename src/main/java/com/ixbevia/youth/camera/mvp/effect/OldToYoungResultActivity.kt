/*
 * Result page for the age change (effect type 1). The option is the target age, stored as an Int
 * extra but handled as a string by the base class. Saving goes through the reward gate only while
 * ads may show, the save limit is above zero and saving is locked.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.binding.OldToYoungResultBinding
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.ext.setOnClick

/** 变老变年轻结果页: the result, other ages to regenerate, save (after the reward gate unless unlocked), home. */
@Route(path = "/main/OldToYoungResultActivity")
class OldToYoungResultActivity : EffectResultActivity<OldToYoungResultBinding>("变老变年轻", 1) {
    /**
     * Without the extra the age defaults to 20, so "20" is highlighted.
     */
    override fun readOption() = intent.getIntExtra("FACE_AGE_CHANGE_AGE", 20).toString()

    /**
     * The string always comes from the age list below, so toInt gets a digit string.
     */
    override fun Bundle.putOption(option: String) = putInt("FACE_AGE_CHANGE_AGE", option.toInt())

    override fun initResult() {
        binding.title.text = label
        ImageLoader.load(binding.resultImage, newFilePath)
        // A VIP user can save straight away.
        saveUnlocked = UserManager.getInstance().isVip()
        binding.btnBlack.setOnClickListener { finish() }
        binding.btnHome.setOnClick { Router.navigate("/main/MainActivity") }
        binding.btnLoadAd.setOnClick {
            if (ADChannelInfo.canShowAd() && AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit) > 0 && !saveUnlocked) {
                showRewardDialog()
            } else save()
        }
        // 10..80 step 10 gives eight options, ("10", "10岁") through ("80", "80岁").
        binding.ageChangeRecycleView.showOptions((10..80 step 10).map { it.toString() to "${it}岁" })
    }
}
