/*
 * Hosts a WebView created in code inside the binding's container and loads the URL from the
 * intent's browser_url extra. It ties the page to the pull-to-refresh layout and the progress bar:
 * a pull reloads, a finished load ends the refresh, and load progress drives the bar.
 */
package com.ixbevia.youth.camera.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.youth.camera.binding.BrowserBinding
import com.ixbevia.youth.camera.login.UserAgentCache

/** Shows the H5 page given as `browser_url`; pull to reload, back goes back inside the page first. */
@Route(path = "/web/BrowserActivity")
class BrowserActivity : BaseBindingActivity<BrowserBinding>() {
    /**
     * Set in initView; onBackPressed and onDestroy rely on initView having run first.
     */
    private lateinit var webView: WebView

    override fun initView(savedInstanceState: Bundle?) {
        webView = WebView(this)
        binding.activityFlH5Container.addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Pages see the app's cached user agent instead of the WebView default.
        webView.settings.userAgentString = UserAgentCache.userAgent
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs after the first load and after each pull-triggered reload, so the refresh
                // spinner stops in both cases.
                binding.activitySmRefresh.finishRefresh()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.browserProgressbar.progress = newProgress
                // The bar hides once progress reaches 100 and shows again on the next load.
                binding.browserProgressbar.isVisible = newProgress < 100
            }
        }
        binding.activitySmRefresh.setOnRefreshListener { webView.reload() }
        webView.loadUrl(intent.getStringExtra("browser_url").orEmpty())
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
