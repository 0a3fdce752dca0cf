/*
 * Subclasses supply inflateBinding and initView. onCreateView stores the binding and returns its
 * root, and onViewCreated calls initView afterwards, so binding is set before initView runs.
 * Reading binding before onCreateView throws UninitializedPropertyAccessException.
 */
package com.ixbevia.youth.camera.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Fragment with a view binding, created in onCreateView; [initView] runs once the view exists. */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }
}
