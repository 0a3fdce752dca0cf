/*
 * Lets the user place a person cut-out image on a background chosen from downloadable materials,
 * then save the composed picture to the gallery. initView reads the intent and sets up the sticker
 * canvas and two horizontal lists, then starts loading categories. The loaded categories fill the
 * top list, and the selected category's child nodes fill the bottom list. Tapping a child node
 * shows its image in the header and downloads its material when needed. Saving goes through a
 * rewarded-ad gate unless the user is a VIP, ads are unavailable, or enough rewards were already
 * earned on this screen.
 */
package com.ixbevia.youth.camera.mvp.effect

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.lib.common.util.Md5Util
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.base.recycler.linear
import com.ixbevia.youth.camera.base.recycler.mutableModels
import com.ixbevia.youth.camera.base.recycler.notifyItemChanged
import com.ixbevia.youth.camera.base.recycler.setModels
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.binding.BodySegmentBinding
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.media.save.MediaSaver
import com.ixbevia.youth.camera.mvp.main.IndexViewModel
import com.ixbevia.youth.camera.mvp.main.bean.CategoryInfo
import com.ixbevia.youth.camera.mvp.main.bean.ChildNode
import com.ixbevia.youth.camera.util.CacheDirUtil
import com.ixbevia.youth.camera.util.ImageUtils
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.ext.ColorUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.widget.rclayout.RCImageView
import com.ixbevia.youth.camera.widget.sticker.DrawableSticker
import com.ixbevia.youth.camera.widget.sticker.StickerIcon
import com.ixbevia.youth.camera.widget.sticker.StickerIconListener
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnDownloadListener
import com.hjq.http.model.HttpMethod
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import common.ui.toast.ToastUtil
import java.io.File

/**
 * 人体分割换背景
 */
@Route(path = "/main/ChangeBgActivity")
class BodySegmentActivity : BaseBindingActivity<BodySegmentBinding>() {
    /**
     * Supplies the category list through categoryLiveData; the category click handler also reads
     * its current value to find a category's child nodes.
     */
    private var categoryViewModel: IndexViewModel? = null
    private var viewModel: BodySegmentViewModel? = null
    private var childCategory: String? = null
    private var selectedChildNode: ChildNode? = null
    private var oldFilePath: String? = null
    private var newFilePath: String? = null
    private var newFile: File? = null
    /**
     * Starts from the VIP status and is also set to true once enough rewarded ads finish. After
     * that, the save button skips the ad dialog for the rest of this screen's life.
     */
    private var isMember = false
    private var from: String? = null
    /**
     * Passed to loadCategories to choose which set of categories to fetch; defaults to 0 when the
     * intent has no "TabType".
     */
    private var tabType = 0
    private var rewardAdDialog: RewardAdDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counts rewarded ads finished on this screen and is never reset. Each time the dialog opens
     * again, it shows the running total.
     */
    private var rewardCount = 0

    override fun initView(savedInstanceState: Bundle?) {
        categoryViewModel = ViewModelProvider(this).get(IndexViewModel::class.java)
        viewModel = ViewModelProvider(this).get(
            BodySegmentViewModel::class.java
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        ) //禁止截屏、录屏

        initStatusBar()
        initDialog()

        // The extras must be read before the image is loaded and the lists are built.
        // childCategory and selectedChildNode later decide which category and item start out
        // selected.
        tabType = intent.getIntExtra("TabType", 0)
        from = intent.getStringExtra("FROM")
        childCategory = intent.getStringExtra("itemChildCategory")
        selectedChildNode = intent.getSerializableExtra("itemChildNode") as ChildNode?
        oldFilePath = intent.getStringExtra("oldFilePath")
        newFilePath = intent.getStringExtra("newFilePath")
        newFilePath?.let { newFile = File(it) }

        val drawable = ImageUtils.loadDrawable(newFile)
        // With no image, setup stops here, so the sticker canvas, both lists and the category
        // request are never initialised.
        if (drawable == null) {
            ToastUtil.show("图片获取失败")
            return
        }

        binding.backButton.setOnClickListener { v: View? -> onBackClick(v) }

        // The sticker must exist before the save button can render it, and the lists must be set
        // up before initData's observer pushes models into them.
        setupSticker(drawable)
        setupRecyclerViews()
        initData()
    }

    private fun initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
    }

    private fun initDialog() {
        rewardAdDialog = RewardAdDialog(this, "换背景")
        loadingDialog = LoadingDialog(this, "加载中...")
    }

    private fun initData() {
        // isMember is read here, once, before categories load, so a later change in VIP status
        // only reaches the save check through the live UserManager call.
        isMember = UserManager.getInstance().isVip

        categoryViewModel?.categoryLiveData?.observe(this) { list ->
            onCategoriesLoaded(list)
        }
        categoryViewModel?.loadCategories(tabType, false)
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onCategoriesLoaded(list: List<CategoryInfo>?) {
        // A preselection from the intent replaces any selection flags in the loaded data. A
        // category is selected when its name equals childCategory, and a child when its id
        // matches, checked in every category. Without a preselection, the flags come in unchanged.
        if (selectedChildNode != null) {
            for (categoryInfo in list.orEmpty()) {
                categoryInfo.isSelect = categoryInfo.category == childCategory
                for (childNode in categoryInfo.childNodeList) {
                    childNode.isSelect = childNode.id == selectedChildNode?.id
                }
            }
        }

        binding.classRecycleView.setModels(list)
        // Only the first selected category and its first selected child are used. If nothing is
        // selected, childNodes is null and the picture list receives null.
        val childNodes = list?.firstOrNull { it.isSelect }?.childNodeList
        childNodes?.firstOrNull { it.isSelect }?.let {
            ImageLoader.load(binding.headerImage, it.img)
            // Only state 3 starts a download here. Tapping an item also downloads for state 1.
            if (it.downloadState == 3) downloadMaterial(it)
        }
        binding.picRecycleView.setModels(childNodes)
    }

    private fun showRewardDialog() {
        if (rewardAdDialog?.isShowing == true) return

        // The callback is set again on every show, so the latest listener is the one the dialog
        // calls.
        rewardAdDialog?.setCallback(object : RewardAdDialog.AdDialogCallback {
            override fun loadAd() {
                loadingDialog?.show()
                AdRequestManager.with(this@BodySegmentActivity)
                    .setAdKey(ADChannelInfo.getAdChannel()?.saveImgVideoSlot)
                    .setBusinessType(3)
                    .setRewardAdCallback(object : RewardAdCallback {
                        override fun onRewardArrived() {
                            rewardCount++
                            rewardAdDialog?.setAdTitleText(rewardCount.toString(), true)
                            // For example, with a limit of 2, the second reward sets isMember. The
                            // next save click then goes straight to the permission request instead
                            // of this dialog.
                            if (rewardCount >= AdConfigUtils.orDefault(
                                    ADChannelInfo.getAdChannel()?.saveImgVideoLimit
                                )
                            ) {
                                isMember = true
                            }
                        }

                        // Both dialogs close as soon as the ad loads; reward counting happens
                        // later, in onRewardArrived.
                        override fun onLoadSuccess() {
                            loadingDialog?.dismiss()
                            rewardAdDialog?.dismiss()
                        }

                        // A failed load closes the dialogs without changing rewardCount, so the
                        // user can try again from the save button.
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
        rewardAdDialog?.setAdTitleText(rewardCount.toString(), true)
    }

    private fun setupSticker(drawable: Drawable) {
        val drawableUp = ContextCompat.getDrawable(this, R.drawable.ic_sticker_icon)
        val icon = StickerIcon(drawableUp, 3)
        icon.setIconListener(StickerIconListener())

        binding.stickerView.setIcons(listOf(icon))
        binding.stickerView.setBackgroundColor(Color.TRANSPARENT)
        binding.stickerView.setLocked(false)
        binding.stickerView.setConstrained(true)
        // The cut-out drawable is the only sticker added. It can be moved, because the view is
        // unlocked, and the view is set to constrained.
        binding.stickerView.addSticker(DrawableSticker(drawable), 1)

        binding.saveButton.setOnClick {
            // The ad gate is skipped when any one of these holds: VIP, ad SDK not ready, no ad
            // channel, a configured limit of zero or less, or rewards already earned. Only when
            // all of them fail is the reward dialog shown.
            if (UserManager.getInstance().isVip || !TTAdManagerHolder.isSuccess() || ADChannelInfo.getAdChannel() == null || AdConfigUtils.orDefault(
                    ADChannelInfo.getAdChannel()?.saveImgVideoLimit
                ) <= 0 || isMember
            ) {
                XXPermissions.with(this).permission(
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
                ).request { _, _ -> saveImage() }
            } else showRewardDialog()
        }
    }

    private fun saveImage() {
        // The timestamp keeps file names apart between saves. Two saves in the same millisecond
        // would share a name.
        val time = System.currentTimeMillis()
        val fileName = "IMG_$time.jpeg"
        val file = File(CacheDirUtil.getDir(".image"), fileName)
        // The sticker view renders the composed image into a temporary file in the cache
        // directory. MediaSaver then copies it into the gallery, and the temporary file is deleted
        // in its callback.
        binding.stickerView.save(file)
        AdEventTracker.trackEvent("PhotoSave", "function_type" to "照片换背景")
        MediaSaver.saveImage(file.absolutePath, fileName) { _ ->
            file.delete()
            ToastUtil.show("已保存到相册")
        }
    }

    private fun setupRecyclerViews() {
        binding.classRecycleView.linear(RecyclerView.HORIZONTAL).setup {
            addType<CategoryInfo>(R.layout.item_change_bg_class)
            onBind {
                val model = getModel<CategoryInfo>()
                setText(R.id.classTitle, model.category)
                if (model.isSelect) {
                    setTextColor(R.id.classTitle, ColorUtils.parseColor("#FF63BD"))
                } else setTextColor(R.id.classTitle, ColorUtils.parseColor("#252220"))
                onClick(R.id.classTitle) {
                    // A click clears every category flag, marks this one, and redraws the whole
                    // list. It then finds the category with the same name in the LiveData's
                    // current list and shows that category's children below.
                    for (categoryInfo in mutable) {
                        (categoryInfo as CategoryInfo).isSelect = false
                    }
                    model.isSelect = true
                    notifyDataSetChanged()
                    categoryViewModel?.categoryLiveData?.value?.firstOrNull {
                        model.category == it.category
                    }?.let { binding.picRecycleView.setModels(it.childNodeList) }
                }
            }
        }.models = ArrayList()

        binding.picRecycleView.linear(RecyclerView.HORIZONTAL).setup {
            addType<ChildNode>(R.layout.item_change_bg_pic)
            onBind {
                val model = getModel<ChildNode>()
                // The bind position is stored on the model, because downloadMaterial uses it to
                // refresh the row later. It is only as current as the row's last bind.
                model.position = layoutPosition
                val imageView = findView<RCImageView>(R.id.itemPic)
                ImageLoader.load(imageView, model.cover)
                if (model.isSelect) {
                    imageView.setStrokeColor(ColorUtils.parseColor("#FF63BD"))
                    imageView.setStrokeWidth(AdConfigUtils.dp2px(3))
                } else imageView.setStrokeWidth(AdConfigUtils.dp2px(0))

                //下载状态 0下载中 1等待下载 2已下载
                when (model.downloadState) {
                    0 -> {
                        findView<View>(R.id.downloadState).visibility =
                            View.VISIBLE
                        setImageResource(R.id.downloadState, R.drawable.ic_downloading)
                    }

                    // State 3 is shown with the same "needs download" badge as state 1.
                    1, 3 -> {
                        findView<View>(R.id.downloadState).visibility =
                            View.VISIBLE
                        setImageResource(R.id.downloadState, R.drawable.ic_need_download)
                    }

                    else -> {
                        findView<View>(R.id.downloadState).visibility =
                            View.GONE
                    }
                }

                imageView.setOnClick {
                    if (!model.isSelect) {
                        // Selecting a picture clears the category flags, but does not redraw the
                        // category list. It then makes this item the only selected child, shows
                        // its full image in the header, and downloads its material for states 1
                        // and 3.
                        binding.classRecycleView.mutableModels()?.forEach {
                            (it as CategoryInfo).isSelect = false
                        }
                        mutable.forEach {
                            (it as ChildNode).isSelect = false
                        }
                        model.isSelect = true

                        ImageLoader.load(binding.headerImage, model.img)
                        if (model.downloadState == 3 || model.downloadState == 1) downloadMaterial(
                            model
                        )
                        notifyDataSetChanged()
                    }
                }
            }

            // Runs for partial rebinds, such as the notifyItemChanged calls made with a payload in
            // downloadMaterial. It only refreshes the download badge, leaving the cover image and
            // selection stroke as they are.
            onPayload {
                val model = getModel<ChildNode>()
                when (model.downloadState) {
                    0 -> {
                        findView<View>(R.id.downloadState).visibility =
                            View.VISIBLE
                        setImageResource(
                            R.id.downloadState,
                            R.drawable.ic_downloading
                        )
                    }

                    1, 3 -> {
                        findView<View>(R.id.downloadState).visibility =
                            View.VISIBLE
                        setImageResource(
                            R.id.downloadState,
                            R.drawable.ic_need_download
                        )
                    }

                    else -> {
                        findView<View>(R.id.downloadState).visibility =
                            View.GONE
                    }
                }
            }
        }.models = ArrayList()
    }

    private fun downloadMaterial(childNode: ChildNode) {
        // Marks the item as downloading and rebinds its row (no payload is passed, so the whole
        // onBind runs). The row is found by the position stored during the last bind.
        childNode.downloadState = 0
        binding.picRecycleView.notifyItemChanged(childNode.position, childNode)

        // The cache file name comes from the MD5 of the cover URL, so the same cover always maps
        // to the same Material_<hash>.jpg path, and a new download writes over that file.
        val fileName = "Material_" +  Md5Util.md5(childNode.cover) + ".jpg"
        val downPath = CacheDirUtil.getDir(".image") + "/" + fileName
        val srcFile = File(downPath)

        // The download is bound to this activity, so its listener is not called after the screen is gone.
        EasyHttp.download(this)
            .method(HttpMethod.GET)
            .file(srcFile)
            .url(childNode.cover)
            .listener(object : OnDownloadListener {
                // The shared loading dialog blocks the screen while the file downloads; it is
                // dismissed in both onComplete and onError.
                override fun onStart(file: File?) {
                    loadingDialog?.show()
                }

                override fun onProgress(file: File?, progress: Int) {

                }

                override fun onComplete(file: File?) {
                    loadingDialog?.dismiss()
                    Log.i("BodySegmentActivity", "图片下载成功 = ${file?.absolutePath}")
                    // A download counts as successful only if the file exists afterwards.
                    // Otherwise the item goes back to state 1, so tapping it again retries.
                    if (file != null && file.exists()) {
                        childNode.downloadState = 2
                        binding.picRecycleView.notifyItemChanged(childNode.position, childNode)
                    } else {
                        childNode.downloadState = 1
                        binding.picRecycleView.notifyItemChanged(childNode.position, childNode)
                    }
                }

                override fun onError(file: File?, e: Exception?) {
                    loadingDialog?.dismiss()
                    Log.i("BodySegmentActivity", "图片下载失败 = ${e?.message}")

                    // On failure the item goes back to state 1 with the "needs download" badge, so
                    // tapping it retries the download.
                    childNode.downloadState = 1
                    binding.picRecycleView.notifyItemChanged(childNode.position, childNode)
                }

                override fun onEnd(file: File?) {

                }
            })
            .start();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The segment view model is only released here; this screen uses it nowhere else.
        viewModel?.release()
    }

    companion object
}
