// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook, obfuscated names as the app calls
// them), written for this project: it watches nothing (no calls are hooked) and keeps nothing.
package com.yl.lib.sentry.hook

import android.app.Application

@Suppress("ClassName")
class b_2 private constructor() {

    object f {
        /** init. */
        @Suppress("UNUSED_PARAMETER")
        fun d(application: Application, settings: c_2) {
        }
    }
}
