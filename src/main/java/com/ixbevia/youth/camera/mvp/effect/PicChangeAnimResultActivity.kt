package com.ixbevia.youth.camera.mvp.effect

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.base.recycler.linear
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.binding.PicChangeAnimResultBinding
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.media.save.MediaSaver
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.ext.ColorUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import e.e.a.o
import java.io.File

/** 照片变动画结果页: the result, other styles to regenerate, save (after the unlock block unless unlocked). */
@Route(path = "/main/PicChangeAnimResultActivity")
class PicChangeAnimResultActivity : BaseBindingActivity<PicChangeAnimResultBinding>() {
    private var oldFilePath: String? = null
    private var newFilePath: String? = null
    private var style: String? = null
    private var saveUnlocked = false
    private var saveRewardCount = 0
    private var rewardAdDialog: RewardAdDialog? = null
    private var loadingDialog: LoadingDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        rewardAdDialog = RewardAdDialog(this, "照片变动画")
        loadingDialog = LoadingDialog(this, "加载中...")
        oldFilePath = intent.getStringExtra("oldFilePath")
        newFilePath = intent.getStringExtra("newFilePath")
        style = intent.getStringExtra("HUMAN_ANIM_STYLE_TYPE")
        binding.title.text = "照片变动画"
        ImageLoader.load(binding.ivResultImage, newFilePath)
        saveUnlocked = UserManager.getInstance().isVip() || !ADChannelInfo.canShowAd() ||
            AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit) <= 0
        binding.blockView.visibility = if (saveUnlocked) View.GONE else View.VISIBLE
        binding.btnBlack.setOnClickListener { finish() }
        binding.btnLoadAd.setOnClick { showRewardDialog() }
        binding.btnSave.setOnClick { if (saveUnlocked) save() else showRewardDialog() }
        binding.recycleView.linear(RecyclerView.HORIZONTAL).setup {
            addType<Pair<String, String>>(R.layout.item_effect_option)
            onBind {
                val model = getModel<Pair<String, String>>()
                setText(R.id.optionText, model.second)
                setTextColor(R.id.optionText, ColorUtils.parseColor(if (model.first == style) "#FF63BD" else "#FFFFFF"))
            }
            onClick(R.id.optionText) {
                val chosen = getModel<Pair<String, String>>().first
                if (chosen != style) regenerate(chosen)
            }
        }.models = PicChangeAnimActivity.ANIM_STYLES
    }

    private fun regenerate(newStyle: String) {
        Router.navigate("/main/EffectLoadingActivity", Bundle().apply {
            putString("IMAGE_PATH", oldFilePath)
            putInt("EFFECT_TYPE", 2)
            putString("HUMAN_ANIM_STYLE_TYPE", newStyle)
        })
        finish()
    }

    private fun save() {
        val path = newFilePath
        if (path == null || !File(path).exists()) {
            o.j("保存失败")
            return
        }
        AdEventTracker.trackEvent("PhotoSave", "function_type" to "照片变动画")
        MediaSaver.saveImage(path, "IMG_${System.currentTimeMillis()}.jpeg") { ok ->
            o.j(if (ok) "保存成功" else "保存失败")
        }
    }

    private fun showRewardDialog() {
        if (rewardAdDialog?.isShowing == true) return
        rewardAdDialog?.setCallback(object : RewardAdDialog.AdDialogCallback {
            override fun loadAd() {
                loadingDialog?.show()
                AdRequestManager.with(this@PicChangeAnimResultActivity)
                    .setAdKey(ADChannelInfo.getAdChannel()?.saveImgVideoSlot)
                    .setBusinessType(2)
                    .setRewardAdCallback(object : RewardAdCallback {
                        override fun onRewardArrived() {
                            saveRewardCount++
                            rewardAdDialog?.setAdTitleText(saveRewardCount.toString(), true)
                            if (saveRewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit)) {
                                saveUnlocked = true
                                binding.blockView.visibility = View.GONE
                            }
                        }

                        override fun onLoadSuccess() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                        }

                        override fun onLoadFail() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                            o.j("广告加载失败")
                        }
                    })
                    .showRewardVideoAd()
            }
        })
        rewardAdDialog?.show()
        rewardAdDialog?.setAdTitleText("0", true)
    }
}
