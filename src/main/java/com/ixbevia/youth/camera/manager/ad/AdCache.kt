/*
 * Builds and caches preload requests (PreAdInfo) for the banner, rewarded video and feed ad slots
 * of the current ad channel, and holds two public string-keyed maps of loaded banner and feed ad
 * objects. Each getter builds its list only while its cached list is empty, then copies the result
 * into that cache. Later calls return the cached list itself, so the entries stay fixed even if
 * the channel's slots change. The reward and feed getters also rewrite userId on every cached
 * call, so those entries follow the current user.
 */
package com.ixbevia.youth.camera.manager.ad

import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.bean.PreAdInfo
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.utils.ScreenUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

object AdCache {
    /**
     * Both maps are public and mutable, so any caller can add, replace or remove entries; nothing
     * in this object reads them.
     */
    var bannerAdMap = HashMap<String, TTNativeExpressAd>()
    var feedAdMap = HashMap<String, TTFeedAd>()


    private val bannerProList=mutableListOf<PreAdInfo>()
    /**
     * Banner entries carry no userId and, unlike the other getters, are not refreshed on cached
     * calls.
     */
    fun getAllBannerPreInfo():MutableList<PreAdInfo>{
        if(bannerProList.size!=0){
            return bannerProList
        }

        // Always five entries, one per slot in this order; a null channel or slot still yields an
        // entry with a null key, so the cache is never empty after the first call.
        val listKey= listOf<String?>(
            //闪验登录页面
            ADChannelInfo.getAdChannel()?.flashLoginPageBannerSlot,
            //号码登录获取验证码页面 广告
            ADChannelInfo.getAdChannel()?.phoneLoginPageBannerSlot,
            //短信验证码页面
            ADChannelInfo.getAdChannel()?.smsPageBannerSlot,
            //生成页面
            ADChannelInfo.getAdChannel()?.generatePageBannerSlot,
            //弹窗 广告
            ADChannelInfo.getAdChannel()?.popupBannerSlot
        )

        val list= mutableListOf<PreAdInfo>()
        listKey.forEach {
            val info=PreAdInfo()
            info.key=it
            // Full screen width in pixels by 94dp converted to pixels, for example 1080 wide and
            // 282 high at a density of 3.
            info.width= ScreenUtils.getScreenWidth(LibInitializer.getContext())
            info.height= AdConfigUtils.dp2px(94)
            info.count=1
            list.add(info)
        }
        bannerProList.clear()
        bannerProList.addAll(list)
       // The first call returns the new list, not the cache, but both hold the same PreAdInfo
       // objects, so edits to an entry show in both.
       return list

    }

    private val rewardProList=mutableListOf<PreAdInfo>()
    fun getAllRewardPreInfo():MutableList<PreAdInfo>{
        if (rewardProList.size!=0){
            // The cache is refreshed in place, so entries handed out earlier also get the new
            // userId.
            rewardProList.forEach { it.userId = UserManager.getInstance().userId }
            return rewardProList
        }

        val list= mutableListOf<PreAdInfo>()
        // Each business type gets one entry per slot, giving eight entries: four for the business
        // slot, then four for the save-image slot.
        val busArray= listOf(0, 1, 2, 3)

        for (typePosition in busArray) {
            val pre =PreAdInfo()
            pre.key =ADChannelInfo.getAdChannel()?.businessVideoSlot //业务激励广告位
            // The count is the channel's business limit after passing through
            // AdConfigUtils.orDefault.
            pre.count =AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.businessVideoLimit) //业务度视屏广告预加载数量
            // The user id is taken again on every call, so the entries follow a login change.
            pre.userId =UserManager.getInstance().userId;
            pre.businessType=typePosition
            list.add(pre)
        }

        for (typePosition in busArray) {
            val pre =PreAdInfo()
            pre.key =ADChannelInfo.getAdChannel()?.saveImgVideoSlot //下载图片/视屏广告位
            pre.count =AdConfigUtils.orDefault(ADChannelInfo.getAdChannel()?.saveImgVideoLimit) //下载图片/视屏广告预加载数量
            pre.userId =UserManager.getInstance().userId;
            pre.businessType=typePosition
            list.add(pre)
        }
        rewardProList.clear()
        rewardProList.addAll(list)
        return  list
    }



    private val feedList=mutableListOf<PreAdInfo>()
    fun getAllFeedPreInfo():MutableList<PreAdInfo>{
        if (feedList.size!=0){
            feedList.forEach { it.userId = UserManager.getInstance().userId }
            return feedList
        }
        // Two entries, for the my-page and resource-list feed slots, each with count 1 and the
        // same full-width, 94dp size as the banners.
        val list= mutableListOf<PreAdInfo>()
        val myPageInfo =PreAdInfo()
        myPageInfo.key =ADChannelInfo.getAdChannel()?.myPageFlowSlot //个人中心页信息流广告
        myPageInfo.count =1
        myPageInfo.width =ScreenUtils.getScreenWidth(LibInitializer.getContext())
        myPageInfo.height =AdConfigUtils.dp2px(94)
        myPageInfo.userId =UserManager.getInstance().userId;
         list.add(myPageInfo)

        val resourceListInfo =PreAdInfo()
        resourceListInfo.key =ADChannelInfo.getAdChannel()?.resourceListFlowSlot //资源列表页信息流广告
        resourceListInfo.count =1
        resourceListInfo.width =ScreenUtils.getScreenWidth(LibInitializer.getContext())
        resourceListInfo.height =AdConfigUtils.dp2px(94)
        resourceListInfo.userId =UserManager.getInstance().userId;
         list.add(resourceListInfo)
        feedList.clear()
        feedList.addAll(list)
       return list
    }
}
