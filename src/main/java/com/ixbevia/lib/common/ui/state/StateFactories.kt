/*
 * Each class only passes a key to ViewDelegate. The four keys keep the empty, loading, error and
 * common views apart.
 */
package com.ixbevia.lib.common.ui.state

import com.dylanc.loadingstateview.LoadingStateView

/** The app-wide state views registered with LoadingStateView. */
class EmptyStateFactory : LoadingStateView.ViewDelegate("EMPTY")

class LoadingStateFactory : LoadingStateView.ViewDelegate("LOADING")

class ErrorStateFactory : LoadingStateView.ViewDelegate("ERROR")

class CommonStateFactory : LoadingStateView.ViewDelegate("COMMON")
