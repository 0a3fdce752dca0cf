/*
 * Base of the effect result pages. initView reads the original and result paths and the current
 * option from the intent, then hands over to the subclass's initResult. Picking a different option
 * reopens EffectLoadingActivity with the original image, the effect type and the option written by
 * putOption, then closes this page. save copies the result into the album. showRewardDialog counts
 * rewards and unlocks saving once the channel's limit is reached, calling onSaveUnlocked.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.base.recycler.linear
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.media.save.MediaSaver
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.ext.ColorUtils
import common.ui.toast.ToastUtil
import java.io.File

/** Effect result page: the result, other options to regenerate, save (after the reward gate unless unlocked). */
abstract class EffectResultActivity<VB : ViewBinding>(protected val label: String, private val effectType: Int) : BaseBindingActivity<VB>() {
    protected var oldFilePath: String? = null
    protected var newFilePath: String? = null
    /**
     * Kept as a string so subclasses with numeric options compare it against the option codes in
     * the list.
     */
    protected var option: String? = null
    /**
     * Set by subclasses in initResult and by showRewardDialog once the limit is reached.
     */
    protected var saveUnlocked = false
    /**
     * Held only by this instance, so each opening of the page starts again from 0.
     */
    private var saveRewardCount = 0
    private var rewardAdDialog: RewardAdDialog? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Called in initView before initResult, so option is already set when the subclass builds its
     * list.
     */
    protected abstract fun readOption(): String?
    protected abstract fun Bundle.putOption(option: String)
    protected abstract fun initResult()
    protected open fun onSaveUnlocked() {}

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        rewardAdDialog = RewardAdDialog(this, label)
        loadingDialog = LoadingDialog(this, "加载中...")
        oldFilePath = intent.getStringExtra("oldFilePath")
        newFilePath = intent.getStringExtra("newFilePath")
        option = readOption()
        initResult()
    }

    /**
     * Each pair is (option code, label); the row whose code equals option is drawn pink, the
     * others white.
     */
    protected fun RecyclerView.showOptions(options: List<Pair<String, String>>) {
        linear(RecyclerView.HORIZONTAL).setup {
            addType<Pair<String, String>>(R.layout.item_effect_option)
            onBind {
                val model = getModel<Pair<String, String>>()
                setText(R.id.optionText, model.second)
                setTextColor(R.id.optionText, ColorUtils.parseColor(if (model.first == option) "#FF63BD" else "#FFFFFF"))
            }
            onClick(R.id.optionText) {
                val chosen = getModel<Pair<String, String>>().first
                // Tapping the option already shown does nothing.
                if (chosen != option) regenerate(chosen)
            }
        }.models = options
    }

    /**
     * The original image is sent rather than the result, so the new option is applied to the
     * untouched photo.
     */
    private fun regenerate(newOption: String) {
        Router.navigate("/main/EffectLoadingActivity", Bundle().apply {
            putString("IMAGE_PATH", oldFilePath)
            putInt("EFFECT_TYPE", effectType)
            putOption(newOption)
        })
        // Closes this page so the old result is not left beneath the new one.
        finish()
    }

    protected fun save() {
        val path = newFilePath
        // A missing path or missing file only shows the failure toast.
        if (path == null || !File(path).exists()) {
            ToastUtil.show("保存失败")
            return
        }
        AdEventTracker.trackEvent("PhotoSave", "function_type" to label)
        // The name always ends in .jpeg, so MediaSaver stores it as image/jpeg.
        MediaSaver.saveImage(path, "IMG_${System.currentTimeMillis()}.jpeg") { ok ->
            ToastUtil.show(if (ok) "保存成功" else "保存失败")
        }
    }

    protected fun showRewardDialog() {
        rewardAdDialog?.showRewardGate(loadingDialog, isSaveImg = true, businessType = effectType, count = saveRewardCount) {
            saveRewardCount++
            if (saveRewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit)) {
                saveUnlocked = true
                onSaveUnlocked()
            }
            // The new count goes back to the dialog, which shows it as its title.
            saveRewardCount
        }
    }
}
