/*
 * Sets up the process in three stages: the privacy sentry in attachBaseContext, the shared
 * libraries in onCreate, and the remaining SDKs only in the main process. onCreate runs
 * LibInitializer and AppInit in every process, and initSdks returns early in any other process. In
 * the main process initSdks adds the HTTP interceptor and logger, asks for privacy consent if it
 * has not been given, runs the startup tasks, installs the shared state views, and configures app
 * config, activity tracking, splash ads and FileDownloader. onLowMemory frees image and memory
 * caches.
 */
package com.ixbevia.youth.camera

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import com.ixbevia.lib.common.core.ActivityManager
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.lib.common.core.StartupTasks
import com.ixbevia.lib.common.service.ServiceRegistry
import com.ixbevia.lib.common.ui.state.CommonStateFactory
import com.ixbevia.lib.common.ui.state.EmptyStateFactory
import com.ixbevia.lib.common.ui.state.ErrorStateFactory
import com.ixbevia.lib.common.ui.state.LoadingStateFactory
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.base.MemoryTrimmer
import com.ixbevia.youth.camera.base.logger.AppLoggerSetup
import com.ixbevia.youth.camera.base.net.HttpInterceptor
import com.ixbevia.youth.camera.privacy.agreement.PrivacyConfig
import com.ixbevia.youth.camera.login.AppConfig
import com.ixbevia.youth.camera.login.AppInit
import com.ixbevia.youth.camera.login.PrivacyPolicyHelper
import com.ixbevia.youth.camera.manager.ad.SplashAdManager
import com.ixbevia.youth.camera.util.ProcessChecker
import com.ixbevia.youth.camera.util.log.Logger
import com.ixbevia.youth.camera.utils.ChannelHelper
import com.bumptech.glide.Glide
import com.dylanc.loadingstateview.LoadingStateView
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LibInitializer.init(this)
        AppInit.init(this)

        initSdks()
    }

    private fun initSdks() {
        // Everything below is skipped in secondary processes.
        if (!ProcessChecker.isMainProcess(this)) return

        // 注册 HTTP 拦截器
        DataManager.getInstance().addInterceptor(HttpInterceptor())

        // 注册 Logger 实现
        ServiceRegistry.register(AppLoggerSetup())

        // 未同意隐私政策时弹窗
        if (!PrivacyConfig.getInstance().isAgreed) {
            // The steps below are not conditioned on consent; they run straight after this call
            // returns.
            PrivacyPolicyHelper.show()
        }

        StartupTasks.run()

        // 注册全局统一状态视图
        LoadingStateView.setViewDelegatePool { registerStateViews(this) }

        AppConfig.init(this)
        ActivityManager.getInstance().init(this)
        SplashAdManager.init(this)
        // Initialize FileDownloader
        FileDownloader.setupOnApplicationOnCreate(this)
            .connectionCreator(
                FileDownloadUrlConnection.Creator(
                    FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)
                )
            ).commit()
    }

    /**
     * 注册全局状态视图。
     */
    private fun registerStateViews(receiver: LoadingStateView.PoolInitializer) {
        receiver.register(
            EmptyStateFactory(),
            LoadingStateFactory(),
            ErrorStateFactory(),
            CommonStateFactory()
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate and in every process, since it sits outside the main-process check.
        initSentry()
    }

    private fun initSentry() {
        // Configured with this app's channel name and with SentryCallback for results; the other
        // builder values are passed as they stand.
        com.yl.lib.sentry.hook.PrivacySentry.Privacy.init(
            this,
            com.yl.lib.sentry.hook.PrivacySentryBuilder()
                .d("longmao")
                .configWatchTime(600000)
                .g(ChannelHelper.getChannel(this))
                .e(false)
                .configResultCallBack(SentryCallback())
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // A throwable from either step is logged here and does not propagate.
        try {
            // 清理 Glide 缓存
            Glide.get(this).clearMemory()
            // 内存缓存清理
            MemoryTrimmer.trim(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        } catch (t: Throwable) {
            Logger.error("MyApplication", "Glide trim memory failed.", t)
        }
    }
}
