package com.ixbevia.youth.camera.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.ixbevia.lib.common.core.ActivityManager
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.youth.camera.util.log.Logger

/**
 * Opens the activity of a `@Route` path. The path → class table comes from the classes ARouter's annotation
 * processor generates (`ARouter$$Root$$app` and its groups); ARouter's own init is not used.
 */
object Router {
    private val routes: Map<String, Class<*>> by lazy {
        val groups = HashMap<String, Class<out IRouteGroup>>()
        val root = Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app")
        (root.getDeclaredConstructor().newInstance() as IRouteRoot).loadInto(groups)
        val metas = HashMap<String, RouteMeta>()
        groups.values.forEach { it.getDeclaredConstructor().newInstance().loadInto(metas) }
        metas.mapValues { it.value.destination }
    }

    /** Reads the route tables (once). */
    fun loadRoutes() {
        routes
    }

    fun navigate(path: String, bundle: Bundle? = null) {
        val target = routes[path] ?: return Logger.warn("Router", "No route for $path")
        val top = ActivityManager.getInstance().topActivity
        val context = top ?: LibInitializer.getContext()
        val intent = Intent(context, target)
        if (bundle != null) intent.putExtras(bundle)
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens a server URL: http(s) in the browser page; otherwise the URL's path is the route, its query parameters
     * go into the bundle as strings, and `url_route_origin` carries the whole URL.
     */
    fun open(url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") {
            return navigate("/web/BrowserActivity", Bundle().apply { putString("browser_url", url) })
        }
        val path = uri.path ?: return Logger.warn("Router", "No route in $url")
        val bundle = Bundle()
        if (!uri.isOpaque) uri.queryParameterNames.forEach { bundle.putString(it, uri.getQueryParameter(it)) }
        bundle.putString("url_route_origin", url)
        navigate(path, bundle)
    }
}
