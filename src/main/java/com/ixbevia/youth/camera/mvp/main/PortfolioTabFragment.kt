/*
 * Shows a horizontal strip of categories above a two-column grid of the chosen category's items,
 * with the categories loaded through IndexViewModel for the tab type passed in arguments. Clicking
 * a grid item first requires login. VIP-limited items may then be gated behind reward videos, and
 * any other item goes straight to the photo album. The picked photo, the item and the selected
 * category are bundled for the effect loading screen. The reward callbacks and the album callback
 * share isMember and rewardCount, which decide whether the reward gate still applies.
 */
package com.ixbevia.youth.camera.mvp.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.base.BindingFragment
import com.ixbevia.youth.camera.base.recycler.grid
import com.ixbevia.youth.camera.base.recycler.linear
import com.ixbevia.youth.camera.base.recycler.requireBindingAdapter
import com.ixbevia.youth.camera.base.recycler.setModels
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.binding.PortfolioTabBinding
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.dialog.LoadingDialog
import com.ixbevia.youth.camera.login.ShanYanLoginManager
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.RewardAdCallback
import com.ixbevia.youth.camera.manager.ad.RewardAdDialog
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.mvp.main.bean.CategoryInfo
import com.ixbevia.youth.camera.mvp.main.bean.ChildNode
import com.ixbevia.youth.camera.photoalbum.api.PhotoAlbumApi
import com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.utils.time.DurationUtils
import common.ui.toast.ToastUtil

class PortfolioTabFragment : BindingFragment<PortfolioTabBinding>() {

    private var viewModel: IndexViewModel? = null
    private var tabType: Int = 0
    private var rewardDialog: RewardAdDialog? = null
    /**
     * Starts as the user's VIP status and turns true once enough rewards arrive. While true, VIP
     * items skip the reward gate. It is reset to the VIP status after each photo pick.
     */
    private var isMember = false
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counts rewards earned in the current round and is shown in the reward dialog title. It goes
     * back to 0 once a photo is picked.
     */
    private var rewardCount: Int = 0
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PortfolioTabBinding = PortfolioTabBinding.inflate(inflater, container, false)

    /**
     * Both adapters are set up before the LiveData observer and the load call, so setModels always
     * has an adapter to fill.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            tabType = it.getInt("TAG_TYPE", 0)
        }
        viewModel = ViewModelProvider(this)[IndexViewModel::class.java]
        rewardDialog = activity?.let { RewardAdDialog(it, "换背景") }
        loadingDialog = activity?.let { LoadingDialog(it, "加载中...") }
        isMember = UserManager.getInstance().isVip

        setupTabList()
        setupItemList()

        viewModel?.categoryLiveData?.observe(this) { listData ->
            observeTabs(listData)
        }
        viewModel?.loadCategories(tabType, true)
    }

    /**
     * An empty list is ignored, which keeps whatever was shown before. The grid always starts with
     * the first category's children, whatever isSelect flags the models carry; with three
     * categories, index 0 fills the grid.
     */
    private fun observeTabs(listData: List<CategoryInfo>) {
        if (listData.size > 0) {
            binding.tabRecycleView.setModels(listData)
            binding.listRecycleView.setModels(listData[0].childNodeList)
        }
    }

    private fun setupTabList() {
        binding.tabRecycleView.linear(RecyclerView.HORIZONTAL).setup {
            addType<CategoryInfo>(R.layout.item_portfolio_category)
            onBind {
                val model = getModel<CategoryInfo>()
                setText(R.id.category, model.category)
                if (model.isSelect) {
                    setTextColor(R.id.category, Color.WHITE)
                    setBackgroundResource(R.id.categoryLayout, R.drawable.item_por_category_bg_select)
                } else {
                    setTextColor(R.id.category, Color.parseColor("#666666"))
                    setBackgroundResource(R.id.categoryLayout, R.drawable.item_por_category_bg)
                }
                // Marks only the clicked category as selected, rebinds every tab so the colours
                // and backgrounds update, then swaps the grid to that category's children.
                onItemClick {
                    // 重置所有item选中状态
                    this@setup.models?.forEach { item ->
                        item as CategoryInfo
                        // Identity comparison ensures that two distinct but equal models are never
                        // both selected.
                        item.isSelect = item === model
                    }
                    this@setup.notifyDataSetChanged()

                    binding.listRecycleView.setModels(model.childNodeList)
                }
            }
        }
    }

    private fun setupItemList() {
        // 布局 item_portfolio(普通item) item_portfolio_ad(广告item), 广告item展示resourceListFlowSlot的信息流广告
        binding.listRecycleView.grid(2, spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // 普通item占一列, 其余item占满两列
            override fun getSpanSize(position: Int): Int {
                val viewType = binding.listRecycleView.adapter?.getItemViewType(position)
                return if (viewType == R.layout.item_portfolio) 1 else 2
            }
        }).setup {
            // Only type 0 maps to the normal layout. Any other value renders the ad layout.
            addType<ChildNode> { if (type == 0) R.layout.item_portfolio else R.layout.item_portfolio_ad }
            onBind {
                if (itemViewType == R.layout.item_portfolio) {
                    val model = getModel<ChildNode>()
                    setImage(R.id.porCover, model.cover)
                    setText(R.id.porBtn, model.btn)
                    if (model.limit == "vip") {
                        findView<View>(R.id.vipIcon).visibility = View.VISIBLE
                    } else {
                        findView<View>(R.id.vipIcon).visibility = View.GONE
                    }
                    onItemClick {
                        // A logged-out user gets the login flow plus a page-jump event whose
                        // after-page title depends on whether one-key login was used. The item is
                        // not opened, so it must be clicked again after login.
                        if (!UserManager.getInstance().isLogin()) {
                            ShanYanLoginManager.openLoginAuth(false) { oneKey ->
                                val pageTitle = if (oneKey) "一键登录页面" else "手机登录页"
                                AdEventTracker.trackEvent("PageJump",
                                    "\$title" to "首页-换背景Tab",
                                    "\$screen_name" to "com.ixbevia.youth.camera.mvp.main.PortfolioTabFragment",
                                    "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime()),
                                    "after_page_title" to pageTitle
                                )
                            }
                            return@onItemClick
                        }
                        // A VIP item for a non-VIP user goes to the reward ad only when the ad
                        // manager reports success, a channel exists, its video limit is above 0,
                        // and rewards have not yet unlocked it. If any of these is missing, the
                        // item opens directly.
                        if (model.limit == "vip" && !UserManager.getInstance().isVip) {
                            if (TTAdManagerHolder.isSuccess() && ADChannelInfo.getAdChannel() != null
                                && AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit) > 0 && !isMember) {
                                requestRewardAd()
                            } else {
                                openChildNode(model)
                            }
                        } else {
                            openChildNode(model)
                        }
                    }
                } else {
                    // Each bind of an ad row issues a new feed ad request into that row's
                    // container, using the channel's list-flow slot.
                    val adLayout = findView<FrameLayout>(R.id.adLayout)
                    activity?.let {
                        AdRequestManager.with(it)
                            .setAdKey(ADChannelInfo.getAdChannel()?.resourceListFlowSlot)
                            .setAdLayout(adLayout)
                            .showFeedAd()
                    }
                }
            }
        }
    }

    /**
     * Records the jump to the album, then opens it in type 3 for this tab. The callback receives
     * the picked image value as `it`.
     */
    private fun openChildNode(model: ChildNode) {
        AdEventTracker.trackEvent("PageJump",
            "\$title" to "首页-换背景Tab",
            "\$screen_name" to "com.ixbevia.youth.camera.mvp.main.PortfolioTabFragment",
            "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime()),
            "after_page_title" to "相册"
        )
        PhotoAlbumApi.with(activity)
            .setType(3)
            .setTabType(tabType)
            .select {
                AdEventTracker.trackEvent("PageJump",
                    "\$title" to "相册",
                    "\$screen_name" to "com.ixbevia.youth.camera.photoalbum.selecter.PictureSelectorActivity",
                    "\$event_duration" to DurationUtils.getDuration(PictureSelectorActivity.startTime()),
                    "after_page_title" to "生成中页面"
                )
                // The selected category is read from the tab adapter when the photo comes back,
                // not when the item was clicked.
                val selectedCategory =
                    binding.tabRecycleView.requireBindingAdapter().models
                        ?.find { category -> (category as CategoryInfo).isSelect } as CategoryInfo
                val bundle = Bundle()
                bundle.putString("IMAGE_PATH", it)
                bundle.putString("FROM", "PortfolioTabFragment")
                bundle.putString("itemChildCategory", selectedCategory.category)
                bundle.putSerializable("itemChildNode", model)
                bundle.putSerializable("TabType", tabType)
                bundle.putInt("EFFECT_TYPE", 3)
                Router.navigate("/main/EffectLoadingActivity", bundle)
                // Refreshing isMember from the real VIP status and clearing rewardCount means the
                // next VIP item needs a fresh round of rewards.
                isMember = UserManager.getInstance().isVip
                rewardCount = 0
            }
    }

    /**
     * Does nothing while the dialog is already open. Otherwise it installs a new callback each
     * time before showing the dialog.
     */
    private fun requestRewardAd() {
        if (rewardDialog?.isShowing ?: false) {
            return
        }
        rewardDialog?.setCallback(object : RewardAdDialog.AdDialogCallback {
            override fun loadAd() {
                activity?.let {
                    loadingDialog?.show()
                    // The loading dialog stays up until the reward request reports success or
                    // failure. The request uses the channel's video slot with business type 3.
                    AdRequestManager.with(it)
                        .setAdKey(ADChannelInfo.getAdChannel()?.businessVideoSlot)
                        .setBusinessType(3)
                        .setRewardAdCallback(object : RewardAdCallback {
                            override fun onRewardArrived() {
                                // Example with a limit of 2: the first reward sets the count to 1
                                // and leaves isMember false. The second reaches 2 ≥ 2 and sets it
                                // true. The item is not opened here; the next click on a VIP item
                                // goes to the album.
                                rewardCount++
                                rewardDialog?.setAdTitleText("$rewardCount", false)
                                if (rewardCount >= AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit)) {
                                    isMember = true
                                }
                            }

                            // Success closes both dialogs, but rewardCount keeps its value, so a
                            // later dialog resumes from it.
                            override fun onLoadSuccess() {
                                loadingDialog?.dismiss()
                                rewardDialog?.dismiss()
                            }

                            // A failed load closes both dialogs and shows a toast, leaving
                            // rewardCount unchanged.
                            override fun onLoadFail() {
                                loadingDialog?.dismiss()
                                rewardDialog?.dismiss()
                                ToastUtil.show("广告加载失败")
                            }
                        })
                        .showRewardVideoAd()
                }
            }
        })
        rewardDialog?.show()
        // The title is refreshed after show so that it reflects rewards already earned in this
        // round.
        rewardDialog?.setAdTitleText("$rewardCount", false)
    }

    companion object {

        /**
         * The type goes in under TAG_TYPE, the key initView reads; a missing key falls back
         * to 0.
         */
        fun newInstance(type: Int) = PortfolioTabFragment().apply {
            arguments = Bundle().also {
                it.putInt("TAG_TYPE", type)
            }
        }
    }


}
