// Stand-in for the LoadingStateView library (com.dylanc.loadingstateview, obfuscated names as the app calls them),
// written for this project: the app-wide pool of state-view delegates (loading, empty, error ...). Nothing here
// shows state views, and the pool keeps nothing.
package com.dylanc.loadingstateview

@Suppress("ClassName")
class f_2 private constructor() {

    /** A state view. */
    abstract class ViewDelegate(@Suppress("UNUSED_PARAMETER") viewType: Any)

    /** The pool: [a] registers delegates. */
    class g_2 internal constructor() {
        @Suppress("UNUSED_PARAMETER")
        fun a(vararg delegates: ViewDelegate) {
        }
    }

    companion object a {
        /** The app-wide pool. */
        val pool = g_2()

        /** setViewDelegatePool: runs [block] on the app-wide pool. */
        fun a(block: g_2.() -> Unit) {
            pool.block()
        }
    }
}
