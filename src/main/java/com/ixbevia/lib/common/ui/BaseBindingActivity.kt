/*
 * Finds the ViewBinding class among the generic arguments of the activity's superclasses and calls
 * its static inflate(LayoutInflater) through reflection. The result is kept in binding.
 */
package com.ixbevia.lib.common.ui

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.ixbevia.youth.camera.base.BindingActivity
import java.lang.reflect.ParameterizedType

/** Activity base that inflates the binding named by its type argument. */
abstract class BaseBindingActivity<VB : ViewBinding> : BindingActivity<VB>() {
    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun createBinding(inflater: LayoutInflater): VB {
        // Walks up from the runtime class. For a class declared as X :
        // BaseBindingActivity<MainBinding>, the first parameterized superclass yields MainBinding.
        // If no argument is a ViewBinding class, first throws NoSuchElementException.
        val type = generateSequence<Class<*>>(javaClass) { it.superclass }
            .mapNotNull { it.genericSuperclass as? ParameterizedType }
            .flatMap { it.actualTypeArguments.asSequence() }
            .filterIsInstance<Class<*>>()
            .first { ViewBinding::class.java.isAssignableFrom(it) }
        // The receiver is null because inflate is static.
        binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
        return binding
    }
}
