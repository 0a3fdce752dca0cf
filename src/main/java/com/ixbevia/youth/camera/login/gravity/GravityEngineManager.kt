/*
 * Holds the single Gravity Engine SDK instance and keeps its user registration in step with the
 * app's login state. init builds the config, creates the SDK, adds the channel as a super
 * property, enables automatic events and registers a logged-in user who has no stored register
 * tag. The register tag in DataManager is written when a registration succeeds and removed only
 * after an SDK logout finishes. refreshAccount either registers straight away or logs out first,
 * then registers and logs in the current user.
 */
package com.ixbevia.youth.camera.login.gravity

import android.util.Log
import cn.gravity.android.GEConfig
import cn.gravity.android.GravityEngineSDK
import cn.gravity.android.RegisterCallback
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.utils.ChannelHelper
import com.ixbevia.youth.camera.login.UserManager
import org.json.JSONObject

object GravityEngineManager {

    /**
     * Stays null until init runs; every other call uses a safe call, so it does nothing before
     * then.
     */
    var sdk: GravityEngineSDK? = null
        private set

    private var registering = false
    private var loggingOut = false

    fun init() {
        val gravityEngineAppId = "YOUR_GRAVITY_APP_ID"
        val aesKey = "YOUR_GRAVITY_AES_KEY"

        val config = GEConfig.getInstance(LibInitializer.getContext(), gravityEngineAppId).apply {
            setAesKey(aesKey)
            // Debug builds use DEBUG mode, all others NORMAL.
            setMode(if (LibInitializer.isDebug()) GEConfig.ModeEnum.DEBUG else GEConfig.ModeEnum.NORMAL)
        }
        sdk = GravityEngineSDK.sharedInstance(config)
        applySuperProperties()
        enableAutoTrack()
        registerIfNeeded()
    }

    private fun applySuperProperties() {
        val superProperties = JSONObject().apply {
            put("channel_characteristic", ChannelHelper.getChannel())
        }
        sdk?.setSuperProperties(superProperties)
    }

    private fun enableAutoTrack() {
        val eventTypes = ArrayList<GravityEngineSDK.AutoTrackEventType>()
        eventTypes.add(GravityEngineSDK.AutoTrackEventType.APP_START)
        eventTypes.add(GravityEngineSDK.AutoTrackEventType.APP_END)
        eventTypes.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK)
        eventTypes.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN)
        eventTypes.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH)
        eventTypes.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL)
        sdk?.enableAutoTrack(eventTypes)
    }

    private fun registerIfNeeded() {
        // A failed registration stores no tag, so the next init tries again for a logged-in user.
        if (!hasRegisterTag() && UserManager.getInstance().isLogin()) {
            register()
        }
    }

    // The stored register tag marks that the current user is already registered with the SDK
    private fun hasRegisterTag(): Boolean {
        // An empty stored value counts as unregistered, the same as a missing one.
        return DataManager.getInstance().getString("key_gravity_registerId_tag").isNullOrEmpty().not()
    }

    private fun register() {
        // This path stores the tag on success but, unlike the other two register paths, does not
        // call login.
        sdk?.register("YOUR_GRAVITY_APP_ID", UserManager.getInstance().getUserId(), UserManager.getInstance().getUserName(), ChannelHelper.getChannel(), object : RegisterCallback {
                override fun onSuccess() {
                    updateRegisterTag(true)
                }

                override fun onFailed(errorMsg: String) {
                }
            })
    }

    private fun updateRegisterTag(registered: Boolean) {
        if (registered) {
            // A null user id is stored as an empty string, which hasRegisterTag then reads as not
            // registered.
            DataManager.getInstance().putString("key_gravity_registerId_tag", UserManager.getInstance().getUserId() ?: "")
        } else {
            DataManager.getInstance().remove("key_gravity_registerId_tag")
        }
    }

    /**
     * With no tag, this registers at once; otherwise the current SDK user is logged out before the
     * new registration.
     */
    fun refreshAccount() {
        if (!hasRegisterTag()) {
            sdk?.register("YOUR_GRAVITY_APP_ID", UserManager.getInstance().getUserId(), UserManager.getInstance().getUserName(), ChannelHelper.getChannel(), LoginRegisterCallback())
        } else {
            sdk?.logout {
                // Registering inside the logout callback makes it wait until the SDK logout has
                // finished.
                registerAfterLogout()
            }
        }
    }

    private fun registerAfterLogout() {
        sdk?.register("YOUR_GRAVITY_APP_ID", UserManager.getInstance().getUserId(), UserManager.getInstance().getUserName(), ChannelHelper.getChannel(), object : RegisterCallback {
            override fun onSuccess() {
                registering = false
                updateRegisterTag(true)
                // Login runs only after registration succeeds and the tag is saved.
                sdk?.login(UserManager.getInstance().getUserId())
            }

            override fun onFailed(errorMsg: String) {
                registering = false
            }
        })
    }

    @JvmStatic
    fun logout() {
        loggingOut = true
        sdk?.logout {
            onLogoutDone()
        }
    }

    private fun onLogoutDone() {
        loggingOut = false
        // The tag is cleared only after the SDK confirms logout, so the next logged-in user is
        // registered again.
        updateRegisterTag(false)
    }

    /**
     * Used by refreshAccount when no tag is stored; on success it logs, saves the tag and logs the
     * user in, as registerAfterLogout does.
     */
    private class LoginRegisterCallback : RegisterCallback {
        override fun onSuccess() {
            Log.i("GravityEngineManager", "引力引擎SDK 注册成功~~~$")
            registering = false
            updateRegisterTag(true)
            sdk?.login(UserManager.getInstance().getUserId())
        }

        override fun onFailed(errorMsg: String) {
            registering = false
        }
    }

}
