package com.ixbevia.youth.camera.bean

/** The `channelAd` part of the channel config: ad slot ids, reward limits, adSwitch (1 = ads on). */
class AdChannel {
    var adSwitch: Int = 0
    var coldStartUpOpenScreenSlot: String? = null
    var startUpOpenScreenSlot: String? = null
    var mainInsertScreenSlot: String? = null
    var flashLoginPageBannerSlot: String? = null
    var phoneLoginPageBannerSlot: String? = null
    var smsPageBannerSlot: String? = null
    var generatePageBannerSlot: String? = null
    var popupBannerSlot: String? = null
    var businessVideoSlot: String? = null
    var businessVideoLimit: Int? = null
    var saveImgVideoSlot: String? = null
    var saveImgVideoLimit: Int? = null
    var myPageFlowSlot: String? = null
    var resourceListFlowSlot: String? = null
}
