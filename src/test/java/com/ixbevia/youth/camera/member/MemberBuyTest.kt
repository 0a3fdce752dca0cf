/*
 * Robolectric tests drive MemberActivity's purchase page: the price cards, the pay channels, the
 * agreement check, the countdown and marquee, and the retention dialog on close. setUp installs a
 * PayStandIn.payer that records each pay type in paid and returns false, tests swap in other
 * payers, and tearDown clears it. The buy helper reads the toast that ends each attempt, and
 * cards() returns the same ChannelPrice objects the page selects.
 */
package com.ixbevia.youth.camera.member

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.Backend
import com.ixbevia.youth.camera.base.recycler.mutableModels
import com.ixbevia.youth.camera.feature.pay.PayStandIn
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.mvp.main.bean.ChannelPrice
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.mvp.member.MemberDialog
import com.ixbevia.youth.camera.pump
import com.ixbevia.youth.camera.signIn
import com.ixbevia.years.camera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MemberBuyTest {
    /**
     * Pay types passed to the payer, in call order.
     */
    private val paid = mutableListOf<String>()

    @Before
    fun setUp() {
        Backend.server
        paid.clear()
        PayStandIn.payer = { _, payType -> paid += payType; false }
    }

    @After
    fun tearDown() {
        PayStandIn.payer = null
    }

    private fun open(first: Boolean = false): MemberActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MemberActivity::class.java).putExtra("first_member", first)
        return Robolectric.buildActivity(MemberActivity::class.java, intent).setup().get()
    }

    /**
     * orEmpty makes a missing model list an empty one; each model is cast, so any other model type
     * fails the test.
     */
    private fun MemberActivity.cards() = binding.dwRecycleView.mutableModels().orEmpty().map { it as ChannelPrice }

    /** Taps buy (past the click guard) and returns the next toast, waiting up to [ms]. */
    private fun MemberActivity.buy(ms: Long = 2000): String? {
        // 600 ms of main-looper time passes the click guard; resetting toasts first means the
        // result is the toast this tap caused, or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ShadowToast.reset()
        binding.btnBuy.performClick()
        pump(ms) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun aSignedInBuyerGetsThePolledOrderResult() {
        signIn("test-token-free")
        val page = open()
        assertTrue("no prices", pump { page.cards().isNotEmpty() })
        page.binding.cbAgreement.isChecked = true
        // The order result is polled, so up to 20 s of looper time is allowed; the default WeChat
        // channel passes pay type 1.
        assertEquals("支付失败，未能开通会员", page.buy(20000))
        assertEquals(listOf("1"), paid)

        // A logged-out buyer is sent to sign in first (the one-key stand-in signs in a new user), then pays.
        signIn(null)
        OneKeyLoginManager.nextCode = 1000
        // A signed-out buy starts the one-key login, which code 1000 completes; at that point paid
        // still holds only the earlier entry.
        page.buy(0)
        assertTrue("not signed in", pump { UserManager.getInstance().isLogin })
        assertEquals(listOf("1"), paid)
        // This payer marks the order paid on Backend.server and reports success, so the polled
        // result is the success toast.
        PayStandIn.payer = { order, _ -> Backend.server.markPaid(order.orderId!!); true }
        assertEquals("支付成功", page.buy(20000))
    }

    @Test
    fun buyIsRefusedWithoutAgreementChannelOrCard() {
        signIn("test-token-free")
        val page = open()
        assertTrue("no prices", pump { page.cards().isNotEmpty() })
        // Refusals come in order: agreement, then channel, then card, each read with buy(0).
        assertEquals("请先阅读并同意《会员服务协议》和《自动续费服务规则》", page.buy(0))
        page.binding.cbAgreement.isChecked = true
        // The first WeChat tap turns off the only channel shown; the second turns it back on.
        page.binding.btnSelectWechatpay.performClick()
        assertEquals("请选择充值渠道", page.buy(0))
        page.binding.btnSelectWechatpay.performClick()
        page.cards().forEach { it.isSelect = false }
        assertEquals("请选择充值类型", page.buy(0))
        // After 2.5 s more, no refused attempt has reached the payer.
        pump(2500)
        assertEquals(emptyList<String>(), paid)
    }

    @Test
    fun thePageShowsPricesExamplesMarqueeAndCountdown() {
        signIn("test-token-free")
        val page = open()
        // Without Alipay installed, three cards show, the forever card is preselected and no
        // type-1 card is offered.
        assertTrue(pump { page.cards().size == 3 })
        assertEquals(listOf("sku_forever"), page.cards().filter { it.isSelect }.map { it.skuId })
        assertTrue(page.cards().none { it.type == 1 })
        assertEquals(View.GONE, page.binding.btnSelectAlipay.visibility)
        assertTrue(page.binding.weChatCheckBox.isChecked)
        assertEquals("68", page.binding.btnMoney.text.toString())
        assertTrue(pump { page.binding.recycleView.adapter!!.itemCount == 2 })
        val marquee = { (page.binding.tvMarquee.currentView as TextView).text.toString() }
        assertTrue(pump { marquee() == "用户138**开通了永久会员" })
        // Hours, minutes and seconds as shown are converted to seconds with weights 3600, 60 and
        // 1; e.g. 02:59:58 before and 02:59:56 after the 2 s of looper time must differ by exactly
        // 2.
        val left = { listOf(page.binding.hour, page.binding.min, page.binding.second).map { it.text.toString() } }
        val before = left()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals("用户159**开通了年度会员", marquee())
        val after = left()
        assertEquals("02", after[0])
        assertEquals(2, before.zip(listOf(3600, 60, 1)).sumOf { (t, k) -> t.toInt() * k } - after.zip(listOf(3600, 60, 1)).sumOf { (t, k) -> t.toInt() * k })
    }

    @Test
    fun withAlipayTheRenewalCardIsPaidByAlipayOnly() {
        signIn("test-token-free")
        // Installing the Alipay package adds the type-1 trial card, making four, and checks Alipay
        // by default.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(android.content.pm.PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val page = open()
        assertTrue(pump { page.cards().size == 4 })
        assertTrue(page.binding.alipayCheckBox.isChecked)
        val rv = page.binding.dwRecycleView
        // The recycler is measured and laid out by hand so that findViewHolderForAdapterPosition
        // has a holder for the trial row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val trial = page.cards().indexOfFirst { it.type == 1 }
        rv.findViewHolderForAdapterPosition(trial)!!.itemView.performClick()
        pump(300)
        assertEquals(listOf("sku_trial_week"), page.cards().filter { it.isSelect }.map { it.skuId })
        assertEquals(View.GONE, page.binding.btnSelectWechatpay.visibility)
        assertFalse(page.binding.weChatCheckBox.isChecked)
    }

    @Test
    fun firstMemberModeOffersOnlyTheTrial() {
        signIn("test-token-free")
        // Stored prices read by the page: one forever card and one trial card at 1, with 18 as
        // both its original and its debit price.
        DataManager.getInstance().putString(
            "KEY_CHANNEL_PRICE",
            """[{"skuId":"sku_forever","type":0,"memberPrice":"68","isSelect":true},{"skuId":"sku_trial_week","type":1,"memberPrice":"1","memberOriginalPrice":"18","memberDebitPrice":"18"}]"""
        )
        val page = open(first = true)
        pump(1500)
        // first_member keeps only the type-1 card and selects it; its price 1 and the 18 appear,
        // and Alipay is checked though its package isn't installed here.
        assertEquals(listOf("sku_trial_week"), page.cards().filter { it.isSelect }.map { it.skuId })
        assertTrue(page.cards().all { it.type == 1 })
        assertEquals("1", page.binding.btnMoney.text.toString())
        assertTrue(page.binding.tvOnTrialDesc.text.contains("18元"))
        assertTrue(page.binding.alipayCheckBox.isChecked)
        assertEquals(View.GONE, page.binding.btnSelectWechatpay.visibility)
    }

    @Test
    fun closingShowsTheRetentionDialog() {
        val page = open()
        page.binding.btnClose.performClick()
        val stay = ShadowDialog.getLatestDialog() as MemberDialog
        // The first dialog's enter button only dismisses it and keeps the page open.
        stay.findViewById<TextView>(R.id.btnEnter).performClick()
        assertFalse(stay.isShowing)
        assertFalse(page.isFinishing)
        // 600 ms of looper time passes the click guard before close is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        page.binding.btnClose.performClick()
        val leave = ShadowDialog.getLatestDialog() as MemberDialog
        assertTrue(leave.isShowing)
        leave.findViewById<TextView>(R.id.btnClose).performClick()
        assertTrue(page.isFinishing)
    }
}
