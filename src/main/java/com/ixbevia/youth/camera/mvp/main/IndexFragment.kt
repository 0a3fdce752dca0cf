/*
 * Builds the home tab: a banner carousel and a two-column grid of entry tiles, both filled from
 * one pair that IndexViewModel emits through LiveData, plus a membership prompt for non-VIP users.
 * initView sets up the grid and its click handling, observes the view model, then asks it to load.
 * Each emission reaches initBanner, which replaces the banner adapter and the grid models. Tile
 * and banner clicks read the login state at click time: a logged-in user has the url opened
 * through Router, anyone else gets the ShanYanLoginManager flow, and each path records a PageJump
 * event. EventBus string events, registered in initView and unregistered in onDestroyView, refresh
 * the VIP prompt after login or logout.
 */
package com.ixbevia.youth.camera.mvp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.base.BindingFragment
import com.ixbevia.youth.camera.base.event.EventBusHelper
import com.ixbevia.youth.camera.base.image.ImageLoader
import com.ixbevia.youth.camera.base.recycler.grid
import com.ixbevia.youth.camera.base.recycler.setModels
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.binding.IndexBinding
import com.ixbevia.youth.camera.login.ShanYanLoginManager
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.mvp.main.bean.IndexBanner
import com.ixbevia.youth.camera.mvp.main.bean.ItemInfo
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.utils.time.DurationUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.util.ext.ColorUtils
import com.youth.banner.adapter.BannerAdapter
import common.ui.toast.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexFragment : BindingFragment<IndexBinding>() {

    companion object

    /**
     * Assigned in initView; later calls go through ?. so nothing loads before then.
     */
    private var viewModel: IndexViewModel? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IndexBinding {
        return IndexBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same instance comes back when the view is recreated
        // while the fragment lives.
        viewModel = ViewModelProvider(this)[IndexViewModel::class.java]
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBusHelper.register(this)
        binding.recycleView.grid(
            2,
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // item_index tiles take 1 of the 2 columns; any other type, such as the empty
                // placeholder or a missing adapter, spans both. Two tiles then share a row and a
                // placeholder gets a row to itself.
                override fun getSpanSize(position: Int): Int {
                    var viewType = binding.recycleView.adapter?.getItemViewType(position)
                    viewType?.let {
                        if (viewType == R.layout.item_index) {
                            return 1
                        }
                    }
                    return 2
                }
            }).setup {
            addType<ItemInfo> {
                // A title of exactly "empty" selects the placeholder layout; any other title gets
                // a normal tile.
                return@addType if (title != "empty") R.layout.item_index else R.layout.item_index_empty
            }

            onBind {
                // Only full tiles are bound here, so placeholder rows show their layout as
                // inflated and get no click handler.
                if (itemViewType == R.layout.item_index) {
                    val mItem = _data as ItemInfo
                    setImage(R.id.imgCover, mItem.img)
                    setBackgroundColor(R.id.itemBg, ColorUtils.parseColor(mItem.bgColor))
                    setText(R.id.title, mItem.title)
                    setTextColor(R.id.title, ColorUtils.parseColor(mItem.titleColor))
                    setImage(R.id.imgArrow, mItem.arrow)
                    // The icExpect badge is shown exactly when the item is not valid, matching the
                    // click guard below.
                    val isPrepare = !mItem.isValid
                    findView<View>(R.id.icExpect).isVisible =
                        isPrepare
                    onItemClick {
                        // Invalid tiles stop with a toast and record no event and start no login.
                        if (!mItem.isValid) {
                            ToastUtil.show("功能即将开通,敬请期待")
                            return@onItemClick
                        }
                        UserManager.getInstance().run {
                            if (isLogin) {
                                // Inside apply, this is the url string, not the UserManager from
                                // run, so Router.open gets the url. A null url means nothing
                                // happens and no event is recorded.
                                mItem.url?.apply {
                                    AdEventTracker.trackEvent(
                                        "PageJump",
                                        "\$title" to "首页-首页Tab",
                                        "\$screen_name" to IndexFragment::class.java.name,
                                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                                        "after_page_title" to mItem.title
                                    )
                                    Router.open(this)
                                }

                            } else {
                                // Only the login flow starts here; this code does not open the
                                // tile afterwards. The callback flag chooses which of two login
                                // page titles is recorded.
                                ShanYanLoginManager.openLoginAuth(false) {
                                    AdEventTracker.trackEvent(
                                        "PageJump",
                                        "\$title" to "首页-首页Tab",
                                        "\$screen_name" to IndexFragment::class.java.name,
                                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                                        "after_page_title" to if (it) "一键登录页面" else "手机登录页"
                                    )
                                }
                            }
                        }

                    }


                }
            }
        }
        // Bound to the view lifecycle, so updates stop once the view is destroyed. Every emission
        // rebuilds both the banner and the grid.
        viewModel?.bannerItemsLiveData?.observe(viewLifecycleOwner) {
            initBanner(it)
        }
        // Called after the observer is attached, so its result reaches initBanner.
        viewModel?.loadIndex()
        binding.run {
            // Both member entries show only for non-VIP users. The state is read once here and
            // refreshed by onHandlerEvent.
            binding.btnOpenMember.isVisible = !UserManager.getInstance().isVip
            layoutMemberEnter.isVisible = UserManager.getInstance().isVip.not()
            btnOpenMember.setOnClick {
                // Both entry points use the same callbacks: beforeOpen records the jump to the
                // member page, and onShanyanLoginUI records which login page is shown.
                MemberActivity.openMemberActByUserStatus(beforeOpen = {
                    AdEventTracker.trackEvent(
                        "PageJump",
                        "\$title" to "首页-首页Tab",
                        "\$screen_name" to IndexFragment::class.java.name,
                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                        "after_page_title" to "会员开通页"
                    )
                }, onShanyanLoginUI = {
                    AdEventTracker.trackEvent(
                        "PageJump",
                        "\$title" to "首页-首页Tab",
                        "\$screen_name" to IndexFragment::class.java.name,
                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                        "after_page_title" to if (it) "一键登录页面" else "手机登录页"
                    )
                })
            }
            layoutMemberEnter.setOnClick {
                MemberActivity.openMemberActByUserStatus(beforeOpen = {
                    AdEventTracker.trackEvent(
                        "PageJump",
                        "\$title" to "首页-首页Tab",
                        "\$screen_name" to IndexFragment::class.java.name,
                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                        "after_page_title" to "会员开通页"
                    )
                }, onShanyanLoginUI = {
                    AdEventTracker.trackEvent(
                        "PageJump",
                        "\$title" to "首页-首页Tab",
                        "\$screen_name" to IndexFragment::class.java.name,
                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                        "after_page_title" to if (it) "一键登录页面" else "手机登录页"
                    )
                })
            }
            // Hides the banner entry for this view only. A later LOGIN_SUCCESS or LOGIN_OUT, or a
            // new view, can show it again.
            btnCloseMember.setOnClick {
                binding.layoutMemberEnter.isVisible = false

            }
        }
    }

    /**
     * The first list in the pair feeds the carousel and the second feeds the grid. Each call
     * installs a new banner adapter and replaces the grid models.
     */
    private fun initBanner(bannersAndItems: Pair<List<IndexBanner>, List<ItemInfo>>) {
        binding.indexBanner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(IndexBannerAdapter(bannersAndItems.first))
        binding.recycleView.setModels(bannersAndItems.second)
    }


    /**
     * MAIN thread mode keeps these view changes on the UI thread. String events other than the two
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandlerEvent(event: String?) {
        if (event == "LOGIN_SUCCESS") {
            binding.layoutMemberEnter.isVisible = UserManager.getInstance().isVip.not()
            binding.btnOpenMember.isVisible = !UserManager.getInstance().isVip
            // After login the VIP state is read again and the index data is reloaded, which again
            // passes through initBanner.
            viewModel?.loadIndex()
        }
        if (event == "LOGIN_OUT") {
            // On logout both entries are shown without checking VIP state.
            binding.layoutMemberEnter.isVisible = true
            binding.btnOpenMember.isVisible = true
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    /**
     * Shows one full-size image per banner, and clicking it follows the same login-or-open rule as
     * the grid tiles.
     */
    class IndexBannerAdapter(list: List<IndexBanner>) :
        BannerAdapter<IndexBanner, IndexBannerAdapter.BannerViewHolder>(list) {

        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            /**
             * CENTER_CROP fills the whole slide and crops whatever overflows.
             */
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return BannerViewHolder(imageView)
        }

        override fun onBindView(
            holder: BannerViewHolder?,
            data: IndexBanner?,
            position: Int,
            size: Int
        ) {
            // A null holder skips the work; null data passes a null image to ImageLoader.
            holder?.imageView?.run { ImageLoader.load(this, data?.img) }
            holder?.imageView?.setOnClick {
                // Unlike grid tiles, the event is recorded before the url is checked, so a banner
                // without a url still logs a jump.
                if (UserManager.getInstance().isLogin) {
                    AdEventTracker.trackEvent(
                        "PageJump",
                        "\$title" to "首页-首页Tab",
                        "\$screen_name" to IndexFragment::class.java.name,
                        "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                        "after_page_title" to "H5页面"
                    )
                    data?.url?.let { Router.open(it) }
                } else {
                    // A user who is not logged in only gets the login flow, with the callback flag
                    // choosing the recorded login page title.
                    ShanYanLoginManager.openLoginAuth(false) {
                        AdEventTracker.trackEvent(
                            "PageJump",
                            "\$title" to "首页-首页Tab",
                            "\$screen_name" to IndexFragment::class.java.name,
                            "\$event_duration" to DurationUtils.getDuration(MainActivity.startTime),
                            "after_page_title" to if (it) "一键登录页面" else "手机登录页"
                        )
                    }
                }
            }
        }


    }
}
