/*
 * Shows the membership purchase screen: an auto-scrolling strip of subscription examples, a list
 * of price plans, Alipay and WeChat channel choices, a three-hour countdown and a marquee, and
 * then passes the chosen plan to MemberViewModel to start payment. initView wires these up in
 * order. It reads the first_member flag and whether Alipay is installed, sets up the adapters,
 * observes the view model's LiveData before starting the loads, and registers with EventBus.
 * onDestroy unregisters from EventBus and stops the scroll timer and the marquee. The companion
 * object decides from login, VIP and display state whether to open the screen in first-member
 * mode.
 */
package com.ixbevia.youth.camera.mvp.member

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixbevia.lib.common.ui.BaseBindingActivity
import com.ixbevia.lib.common.utils.AppUtils
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.base.recycler.BindingAdapter
import com.ixbevia.youth.camera.base.recycler.linear
import com.ixbevia.youth.camera.base.recycler.mutableModels
import com.ixbevia.youth.camera.base.recycler.setModels
import com.ixbevia.youth.camera.base.recycler.setup
import com.ixbevia.youth.camera.binding.ActivityMemberBinding
import com.ixbevia.youth.camera.base.event.EventMessage
import com.ixbevia.youth.camera.util.ext.AdConfigUtils
import com.ixbevia.youth.camera.utils.time.DurationUtils
import com.ixbevia.youth.camera.common.ext.ViewMarginUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.web.bridge.model.PayResult
import com.ixbevia.youth.camera.login.ShanYanLoginManager
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.mvp.main.bean.ChannelPrice
import com.ixbevia.youth.camera.utils.interval.Interval
import common.ui.toast.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * This route path is the same string that openMemberAct navigates to, so the two must change
 * together.
 */
@Route(path = "/main/MemberActivity")
class MemberActivity : BaseBindingActivity<ActivityMemberBinding>() {
    companion object {
        const val TAG="MemberActivity"
        /**
         * Sent as the screen_name property in the PageJump tracking event when the buy button
         * sends a logged-out user to login.
         */
        const val pkgName = "com.ixbevia.youth.camera.mvp.member.MemberActivity"
        /**
         * A logged-in user always reaches the screen. First-member mode is used only on the first
         * open in this process, only for a non-VIP user, and only when memberBean exists and has
         * isDisplaySubscript set. A logged-out user gets the login flow instead, and
         * onShanyanLoginUI receives its boolean result. beforeOpen runs after the navigation call
         * and only on the logged-in path.
         */
        fun openMemberActByUserStatus(
            beforeOpen: (() -> Unit)? = null,
            onShanyanLoginUI: ((Boolean) -> Unit)? = null
        ) {
            val accountStore = UserManager.getInstance()
            if (accountStore.isLogin()) {
                // Once the flag is set, or for a VIP, the plain mode is used without checking
                // memberBean.
                if (isShowFirstMemberAct || accountStore.isVip()) {
                    MemberActivity.openMemberAct(false)
                } else {

                    accountStore.memberBean?.apply {
                        if (isDisplaySubscript) {
                            MemberActivity.openMemberAct(true)
                        } else {
                            MemberActivity.openMemberAct(false)
                        }
                    } ?: kotlin.run {
                        MemberActivity.openMemberAct(false)
                    }

                }
                // Also set inside openMemberAct; setting it here keeps any later call in this
                // process on the plain-mode branch.
                isShowFirstMemberAct = true

                beforeOpen?.invoke()

            } else {
                ShanYanLoginManager.openLoginAuth(false) {
                    onShanyanLoginUI?.invoke(it)
                }
            }
        }

        /**
         * Passes the mode through the first_member extra, which initView reads back. Marks the
         * first open as done whatever mode is passed.
         */
        fun openMemberAct(isFistMember: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("first_member", isFistMember)
            Router.navigate("/main/MemberActivity", bundle)
            isShowFirstMemberAct = true
        }

        /**
         * Starts at the time the class loads and is reset on every onResume of this screen.
         */
        var overTime: Long = System.currentTimeMillis()

        /**
         * A process-wide flag, kept in the companion object, so it outlives any single activity
         * instance.
         */
        var isShowFirstMemberAct = false
    }


    private var viewModel: MemberViewModel? = null

    private var isFistMember = false //是否首次开通

    /**
     * Computed once in initView. It picks between two branches: showing every plan and both
     * channels, or hiding the renewal plans and offering WeChat only.
     */
    var hasAliPay = false

    /**
     * Holds at most one running scroll timer; startAnim cancels the old one before it makes a new
     * one.
     */
    private var timer: Timer? = null


    override fun initView(savedInstanceState: Bundle?) {


        viewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        val bundle = intent.extras
        // A missing extras bundle means plain mode.
        isFistMember = bundle != null && bundle.getBoolean("first_member", false)

        hasAliPay = checkAliPayInstalled()

        // Closing does not finish the activity directly: it opens MemberDialog, and the activity
        // finishes only when that dialog reports onDismiss.
        binding.btnClose.setOnClick {

            MemberDialog(this, object : MemberDialog.MemberDialogListener {
                override fun onOpenMember() {

                }

                override fun onDismiss() {
                    finish()
                }
            }).show()
        }

        //开通链接的滚动动画
        binding.recycleView.linear(RecyclerView.HORIZONTAL).adapter = object : BindingAdapter() {}.apply {
            this.addType<SubscribeInfo>(R.layout.item_member_subscribe)
            this.onBind {
                val model = getModel<SubscribeInfo>()
                this.setImage(R.id.cover, model.cover)
                this.setText(R.id.title, model.title)
            }
            // Starts empty; the subLd observer fills it and starts the scroll.
            this.models = arrayListOf<SubscribeInfo>()
        }

        //定位
        binding.dwRecycleView.linear().setup {
            this.addType<ChannelPrice>(R.layout.item_member_dw)
            this.onBind {
                val model = getModel<ChannelPrice>()
                // The selected row gets the ic_member_dw2 background and the others get
                // ic_member_dw1.
                val res =
                    if (model.isSelect) R.drawable.ic_member_dw2 else R.drawable.ic_member_dw1
                // The selected row also drives the shared views. A type 1 plan unchecks and hides
                // WeChat and shows the tip. Any other type shows WeChat again and makes the tip
                // invisible but still laid out. The pay button gets the selected price.
                if (model.isSelect) {
                    if (model.type == 1) {
                        binding.weChatCheckBox.isChecked = false
                        binding.btnSelectWechatpay.visibility = View.GONE
                        binding.tipLayout.visibility = View.VISIBLE
                    } else {
                        binding.btnSelectWechatpay.visibility = View.VISIBLE
                        binding.tipLayout.visibility = View.INVISIBLE
                    }
                    binding.btnMoney.text="${model.memberPrice}"

                }
                setBackgroundResource(R.id.dwBg, res)
                // A null or empty cornerUrl hides the corner tag, so a recycled row never keeps an
                // old image.
                if (model.cornerUrl.isNullOrEmpty()) {
                    findView<View>(R.id.dwTag).visibility = View.GONE
                } else {
                    findView<View>(R.id.dwTag).visibility = View.VISIBLE
                    setImage(R.id.dwTag, model.cornerUrl)
                }

                setText(R.id.dwTypeTitle, model.desc)
                setText(R.id.dwMoney, "${model.memberPrice}")
                (findView<TextView>(R.id.dwOldMoney)).run {
                    text = "原价: ¥${model.memberOriginalPrice}"
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }

                // Single choice: a tap clears isSelect on every ChannelPrice in the adapter, marks
                // this row, and rebinds all rows. The rebind updates the backgrounds and the
                // shared pay views above.
                setClick(this,object : RowClickListener {
                    override fun onClick(view: View, data: Any?) {
                        mutable.forEach {
                            when (it) {
                                is ChannelPrice -> {
                                    it.isSelect = false
                                }
                            }
                        }
                        model.isSelect = true
                        notifyDataSetChanged()
                    }
                })

            }
            this.models = arrayListOf<ChannelPrice>()
        }




        // Each new list of examples resets the strip and restarts the timer; startAnim cancels the
        // previous one, so timers never stack.
        viewModel?.subLd?.observe(this) {
            binding.recycleView.setModels(it)
            startAnim()
        }
        // In first-member mode only type 1 plans are kept. For types [2, 1, 1] the two type 1
        // entries remain and the first is preselected. The list stays hidden, so the price comes
        // from that first entry.
        viewModel?.channelPriceLd?.observe(this) { it ->
            if (isFistMember) {
                val firstShouchess = ArrayList<ChannelPrice>()
                it.forEach {
                    if (it.type == 1) {
                        firstShouchess.add(it)
                    }
                }

                firstShouchess.forEachIndexed { index, channelPrice ->
                    channelPrice.isSelect = index == 0
                }
                // initView also hides the list in this mode; it is hidden again here as the models
                // are replaced.
                binding.dwRecycleView.visibility=View.GONE
                binding.dwRecycleView.setModels(firstShouchess)

                binding.tvTagOrgPrice.text = "原价: ¥ ${firstShouchess.getOrNull(0)?.memberOriginalPrice}"
                // Sets the top margin of the payment area to 50 dp and reuses marginLeft as the
                // right margin.
                binding.payLayout.apply {
                    ViewMarginUtils.setMargins(this,
                        marginLeft,
                        AdConfigUtils.dp2px(50),
                        marginLeft,
                        marginBottom
                    )
                }

                binding.btnSelectWechatpay .visibility=View.GONE

                // If several type 1 plans exist, the last one's memberDebitPrice is the one shown.
                it.forEach {
                    if (it.type == 1){
                        binding.tvOnTrialDesc.text="试用结束后，永久会员按照${it.memberDebitPrice}元自动续费"
                    }
                }
                binding.btnMoney.text="${firstShouchess.getOrNull(0)?.memberPrice}"
            } else {
                //有支付宝且可展示订阅时显示全部，否则去掉续费类型(type == 1)并默认选中永久会员
                val noContinu =
                    if (hasAliPay && (UserManager.getInstance().memberBean?.isDisplaySubscript != false)) {
                        it
                    } else {
                        // Clears every selection and then selects the last plan whose desc equals
                        // 永久会员. With no such plan it selects index 0. An empty filtered list
                        // selects nothing.
                        var selectPosition = 0
                        val tt = it.filter {
                            it.type != 1
                        }.apply {
                            this.forEachIndexed { index, channelPrice ->
                                this.getOrNull(index)?.isSelect = false
                                if(channelPrice.desc == "永久会员"){
                                    selectPosition=index
                                }
                            }
                            this.getOrNull(selectPosition)?.isSelect = true
                        }
                        tt
                    }

                    binding.dwRecycleView.layoutParams.apply {
                        // Three or more plans fill the width; one or two shrink the list to its
                        // content.
                        if (noContinu.size >= 3) {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                        } else {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }

                    binding.dwRecycleView.visibility = if (noContinu.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.dwRecycleView.setModels(noContinu)


                    // Takes the renewal text from the full list, so it is set even when type 1
                    // plans were filtered out of the display.
                    for (item in it) {
                        if (item.type == 1) {
                            binding.tvOnTrialDesc.text =
                                "试用结束后，永久会员按照${item.memberDebitPrice}元自动续费"
                        }
                    }

                    // Shows the first entry's price. When the selected row binds, it writes its
                    // own memberPrice here.
                    binding.btnMoney.text="${noContinu.getOrNull(0)?.memberPrice}"

                }

        }
        // The marquee stays hidden until this LiveData delivers data.
        viewModel?.marqueeLd?.observe(this) {
            binding.tvMarquee.apply {
                visibility = View.VISIBLE
                isSelected = true
                setDataList(it)
            }.start(2000)
        }


        // Called after the observers above are registered, so the results reach them.
        viewModel?.getSubscribeExample()
        viewModel?.getMemberDwInfo()

        binding.btnSelectAlipay.setOnClickListener {
            binding.alipayCheckBox.isChecked = !binding.alipayCheckBox.isChecked
        }
        binding.btnSelectWechatpay.setOnClickListener {
            binding.weChatCheckBox.isChecked = !binding.weChatCheckBox.isChecked
        }
        // The two checked-change listeners keep at most one channel checked. Checking one clears
        // the other, and unchecking clears nothing, so both can end up unchecked.
        binding.alipayCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.weChatCheckBox.isChecked = false
            }
        }
        binding.weChatCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.alipayCheckBox.isChecked = false
            }
        }
        // First-member mode shows the original-price tag and its line and requests only
        // getPayList(true). Plain mode requests both the true and the false variants.
        if (isFistMember) {
            binding.tvTagOrgPrice.visibility = View.VISIBLE
            binding.lineOrgPrice.visibility = View.VISIBLE
            binding.dwRecycleView.visibility = View.GONE
            viewModel?.getPayList(true)
        } else {
            viewModel?.getPayList(true)
            viewModel?.getPayList(false)
        }

        // Checks run in order: login, then agreement, then channel, then plan. A logged-out tap
        // opens login, tracks a PageJump event whose after_page_title depends on the login
        // callback's boolean, and stops there.
        binding.btnBuy.setOnClick {
            if (!UserManager.getInstance().isLogin()) {
                ShanYanLoginManager.openLoginAuth(false) {

                    AdEventTracker.trackEvent(
                        "PageJump",
                        "\$title" to "会员开通页",
                        "\$screen_name" to pkgName,
                        "\$event_duration" to DurationUtils.getDuration(
                            MainActivity.startTime()
                        ),
                        "after_page_title" to if (it) "一键登录页面" else "手机登录页"

                    )
                }
                return@setOnClick
            }

            if (!binding.cbAgreement.isChecked) {
                ToastUtil.show("请先阅读并同意《会员服务协议》和《自动续费服务规则》")
                return@setOnClick
            }
            if (!binding.alipayCheckBox.isChecked && !binding.weChatCheckBox.isChecked) {
                ToastUtil.show("请选择充值渠道")
                return@setOnClick
            }
            // Alipay maps to "0" and WeChat to "1"; the channel check above guarantees that one of
            // them is checked.
            val payType = if (binding.alipayCheckBox.isChecked) "0" else "1"
            var skuId: String? = null
            var type=0
            // Reads the selected plan straight from the adapter. If more than one row were marked,
            // the last one would win.
            binding.dwRecycleView.mutableModels()?.forEach {
                when (it) {
                    is ChannelPrice -> {
                        if (it.isSelect) {
                            skuId = it.skuId
                            type=it.type
                        }
                    }
                }
            }
            // A null or empty skuId is treated as no plan selected.
            if (skuId != null && (skuId ?: "").isNotEmpty()) {
                viewModel?.startHandlerMember(skuId ?: "", payType,type)
            } else {
                ToastUtil.show("请选择充值类型")
            }
        }

        binding.btnTryOut.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("browser_url", "https://m.vendor.example/slime/pages/4372-BC7F8535/index.html")
            Router.navigate("/web/BrowserActivity",bundle)
        }
        binding.xufeiXy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "browser_url",
                "https://m.vendor.example/slime/pages/4333-F091ECDA/index.html"
            )
            Router.navigate("/web/BrowserActivity",bundle)
        }


        binding.memberXy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "browser_url",
                "https://m.vendor.example/slime/pages/4332-7391F9EE/index.html"
            )
            Router.navigate("/web/BrowserActivity",bundle)
        }


        // Runs after the checked-change listeners are attached. In the Alipay case, checking
        // Alipay fires its listener and clears WeChat.
        showPayChannel()

        EventBus.getDefault().register(this)

        startCountDownTime()

        viewModel?.getMarquee()
    }

    override fun onResume() {
        super.onResume()
        MemberActivity.overTime = System.currentTimeMillis()
    }

    /**
     * Triggered by a plain string event. A LOGIN_SUCCESS event closes the screen only if the user
     * is now VIP; otherwise the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandlerEvent(event: String?) {
        if (event != null && event == "LOGIN_SUCCESS") {
            //关闭界面
            if (UserManager.getInstance().isVip()) {
                finish()
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payCallBack(params: EventMessage<*>) {
        when (params.key) {
            "key_jsbridge_data_payjsapi_wxpayentryactivity" -> {
                //微信的支付回调
                val result = params.data as PayResult
                when (result.result) {
                    0 -> {
                        ToastUtil.show("支付成功")
                    }

                    -1 -> {
                        ToastUtil.show("支付失败，未能开通会员")
                    }

                    1 -> {
                        ToastUtil.show("已取消支付，未能开通会员")
                    }
                }
            }

        }
    }

    /**
     * First-member mode and the Alipay-installed case show both channels with Alipay checked.
     * Without Alipay, only WeChat is shown and it is checked.
     */
    private fun showPayChannel() {
        if (isFistMember) {
            showPayAndCheck(
                true,
                true,
                true,
                false
            )
        } else {
            if (hasAliPay) {
                showPayAndCheck(
                    true,
                    true,
                    true,
                    false
                )
            } else {
                showPayAndCheck(
                    false,
                    false,
                    true,
                    true
                )
            }
        }
    }


    private fun showPayAndCheck(
        isAliPayShow: Boolean,
        isAliPayChecked: Boolean,
        isWechatShow: Boolean,
        isWeChatChecked: Boolean
    ) {

        // Hiding a channel with GONE does not uncheck it; the checked flag is set separately on
        // the next line.
        binding.btnSelectAlipay.visibility = if (isAliPayShow) View.VISIBLE else View.GONE
        binding.alipayCheckBox.isChecked = isAliPayChecked
        binding.btnSelectWechatpay.visibility = if (isWechatShow) View.VISIBLE else View.GONE
        binding.weChatCheckBox.isChecked = isWeChatChecked


    }

    //开启倒计时
    private fun startCountDownTime() {
        // Counts down one step per second from three hours (10800 s) to 1. The tick value is
        // split into fields: 3725 gives 01:02:05. Below 60 the whole value stays in seconds.
        Interval(1, 1, TimeUnit.SECONDS, (60 * 60 * 3).toLong()).bindTo(this)
            .subscribe {
                var time = it
                var hour: Long = 0
                var minute: Long = 0
                var second: Long = time
                if (time >= 60) {
                    second = time % 60
                    minute = time / 60
                }

                if (minute >= 60) {
                    hour = minute / 60
                    minute %= 60
                }

                binding.hour.text = DurationUtils.twoDigits(hour)
                binding.min.text = DurationUtils.twoDigits(minute)
                binding.second.text = DurationUtils.twoDigits(second)
            }.onComplete { }.start()
    }

    //判断是否安装支付宝功能
    private fun checkAliPayInstalled(): Boolean {
        return AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
    }

    /**
     * Scrolls the example strip 10 px every 40 ms, which is 250 px per second. The scroll is
     * posted to the UI thread because TimerTask runs on the timer's own thread.
     */
    private fun startAnim() {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.recycleView.scrollBy(10, 0)
                }
            }
        }, 0, 40)
    }

    private fun stopAnim() {
        timer?.cancel()
    }

    /**
     * Stops the scroll timer and the marquee and unregisters from EventBus, undoing what initView
     * started.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAnim()
        binding.tvMarquee.stop()
        EventBus.getDefault().unregister(this)
    }

}
