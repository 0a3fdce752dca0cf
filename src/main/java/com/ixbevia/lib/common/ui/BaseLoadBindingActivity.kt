package com.ixbevia.lib.common.ui

import androidx.viewbinding.ViewBinding

/** Binding activity of the screens that show load states. */
abstract class BaseLoadBindingActivity<VB : ViewBinding> : BaseBindingActivity<VB>()
