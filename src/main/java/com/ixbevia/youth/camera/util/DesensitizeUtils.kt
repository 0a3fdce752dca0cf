package com.ixbevia.youth.camera.util

object DesensitizeUtils {
    private val PHONE = Regex("^1\\d{10}$")

    /** Masks a phone-number nickname (13812341234 → 138****1234); other text is returned as is. */
    fun desensitize(text: String?): String {
        val s = text.orEmpty()
        return if (PHONE.matches(s)) s.replaceRange(3, 7, "****") else s
    }
}
