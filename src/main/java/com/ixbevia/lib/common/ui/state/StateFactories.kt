package com.ixbevia.lib.common.ui.state

import com.dylanc.loadingstateview.f_2

/** The app-wide state views registered with LoadingStateView. */
class EmptyStateFactory : f_2.ViewDelegate("EMPTY")

class LoadingStateFactory : f_2.ViewDelegate("LOADING")

class ErrorStateFactory : f_2.ViewDelegate("ERROR")

class CommonStateFactory : f_2.ViewDelegate("COMMON")
