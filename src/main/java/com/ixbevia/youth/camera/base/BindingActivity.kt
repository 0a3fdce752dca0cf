/*
 * Base activity that inflates a ViewBinding from the subclass, sets its root as the content view,
 * styles the navigation bar, and then hands control to the subclass's initView. The same instance
 * watches its own lifecycle, so the binding is dropped both by the ON_DESTROY event and by
 * onDestroy. Subclasses must only implement createBinding and initView, which are called in that
 * order inside onCreate.
 */
package com.ixbevia.youth.camera.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.ixbevia.years.camera.R
import com.gyf.immersionbar.ImmersionBar

/**
 * 使用ViewBinding的Activity基类
 */
abstract class BindingActivity< VB: ViewBinding> : AppCompatActivity(), LifecycleEventObserver{

    /**
     * Non-null only between onCreate and destruction; both destroy paths set it to null.
     */
    private var binding: VB? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        // createBinding returns a non-null VB, so requireNotNull only guards the nullable field
        // type.
        setContentView(requireNotNull(binding).root)
        // Registers this activity as its own observer so onStateChanged can clear the binding on
        // ON_DESTROY.
        lifecycle.addObserver(this)
        initNavigationBar()
        // Runs last, so the content view and navigation bar styling are already in place when the
        // subclass sets up its views.
        initView(savedInstanceState)
    }

    fun initNavigationBar() {
        // Styling is skipped on devices where ImmersionBar detects no navigation bar.
        if (ImmersionBar.hasNavigationBar(this)) {
            // 带白色底部导航栏
            ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init()
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }


    /**
     * 创建ViewBinding
     */
    abstract fun createBinding(inflater: LayoutInflater):VB

    /**
     * 创建视图，可获取binding
     */
    abstract fun initView(savedInstanceState: Bundle?)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY matters; removing the observer here means it is not called again after
        // destruction.
        if (event == Lifecycle.Event.ON_DESTROY) {
            binding = null
            lifecycle.removeObserver(this)
        }
    }

}
