/*
 * Builds the base https host addresses once, when HostUrls is first read. Each one is
 * AppConfig.domainPrefix placed before a fixed host name.
 */
package com.ixbevia.youth.camera.base

import com.ixbevia.youth.camera.login.AppConfig

/**
 * api接口地址以及h5地址
 */
interface HostConfig {
    companion object HostUrls {
        val primaryApiUrl: String
        val secondaryApiUrl: String
        val rebateUrl: String
        val apiUrl: String
        val mobileUrl: String

        /**
         * Runs once on first access, so later changes to AppConfig.domainPrefix do not change
         * these vals.
         */
        init {
            primaryApiUrl = "https://" + AppConfig.domainPrefix + "api.apihost.example"
            secondaryApiUrl = "https://" + AppConfig.domainPrefix + "api.apihost.example"
            rebateUrl = "https://" + AppConfig.domainPrefix + "qfo-rebate-provider.rebatehost.example"
            apiUrl = "https://" + AppConfig.domainPrefix + "api.apihost.example"
            mobileUrl = "https://" + AppConfig.domainPrefix + "m.mainsite.example"
        }
    }
}
