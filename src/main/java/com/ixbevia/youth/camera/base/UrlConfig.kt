/*
 * Holds the full endpoint addresses used by the app's network calls, grouped by feature. They are
 * built once, when ApiUrls is first read. Most paths are appended to HostConfig.HostUrls.apiUrl.
 * The rest are complete addresses, and some of those add AppConfig.domainPrefix themselves.
 */
package com.ixbevia.youth.camera.base

import com.ixbevia.youth.camera.login.AppConfig

/**
 * 接口URLS
 */
interface UrlConfig {
    companion object ApiUrls {
        // 登录注册
        val flashLoginUrl: String
        val registerUrl: String
        val imgCaptchaUrl: String
        val sendCaptchaUrl: String
        val smsLoginUrl: String

        // 首页
        val tabConfigUrl: String
        val pageModuleDetailUrl: String
        val bboxListUrl: String
        val mineBboxListUrl: String
        val userInfoUrl: String
        val barrageDataUrl: String

        //照片管理
        var cardReadUrl: String

        //广告位
        var advertiseConfigUrl: String
        val advertiseUrl: String

        //推送
        var deviceTokenReportUrl: String // 消息推送-上报 DEVICE_TOKEN

        //动态表单
        val dynamicConfigUrl: String
        val testDynamicConfigUrl: String
        val dynamicConfigByCodeUrl: String
        val batchDynamicConfigUrl: String
        //设备数据上报
        val saveEquipDataUrl: String
        val testSaveEquipDataUrl: String

        //error日志上报
        val frontErrorLogUrl: String
        val testErrorLogUrl: String

        init {
            // Reading HostUrls runs its init first, so apiUrl is already set before any path below
            // is appended to it.
            val hosts = HostConfig.HostUrls

            // 账号相关
            flashLoginUrl = hosts.apiUrl + "/api/bbox/app/user/v1/flashLogin"
            registerUrl = hosts.apiUrl + "/api/bbox/app/user/gt/v1/register"
            imgCaptchaUrl = hosts.apiUrl + "/api/bbox/app/user/gt/v1/imgCaptcha"
            sendCaptchaUrl = hosts.apiUrl + "/api/bbox/app/user/v1/sendCaptcha"
            smsLoginUrl = hosts.apiUrl + "/api/bbox/app/user/v1/smsLogin"

            // 首页
            tabConfigUrl = hosts.apiUrl + "/api/app/config/v1/tab"
            pageModuleDetailUrl = hosts.apiUrl + "/api/app/page/v1/getPageModuleDetail"
            bboxListUrl = hosts.apiUrl + "/api/app/bbox/v1/index/bboxList"
            mineBboxListUrl = hosts.apiUrl + "/api/app/bbox/v1/mine/bboxList"
            userInfoUrl = hosts.apiUrl + "/api/app/mine/v1/user/info"
            barrageDataUrl = hosts.apiUrl + "/api/app/page/barrageData"

            // 照片管理
            cardReadUrl = hosts.apiUrl + "/api/app/bbox/v1/card/read"

            // 广告位
            advertiseConfigUrl = hosts.apiUrl + "/api/app/page/v1/getAdvertiseConfig"
            // Does not use HostConfig; it adds the same AppConfig.domainPrefix directly to its own
            // host.
            advertiseUrl =
                "https://" + AppConfig.domainPrefix + "advertise-api.mainsite.example/advertise/v1/get"

            // 推送
            deviceTokenReportUrl = "https://message-center-statis.servicehub.example/message/app/device/token/report"
            // 动态表单
            dynamicConfigUrl = "https://" + AppConfig.domainPrefix + "app-dcs.servicehub.example/dynamic/config/getDynamicConfigByTypeAndVersion"
            // Fixed address; neither this nor dynamicConfigByCodeUrl uses domainPrefix, while
            // dynamicConfigUrl and batchDynamicConfigUrl do.
            testDynamicConfigUrl = "http://test-app-dcs.int.servicehub.example/dynamic/config/getDynamicConfigByCodeAndId"
            dynamicConfigByCodeUrl = "https://app-dcs.servicehub.example/dynamic/config/getDynamicConfigByCodeAndId"
            batchDynamicConfigUrl = "https://" + AppConfig.domainPrefix + "app-dcs.servicehub.example/dynamic/config/getBatchDynamicConfigByCodeAndId"

            // 设备数据上报
            saveEquipDataUrl = "https://" + AppConfig.domainPrefix + "app-links-service.servicehub.example/service/mobile/v1_0/saveMobileEquipData"
            // Uses http rather than https and a separate host, but keeps domainPrefix like
            // saveEquipDataUrl.
            testSaveEquipDataUrl = "http://" + AppConfig.domainPrefix + "app-links-service.int.servicehub.example/service/mobile/v1_0/saveMobileEquipData"

            //error日志上报
            frontErrorLogUrl = "https://front-h5-log.mainsite.example/logstores/monitor_app_error_log/track"
            testErrorLogUrl = "http://test-h5-log.mainsite.example/logstores/monitor_app_error_log/track"
        }
    }
}
