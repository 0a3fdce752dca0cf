// Stand-in for the LoadingStateView library (com.dylanc.loadingstateview), written for this project: the app-wide
// pool of state-view delegates (loading, empty, error ...). Nothing here shows state views, and the pool keeps nothing.
package com.dylanc.loadingstateview

class LoadingStateView private constructor() {

    /** A state view. */
    abstract class ViewDelegate(@Suppress("UNUSED_PARAMETER") viewType: Any)

    /** The pool: [register] adds delegates. */
    class PoolInitializer internal constructor() {
        @Suppress("UNUSED_PARAMETER")
        fun register(vararg delegates: ViewDelegate) {
        }
    }

    companion object {
        /** The app-wide pool. */
        val pool = PoolInitializer()

        /** Runs [block] on the app-wide pool. */
        fun setViewDelegatePool(block: PoolInitializer.() -> Unit) {
            pool.block()
        }
    }
}
