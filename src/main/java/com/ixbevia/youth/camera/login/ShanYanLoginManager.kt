/*
 * Runs one-key phone-number login through the ShanYan SDK. init starts the SDK, and its init
 * callback prefetches the phone number when no user is logged in. openLoginAuth builds a custom
 * auth-page theme, starts a banner ad in that page's container, then opens the page with two
 * callbacks: one reports whether the page opened, the other reports the user's action on it. On
 * code 1000 the SDK token is decrypted, wrapped in JSON, encrypted again with CipherUtils and
 * posted through FlashLoginApi. The encrypted reply is decrypted into an ApiResult<UserBean>,
 * saved to UserSession, and the user is routed onward.
 */
package com.ixbevia.youth.camera.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.lib.common.core.ActivityManager
import com.ixbevia.lib.common.utils.JsonUtils
import com.ixbevia.lib.common.core.LibInitializer
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.bean.FlashTokenBean
import com.ixbevia.youth.camera.bean.UserBean
import com.ixbevia.youth.camera.http.api.FlashLoginApi
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.util.log.Logger
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.google.gson.JsonObject
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import common.ui.toast.ToastUtil

/**
 * As a Kotlin object, the prefetch flags below are process-wide state shared by every caller.
 */
@SuppressLint("StaticFieldLeak")
object ShanYanLoginManager {
    private const val TAG = "ShanYanManager"
    /**
     * Set to true only when the prefetch callback reports code 1022; no other line writes it.
     */
    private var prefetchSucceeded = false
    /**
     * Cleared when a prefetch starts and set once its callback arrives, whatever code it carries.
     */
    private var prefetchDone = false
    
    fun init(context: Context) {
        // The prefetch starts from the init callback without checking the init code, so it runs
        // only after the SDK has answered.
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID") { code, result ->
            Log.i(TAG, "初始化： code==$code   result==$result")
            prefetchNumber()
        }
        // Runs as soon as init is requested, not after its callback, and follows the library's
        // debug flag.
        OneKeyLoginManager.getInstance().setDebug(LibInitializer.isDebug())
    }

    private fun prefetchNumber() {
        // A logged-in user skips the prefetch, and prefetchDone then keeps whatever value it had
        // before.
        if (UserManager.getInstance().isLogin) {
            return
        }
        prefetchDone = false
        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            if (code == 1022) {
                prefetchSucceeded = true
            }
            prefetchDone = true
            Log.i(TAG, "预取号： code==$code   result==$result")
        }
    }

    /**
     * 跳转登录页
     *
     * @param isDialog 是否仅为弹窗登录
     */
    fun openLoginAuth(isDialog: Boolean = false, callback: ((Boolean) -> Unit)? = null) {
        // With isDialog true nothing is opened and the callback is never invoked.
        if (isDialog) {
            return
        }
        // 拉起授权页并闪验
        val context = LibInitializer.getContext()
        // The pair holds the banner container first and the UI config second; the theme is set
        // before the page opens so the custom views appear on it.
        val pair = buildAuthConfig(context)
        OneKeyLoginManager.getInstance().setAuthThemeConfig(pair.second, null)
        // The config is passed in and the banner starts loading before openLoginAuth is called.
        loadBannerAd(pair.first)
        Log.i(TAG, "跳转登录页")
        // The first lambda reports whether the page opened: code 1000 passes true to the callback,
        // any other code passes false and falls back to LoginActivity. The trailing lambda
        // receives the user's action on the page.
        OneKeyLoginManager.getInstance().openLoginAuth(false,
                { code: Int, result: String ->
                    Log.i(TAG, "闪验结果回调 拉起授权页： _code==$code   _result==$result")
                    if (code != 1000) {
                        // 授权页加载失败
                        callback?.invoke(false)
                        //直接跳转登录
                        Router.navigate("/login/LoginActivity", null)
                    } else {
                        callback?.invoke(true)
                    }
                }
        ) { code: Int, encryptedResult: String ->
            //获取登录token
            Log.i(TAG, "闪验结果回调 用户点击授权页返回： _code==$code")
            // Only code 1000 leads to the server login: the SDK result is decrypted with
            // CipherUtils and parsed into a FlashTokenBean.
            if (code == 1000) {
                val flashToken = JsonUtils.fromJson(CipherUtils.decrypt(encryptedResult), FlashTokenBean::class.java)
                //登录接口
                val json = JsonObject()
                json.addProperty("token", flashToken.token)
                val encryptStr = CipherUtils.encrypt(json.toString())
                // An empty string from encrypt counts as failure: the loading indicator is hidden,
                // a toast is shown and no request is sent.
                if (encryptStr.isEmpty()) {
                    Log.i(TAG, "encryptStr isEmpty")
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    ToastUtil.show("登录失败，请稍后重试！")
                    return@openLoginAuth
                }
                
                // The request is bound to the application lifecycle, not to the auth page or any
                // activity.
                EasyHttp
                        .post(ApplicationLifecycle.getInstance())
                        .api(FlashLoginApi(encryptStr))
                        .request(object : OnHttpListener<ApiResult<String>> {
                            override fun onSucceed(result: ApiResult<String>) {
                                // data carries an encrypted payload; a null or empty value ends
                                // the login with a toast.
                                if (result.data.isNullOrEmpty()) {
                                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                    ToastUtil.show("登录失败，请重试！")
                                    return
                                }
                                // Any exception from decryption, parsing or the branches below is
                                // caught and shown as the generic failure toast, with the
                                // indicator hidden.
                                try {
                                    // The decrypted text is itself a JSON ApiResult holding the
                                    // user, so the outer ApiResult only carries ciphertext.
                                    val userJson = CipherUtils.decrypt(result.data!!)
                                    if (LibInitializer.isDebug()) Log.i("OneKeyLogin", "OneKeyLogin#用户信息 = $userJson")
                                    // UserResultTypeToken supplies the full generic type so the
                                    // parsed data is a UserBean rather than an untyped map.
                                    val resultData: ApiResult<UserBean> = JsonUtils.fromJson(userJson, UserResultTypeToken().type)
                                    Log.i(TAG, "登录 code = " + resultData.code + " msg = " + resultData.message)
                                    // Codes 0 and 200 are both success, 201 is the key-error path,
                                    // and every other code is a plain failure.
                                    when (resultData.code) {
                                        0, 200 -> {
                                            //登录成功
                                            val user = resultData.data
                                            // 保存用户
                                            UserSession.save(user)
                                            // The user is saved first, then the SDK auth page is
                                            // closed, then the login listener fires, and
                                            // navigation comes last.
                                            OneKeyLoginManager.getInstance().finishAuthActivity()
                                            UserSession.listener?.onLoginSuccess()
                                            // If a MemberActivity is in the activity stack, a
                                            // non-VIP user goes to MemberActivity and a VIP user
                                            // to MainActivity; otherwise the user goes to
                                            // MainActivity.
                                            if (ActivityManager.getInstance().hasActivity(MemberActivity::class.java)) {
                                                //会员页...
                                                if (!UserManager.getInstance().isVip) {
                                                    //如果当前用户不是会员，跳转至购买页
                                                    Router.navigate("/main/MemberActivity", null)
                                                } else {
                                                    Router.navigate("/main/MainActivity", null)
                                                }
                                            } else {
                                                Router.navigate("/main/MainActivity", null)
                                            }
                                        }
                                        // 201 resets the key and passes the server message to ToastUtil.show.
                                        // The login is not retried here.
                                        201 -> {
                                            Logger.warn(TAG, "加密错误，请更新密钥")
                                            //密钥有误 : 重置密钥
                                            CipherUtils.resetKey()
                                            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                            ToastUtil.show(resultData.message)
                                        }
                                        else -> {
                                            //自定义Code码，此时登录失败
                                            OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                            ToastUtil.show("登录失败，请重试！")
                                        }
                                    }
                                } catch (t: Exception) {
                                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                    ToastUtil.show("登录失败，请重试！")
                                }
                            }
                            
                            // Network or HTTP failure: the exception message is shown when
                            // present, otherwise the generic text.
                            override fun onFail(e: Exception) {
                                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                ToastUtil.show(e.message ?: "登录失败，请重试！")
                            }
                        })
            } else if (code == 1011) {
                // Code 1011 is passed to the login listener as a cancel with no toast; with no
                // listener set, nothing happens.
                UserSession.listener?.onLoginCancel()
            } else {
                // Any other code from the authorisation callback only shows a toast.
                ToastUtil.show("登录失败，请重试！")
            }
        }
    }
    
    /**
     * 构建授权页配置，并返回授权页中的banner容器和配置
     */
    private fun buildAuthConfig(context: Context): Pair<FrameLayout, ShanYanUIConfig> {
        //自定义"其他登录方式"控件
        val mOtherTv = TextView(context)
        mOtherTv.setText(R.string.login_change_other_phone)
        mOtherTv.setTextColor(Color.parseColor("#666666"))
        mOtherTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // Placed dp2px(325) below the top of the page and centred horizontally.
        val otherParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        otherParams.setMargins(0, AdConfigUtils.dp2px(325), 0, 0)
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mOtherTv.setLayoutParams(otherParams)
        //自定义标题控件
        val mTitleTv = TextView(context)
        mTitleTv.setText("手机号登录/注册")
        mTitleTv.setTextColor(Color.BLACK)
        mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        // Placed dp2px(49) below the top and centred, above the logo and number set in the
        // builder.
        val titleParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        titleParams.setMargins(0, AdConfigUtils.dp2px(49), 0, 0)
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mTitleTv.setLayoutParams(titleParams)
        //自定义banner
        val bannerContainer = FrameLayout(context)
        // Full-width strip of dp2px(94) height aligned to the page bottom, which reserves space
        // for the banner ad.
        val bannerParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AdConfigUtils.dp2px(94))
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bannerContainer.setLayoutParams(bannerParams)
        
        //自定义授权页面
        val config = ShanYanUIConfig.Builder()
                .setAuthBGImgPath(ContextCompat.getDrawable(context, R.drawable.one_key_login_bg))
                .o2(true)
                .R1(true)
                .c2("")
                .setLogoImgPath(ContextCompat.getDrawable(context, R.drawable.ic_login_black)) //授权页logo
                .Z1(24)
                .a2(24)
                .Y1(true)
                .n2(true)
                .d2(162)
                .g2(34)
                .f2(ContextCompat.getColor(LibInitializer.getContext(), R.color.black))
                .e2(true)
                .U1(250)
                .W1(18)
                .V1(Color.WHITE)
                .S1(55)
                .X1(325)
                .setLogBtnImgPath(ContextCompat.getDrawable(context, R.drawable.shape_login_btn_bg)) //授权页登录按钮背景
                .addCustomView(mTitleTv, true, false) { clickContext: Context?, view: View? ->
                    onTitleClick(clickContext, view)
                }
                .addCustomView(mOtherTv, true, false) { clickContext: Context?, view: View? ->
                    onOtherPhoneClick(clickContext, view)
                }
                .addCustomView(bannerContainer, true, false) { clickContext: Context?, view: View? ->
                    onBannerClick(clickContext, view)
                }
                .q2(10, 10)
                .P1(15, 15)
                .setUncheckedImgPath(ContextCompat.getDrawable(context, R.drawable.icon_cb_unselect)) //隐私栏勾选框
                .setCheckedImgPath(ContextCompat.getDrawable(context, R.drawable.icon_cb_select_1)) //授权页隐私栏勾选框
                .k2(false)
                .h2(134)
                .j2(25)
                .m2(13)
                .i2(true)
                //隐私设置
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.BLACK)
                .setAppPrivacyOne("用户协议", "https://agreement.example/pages/user/index.html") //用户协议名称和链接
                .setAppPrivacyTwo("隐私政策", "https://agreement.example/pages/privacy/index.html") //隐私政策名称和链接
                .setPrivacyText("我已阅读并同意", "、", "和", "", "") //协议前文案，协议间连接符，最后两个协议文案。
                .build()
        // The container is returned as the first value so the ad loads into the same view instance
        // registered with addCustomView.
        return Pair(bannerContainer, config)
    }
    
    private fun onTitleClick(context: Context?, view: View?) {
    
    }
    
    /**
     * Opens the regular LoginActivity, the same place used when the auth page fails to open.
     */
    private fun onOtherPhoneClick(context: Context?, view: View?) {
        Router.navigate("/login/LoginActivity", null)
    }
    
    private fun onBannerClick(context: Context?, view: View?) {
    
    }
    
    private fun loadBannerAd(bannerContainer: FrameLayout) {
        // The ad is bound to the current top activity; with no top activity no ad is requested and
        // the container stays empty. The slot key is null when ADChannelInfo has no channel.
        val activity: Activity? = ActivityManager.getInstance().topActivity
        if (activity != null) {
            //加载授权页banner广告
            AdRequestManager.with(activity)
                    .setAdKey(ADChannelInfo.getAdChannel()?.flashLoginPageBannerSlot)
                    .setAdLayout(bannerContainer)
                    .showBannerAd()
        }
    }
    
}
