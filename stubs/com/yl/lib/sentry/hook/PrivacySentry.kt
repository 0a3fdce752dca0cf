// Stand-in for the PrivacySentry privacy-API watcher (com.yl.lib.sentry.hook), written for this project: it watches
// nothing (no calls are hooked) and keeps nothing.
package com.yl.lib.sentry.hook

import android.app.Application

class PrivacySentry private constructor() {

    object Privacy {
        @Suppress("UNUSED_PARAMETER")
        fun init(application: Application, builder: PrivacySentryBuilder) {
        }
    }
}
