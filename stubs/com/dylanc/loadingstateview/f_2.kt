// Stand-in for the LoadingStateView library (com.dylanc.loadingstateview, obfuscated names as the app calls them),
// written for this project: the app-wide pool of state-view delegates (loading, empty, error ...). Nothing here
// shows state views; the pool only keeps what the app registers.
package com.dylanc.loadingstateview

@Suppress("ClassName")
class f_2 private constructor() {

    /** A state view, known by its [viewType]. */
    abstract class ViewDelegate(val viewType: Any)

    /** The pool: [a] registers delegates. */
    class g_2 internal constructor() {
        val delegates = mutableListOf<ViewDelegate>()

        fun a(vararg delegates: ViewDelegate) {
            this.delegates.addAll(delegates)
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
