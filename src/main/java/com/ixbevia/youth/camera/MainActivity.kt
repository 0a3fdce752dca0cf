/*
 * Hosts a screen made of a ViewPager2 of tabs with a tab bar, a btnKf button that opens
 * ServiceDialog and is shown only to logged-in users, a one-time full-screen video ad, and an
 * update check that must wait for that ad. initView wires everything in order: view model, status
 * bar, EventBus registration, tab loading, intent routing, ad loading, then a first update
 * attempt. The adWatched and updateChecked flags link the ad callbacks to checkUpdate, so the
 * update check runs once, after the ad closes, fails to load or is switched off. String events and
 * the pay result keep the button in step and jump to the first cached tab.
 */
package com.ixbevia.youth.camera

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.core.ActivityManager
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.lib.common.ui.BaseLoadBindingActivity
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.base.event.EventMessage
import com.ixbevia.youth.camera.binding.MainBinding
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.bean.MainTabBean
import com.ixbevia.youth.camera.bean.TabData
import com.ixbevia.youth.camera.config.ConfigSaver
import com.ixbevia.youth.camera.dialog.ServiceDialog
import com.ixbevia.youth.camera.login.MainTabCache
import com.ixbevia.youth.camera.login.TabPagerBinder
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.mvp.main.MainViewModel
import com.ixbevia.youth.camera.update.UpdateChecker
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.utils.ChannelHelper
import com.ixbevia.youth.camera.utils.TabDataLoader
import com.ixbevia.youth.camera.web.bridge.model.PayResult
import com.ixbevia.years.camera.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.gyf.immersionbar.ImmersionBar
import common.ui.toast.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/MainActivity")
class MainActivity : BaseLoadBindingActivity<MainBinding>() {

    /**
     * Assigned in initView; until then the ?. calls below skip their work.
     */
    private var viewModel: MainViewModel? = null

    // Tab 数据是否已加载
    var tabsInitialized = false
    /**
     * Becomes true when the ad flow ends: ads switched off, the ad failed to load, or the shown ad
     * was closed. checkUpdate waits for it.
     */
    private var adWatched = false
    /**
     * Guards checkUpdate so UpdateChecker runs at most once per activity instance.
     */
    private var updateChecked = false

    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        viewModel?.loadChannelConfig()
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        // Registered here and unregistered in onDestroy; onHandlerEvent and payCallBack receive
        // their events on the main thread.
        EventBus.getDefault().register(this)
        initTabs()
        // Handles the launch intent; onNewIntent sends later intents through the same method.
        handleIntent(intent)

        // Reads the string saved under the current channel name and hands it to ConfigSaver.
        val channelJson: String = DataManager.getInstance().getString(ChannelHelper.getChannel(), "")
        ConfigSaver.save(channelJson)

        // From here on, onHandlerEvent and PageChangeListener keep this visibility in step with
        // login state.
        binding.btnKf.visibility = if (UserManager.getInstance().isLogin()) View.VISIBLE else View.GONE

        binding.btnKf.setOnClick { ServiceDialog(this).show() }

        loadAd()
        checkUpdate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandlerEvent(event: String?) {
        // Events are plain strings; a string matching none of the branches only reaches the
        // visibility update at the end.
        if (event != null) {
            // After login the pager jumps to the first tab cached by initTabs, but only if tab
            // data has loaded and the first entry has an id.
            if (event == "LOGIN_SUCCESS") {
                binding.btnKf.visibility = if (UserManager.getInstance().isLogin()) View.VISIBLE else View.GONE
                val tabs = MainTabCache.bottomTabInfo
                if (tabs != null) {
                    val first: MainTabBean? = tabs.getOrNull(0)
                    if (first != null) {
                        val tabId: String? = first.tabId
                        if (tabId != null) {
                            binding.mainTabLayout.setCurrentItem(tabId)
                        }
                    }
                }
            }
            if (event == "LOGIN_OUT") {
                binding.btnKf.visibility = View.GONE
            }
            if (event == "USER_AVATAR") {
                viewModel?.refreshUserInfo()
            }

            // Runs for every non-null event after the branches above, so the button always ends up
            // matching the current login state.
            binding.btnKf.visibility = if (UserManager.getInstance().isLogin()) View.VISIBLE else View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payCallBack(params: EventMessage<*>) {
        // Only the pay event with this key is handled, and its data is cast to PayResult.
        if (params.key == "key_jsbridge_data_payjsapi_wxpayentryactivity") {
            val payResult = params.data as PayResult
            // Only code 0 refreshes the user info and resets the tab.
            if (payResult.result == 0) {
                viewModel?.refreshUserInfo()
                val tabs = MainTabCache.bottomTabInfo
                if (tabs != null) {
                    val first: MainTabBean? = tabs.getOrNull(0)
                    if (first != null) {
                        val tabId: String? = first.tabId
                        if (tabId != null) {
                            binding.mainTabLayout.setCurrentItem(tabId)
                        }
                    }
                }
                // Routes to this activity's own path after a successful payment.
                Router.navigate("/main/MainActivity", null)
            }
        }
    }

    /**
     * 加载 Tab 数据，加载完成后绑定 ViewPager 和导航栏
     */
    private fun initTabs() {
        TabDataLoader.getInstance().load(this, object : TabDataLoader.TabDataCallback {
            override fun onLoaded(tabData: TabData?) {
                // A null delivery leaves the flag unset, so a later non-null one still
                // initializes; any delivery after the first success is ignored, so the pager is
                // bound only once.
                if (tabData == null || tabsInitialized) return
                tabsInitialized = true
                // Cached first so the login and pay handlers can look up the first tab id.
                MainTabCache.setTabData(tabData)

                // Each page selection then re-evaluates btnKf visibility through
                // PageChangeListener.
                binding.mainVpContainer.registerOnPageChangeCallback(PageChangeListener(this@MainActivity))

                TabPagerBinder.bind(this@MainActivity, binding.mainVpContainer, tabData.tabs)

                // The tab bar is set up last, once the pager has its pages and its page callback.
                binding.mainTabLayout.setup(tabData, binding.mainVpContainer)
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("main-->", "onNewIntent()")
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val bundle = intent.getExtras()
        if (bundle != null) {
            // The work is deferred by 500 ms on the root view's message queue.
            binding.root.postDelayed({
                val url = bundle.getString("url_route_origin")
                if (!TextUtils.isEmpty(url)) {
                    val uri = Uri.parse(url!!)
                    // getQueryParameter only works on hierarchical URIs and throws on opaque ones
                    // such as a mailto: string, so those are skipped.
                    if (!uri.isOpaque()) {
                        val tabId = uri.getQueryParameter("tabId")
                        if (tabId != null) {
                            binding.mainTabLayout.setCurrentItem(tabId)
                        }
                    }
                }

                val jumpUrl = bundle.getString("jump_url")
                // Removed once read, so a later handleIntent on this same Intent object does not
                // open the page again.
                intent.removeExtra("jump_url")
                if (jumpUrl != null) {
                    Router.open(jumpUrl)
                }
            }, 500)
        }
    }

    /**
     * 广告流程结束后检查更新，只执行一次
     */
    private fun checkUpdate() {
        // Runs at most once, and only after the ad flow has finished. The call in initView only
        // gets past this check when ads are switched off, because loadAd then sets adWatched
        // before returning. Otherwise onAdClose or a load error calls this again.
        if (!adWatched || updateChecked) return
        // Set before the check starts, so a second ad callback cannot start another one.
        updateChecked = true

        // When the check finishes, MemberUpdateCallback may open the member page.
        UpdateChecker(this).check(MemberUpdateCallback())
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so startTime returns the time of the last resume, not the
        // process start.
        appStartTime = System.currentTimeMillis()

        // User info is refreshed on every resume, once through the view model and once directly
        // through UserManager with no callback.
        viewModel?.refreshUserInfo()

        UserManager.getInstance().fetchUserInfo(null)
    }

    /**
     * Held from load until onDestroy, where its mediation manager is destroyed.
     */
    private var fullScreenAd: com.bytedance.sdk.openadsdk.TTFullScreenVideoAd? = null

    fun loadAd() {
        // With ads switched off the ad flow counts as finished at once, which lets the checkUpdate
        // call in initView proceed.
        if (!ADChannelInfo.adSwitch()) {
            adWatched = true
            return
        }

        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)

        // Requests one vertical full-screen video, muted, at volume 0.7; the code id is the
        // channel's mainInsertScreenSlot and is null when getAdChannel returns null.
        val adslot: AdSlot = AdSlot.Builder()
                .setCodeId(ADChannelInfo.getAdChannel()?.mainInsertScreenSlot)
                .setAdCount(1)
                .setUserID(UserManager.getInstance().userId)
                .setMediationAdSlot(
                        MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .build()
                )
                .setOrientation(TTAdConstant.VERTICAL)
                .build()

        adNativeLoader.loadFullScreenVideoAd(adslot, object : TTAdNative.FullScreenVideoAdListener {
            // A load failure also ends the ad flow, so the update check is not blocked.
            override fun onError(code: Int, message: String) {
                Log.i("MainActivity", "FullScreenVideoAd onError code=" + code + " message=" + message)
                adWatched = true
                checkUpdate()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                Log.i("MainActivity", "FullScreenVideoAd onFullScreenVideoAdLoad")
                // The ad is stored here and shown once, from the cached callback.
                fullScreenAd = ad
            }

            override fun onFullScreenVideoCached() {
                Log.i("MainActivity", "FullScreenVideoAd onFullScreenVideoCached")
            }

            // The ad is shown as soon as it is cached; the no-argument overload above only logs.
            // Debug builds also toast the slot's code id.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                Log.i("MainActivity", "FullScreenVideoAd onFullScreenVideoCached")
                fullScreenAd = ad
                showFullScreenAd()
                if (LibInitializer.isDebug()) {
                    ToastUtil.show("插屏广告id = " + adslot.codeId)
                }
            }
        })
    }

    private fun showFullScreenAd() {
        if (fullScreenAd != null) {
            // The listener is attached before the ad is shown; only onAdClose ends the ad flow,
            // while skip and completion just log.
            fullScreenAd!!.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    Log.i("MainActivity", "FullScreenVideoAd onAdShow")
                }

                override fun onAdVideoBarClick() {
                    Log.i("MainActivity", "FullScreenVideoAd onAdVideoBarClick")
                }

                override fun onAdClose() {
                    Log.i("MainActivity", "FullScreenVideoAd onAdClose")
                    adWatched = true
                    checkUpdate()
                }

                override fun onVideoComplete() {
                    Log.i("MainActivity", "FullScreenVideoAd onVideoComplete")
                }

                override fun onSkippedVideo() {
                    Log.i("MainActivity", "FullScreenVideoAd onSkippedVideo")
                }
            })
        }
        if (fullScreenAd != null) {
            fullScreenAd!!.showFullScreenVideoAd(this)
        }
    }

    /**
     * Unregisters from the bus so no event reaches a destroyed activity, then releases the ad's
     * mediation resources if an ad was loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (fullScreenAd != null) {
            val mediationManager = fullScreenAd!!.getMediationManager()
            if (mediationManager != null) {
                mediationManager.destroy()
            }
        }
    }

    private var backPressedOnce = false
    private var lastBackPressTime: Long = 0

    override fun onBackPressed() {
        val now: Long = System.currentTimeMillis()
        // A second press within the window finishes all activities. Seconds are truncated, so a
        // gap of 2999 ms gives 2 and exits, while 3000 ms gives 3, shows the toast again and
        // restarts the window.
        if (backPressedOnce && (now - lastBackPressTime) / 1000 <= 2) {
            ActivityManager.getInstance().finishAll()
        } else {
            ToastUtil.show(R.string.back_exit_app)
            backPressedOnce = true
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * appStartTime is set when the class loads and overwritten in every onResume; getAppStartTime,
     * startTime and startTime() all return that same value.
     */
    companion object {
        private var appStartTime: Long = System.currentTimeMillis()

        fun getAppStartTime(): Long {
            return appStartTime
        }

        val startTime: Long get() = appStartTime

        fun startTime(): Long = appStartTime
    }
}
