/*
 * Runs the start-up screen. It plays a looping background video and asks for privacy consent. Once
 * consent is given, it has SplashViewModel fetch user info and the ad channel config. A sticky
 * EventBus event keyed TT_AD_INIT_RESULT then starts an optional preload and, after 3 seconds, a
 * check that either shows a splash ad through SplashAdManager or jumps straight to the main page.
 * The adConfigInit flag is the state shared between the view model's LiveData and that check.
 * Every ad path ends in jumpToMain, which loads tab data before routing and finishing.
 */
package com.ixbevia.youth.camera

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.base.event.EventBusHelper
import com.ixbevia.youth.camera.base.event.EventMessage
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.login.PrivacyPolicyHelper
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.manager.ad.SplashAdCallback
import com.ixbevia.youth.camera.manager.ad.SplashAdManager
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder
import com.ixbevia.youth.camera.privacy.agreement.PrivacyConfig
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.utils.TabDataLoader
import com.ixbevia.youth.camera.utils.time.DurationUtils
import com.ixbevia.youth.camera.utils.video.VideoProxyCache
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.lifecycle.ApplicationLifecycle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

/**
 * 说明：开屏
 */
@Route(path = "/main/SplashActivity")
class SplashActivity : AppCompatActivity() {


    companion object {
    }

    /**
     * Created in initView only after the brought-to-front check, so it stays null when the
     * activity finishes early; hence the safe calls.
     */
    private var viewModel: SplashViewModel? = null
    private var adContainer: FrameLayout? = null
    private var videoView: VideoView? = null
    /**
     * Written by the adInitResult observer and false until the config response has been saved. If
     * the 3-second timer fires first, the ad is skipped.
     */
    private var adConfigInit = false
    /**
     * Main-looper handler for the delayed ad check; onDestroy clears it so the check cannot run on
     * a destroyed activity.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reset in onCreate; jumpToMain reports the time since then as the page's event duration.
     */
    private var startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        startTime = System.currentTimeMillis()
        initNavigationBar()
        initView(savedInstanceState)
    }

    /**
     * Colors the navigation bar white with dark icons, but only on devices that ImmersionBar
     * reports as having one.
     */
    private fun initNavigationBar() {
        if (ImmersionBar.hasNavigationBar(this)) {
            ImmersionBar.with(this).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
        }
    }


    private fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        //如果不是冷启动，就finish当前页面
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        adContainer = findViewById(R.id.adLayout)
        videoView = findViewById(R.id.videoView)

        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)

        // Registered before consent is answered, so the sticky event can arrive while the privacy
        // prompt is still pending. Because the event is sticky, one posted earlier is delivered
        // right at registration.
        EventBusHelper.register(this)

        // The video starts at once, whatever the consent outcome.
        playBackgroundVideo()
        // Consent gates all network work: only agreement leads to the user and config requests,
        // and refusal closes the screen.
        PrivacyConfig.getInstance().check({
            if (it) {
                PrivacyPolicyHelper.onAgreed()
                loadAdConfig()
            } else {
                finish()
            }
        }, this)
    }


    private fun loadAdConfig() {
        // The observer is tied to this activity's lifecycle; each new value overwrites the flag,
        // so the last saved result wins.
        viewModel?.adInitResult?.observe(this) { ok: Boolean ->
            adConfigInit = ok
        }

        viewModel?.loadUserInfo()
        viewModel?.requestChannelConfig()
    }

    /**
     * Delivered on the main thread for any EventMessage, but only the TT_AD_INIT_RESULT key acts;
     * the message's value is never read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onHandlerEvent(event: EventMessage<Boolean?>) {
        Log.i("SplashActivity", "-- onHandlerEvent -- " + event.key)
        if ("TT_AD_INIT_RESULT" == event.key) {
            //判断有没有频道配置
            if (ADChannelInfo.getAdChannel() != null) {
                //预加载广告。。。。
                AdRequestManager.with(this).preLoadAd()
            }
            // The fixed 3000 ms wait gives the channel config request time to set adConfigInit
            // before the decision is made.
            handler.postDelayed({
                checkAndShowAd()
            }, 3000L)
        }
    }


    /**
     * Shows an ad only when all three conditions hold: the SDK allows showing, SDK init succeeded
     * and the channel config was saved. For example, a config lacking channelAd makes adConfigInit
     * false, and the user goes straight to the main page.
     */
    private fun checkAndShowAd() {
        if (!TTAdManagerHolder.checkAllowShowAd() || !TTAdManagerHolder.isSuccess() || !adConfigInit) {
            Log.i(
                "SplashActivity",
                "checkAllowShowAd=" + TTAdManagerHolder.checkAllowShowAd()
                    .toString() + " adSdk = " + TTAdManagerHolder.isSuccess() + " initAdConfig=" + adConfigInit
            )
            jumpToMain()
            return
        }
        Log.i("SplashActivity", "开始加载广告")
        loadSplashAd()
    }



    //加载广告
    private fun loadSplashAd() {
        // Uses the cold-start slot, whereas SplashDialog uses the start-up slot; with no channel
        // config, null is passed.
        SplashAdManager.loadSplashAd(
            this,
            ADChannelInfo.getAdChannel()?.coldStartUpOpenScreenSlot,
            object : SplashAdCallback {
                // A failure hides the container first, so no partial ad stays visible while tab
                // data loads.
                override fun onFail(type: Int, code: Int, msg: String?) {
                    adContainer?.visibility = View.GONE
                    jumpToMain()
                }

                override fun toMainAct() {
                    jumpToMain()
                }

                // Replaces any earlier ad view; in debug builds a red label showing the key the
                // manager passed is layered on top.
                override fun addSplashAdView(view: View, key: String) {
                    adContainer?.visibility = View.VISIBLE
                    adContainer?.removeAllViews()
                    adContainer?.addView(view)
                    if (!LibInitializer.isDebug()) return
                    // 添加一个包含类型的文本 View
                    val adTypeTextView = TextView(this@SplashActivity)
                    adTypeTextView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    adTypeTextView.text = key
                    adTypeTextView.textSize = 18f
                    adTypeTextView.setTextColor(Color.WHITE)
                    adTypeTextView.setBackgroundColor(Color.RED)
                    adContainer?.addView(adTypeTextView)
                }
            })

    }


    private fun playBackgroundVideo() {
        videoView?.setPlayerFactory(AndroidMediaPlayerFactory.create())
        val videoUrl = "https://cdn.example/upload/20230807-161525.mp4"
        // Playback uses the proxy URL from VideoProxyCache instead of the direct URL.
        val proxyUrl: String = VideoProxyCache.getProxy(this).getProxyUrl(videoUrl)
        videoView?.setUrl(proxyUrl)
        videoView?.setLooping(true)
        videoView?.start()
    }




    /**
     * Pausing and resuming follow the activity lifecycle, so the looping video does not keep
     * playing in the background.
     */
    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }


    /**
     * Routing waits until TabDataLoader finishes under the application lifecycle. The page-jump
     * event is then tracked, and the intent extras are forwarded unchanged to the main page.
     */
    private fun jumpToMain() {
        TabDataLoader.getInstance().loadTabData(ApplicationLifecycle.getInstance()) {
            AdEventTracker.trackEvent(
                "PageJump",
                "\$title".to("开屏页"),
                "\$screen_name".to("com.ixbevia.youth.camera.SplashActivity"),
                "\$event_duration".to(
                    DurationUtils.getDuration(startTime)
                ),
                "after_page_title".to("首页"),
            )
            Router.navigate("/main/MainActivity", intent.extras)
            finish()
        }
    }


    override fun onDestroy() {
        // Pending delayed checks are dropped before the player is released and the EventBus
        // subscription ends.
        handler.removeCallbacksAndMessages(null)
        videoView?.release()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Overridden so every finish, including the early exits in initView, closes without a
     * transition animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }


}
