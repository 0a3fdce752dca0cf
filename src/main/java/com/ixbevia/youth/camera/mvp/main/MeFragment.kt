/*
 * Shows the account page: a profile header, the membership state, a server-driven list of
 * operation entries and a feed ad slot. initView wires the clicks, attaches observers to
 * MeViewModel's memberInfo and mineList, registers with EventBus and paints the header once from
 * UserManager. onResume then reloads both LiveData sources, so the observers refresh the
 * membership line and rebuild the operation list. Login, logout and user-refresh events arrive as
 * plain strings and repaint the header through refreshUserState. The nested tracker objects report
 * page jumps, timed from MainActivity.startTime.
 */
package com.ixbevia.youth.camera.mvp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.MainActivity
import com.ixbevia.youth.camera.base.BindingFragment
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.bean.MemberBean
import com.ixbevia.youth.camera.binding.MeFragmentBinding
import com.ixbevia.youth.camera.dialog.AccountDialog
import com.ixbevia.youth.camera.dialog.LogoffDialog
import com.ixbevia.youth.camera.dialog.TakePicDialog
import com.ixbevia.youth.camera.login.LoginHelper
import com.ixbevia.youth.camera.login.ShanYanLoginManager
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.AdEventTracker
import com.ixbevia.youth.camera.manager.ad.AdRequestManager
import com.ixbevia.youth.camera.mvp.member.MemberActivity
import com.ixbevia.youth.camera.util.Router
import com.ixbevia.youth.camera.util.DesensitizeUtils
import com.ixbevia.youth.camera.utils.time.DurationUtils
import com.ixbevia.youth.camera.util.ext.setOnClick
import com.ixbevia.youth.camera.util.image.UploadCallback
import com.ixbevia.youth.camera.util.image.Uploader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import common.ui.toast.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MeFragment : BindingFragment<MeFragmentBinding>() {
    /**
     * Nullable and created in initView, so the safe calls on it do nothing before then.
     */
    private var viewModel: MeViewModel? = null
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeFragmentBinding {
        return MeFragmentBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[MeViewModel::class.java]
        // Makes the header ImmersionBar's title bar, so its content is laid out below the status
        // bar.
        com.gyf.immersionbar.ImmersionBar.with(this)
            .titleBar(binding.userInfoLayout).init()
        // A function reference to MemberOpenClick.onClick, which receives the clicked
        // ConstraintLayout.
        binding.openMemberLayout.setOnClick(
            onClick = MemberOpenClick::onClick
        )
        binding.userInfoLayout.setOnClick {
            onUserInfoClick()
        }
        // Logged-in users pick a new picture. Anyone else is sent to login, and AvatarLoginTrack
        // reports which login page opened.
        binding.avatarView.setOnClick { _ ->
            if (UserManager.getInstance().isLogin) {
                TakePicDialog(requireActivity()) { path ->
                    if (path != null) {
                        Uploader.with(requireContext())
                            .load(path)
                            .listener(object : UploadCallback {
                                override fun onStart() {

                                }

                                // The file the uploader reports is handed to the view model for
                                // the account upload. A null file is dropped silently, with no
                                // toast, unlike onError.
                                override fun onAvatarUploaded(file: File?) {
                                    if (file != null) {
                                        viewModel?.uploadAvatar(file)
                                    }
                                }

                                override fun onError(e: Throwable?) {
                                    ToastUtil.show("头像上传失败，请重试")
                                }
                            })
                            .start()
                    }
                }.show()
            } else {
                ShanYanLoginManager.openLoginAuth(
                    false,
                    AvatarLoginTrack
                )
            }
        }
        // The viewModel is null only before initView sets it, so these observers are always
        // attached.
        viewModel?.apply {
            this.memberInfo.observe(this@MeFragment) {
                onMemberChanged(it)
            }
            this.mineList.observe(this@MeFragment) {
                onOperationsChanged(it)
            }
        }
        // Paired with unregister in onDestroyView. The header is painted once right after this, so
        // it is correct before any event arrives.
        EventBus.getDefault().register(this)
        refreshUserState()
        // The ad needs an Activity, so no ad is requested while the fragment is detached. A null
        // channel or slot is passed to AdRequestManager as is.
        activity
            ?.let {
                AdRequestManager.with(it)
                    .setAdKey(ADChannelInfo.getAdChannel()?.myPageFlowSlot)
                    .setAdLayout(binding.adContainer)
                    .showFeedAd()
            }
    }

    /**
     * Reloads on every resume, for example when returning from the member page, so the observers
     * redraw the membership line and rebuild the operation list.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.loadMemberInfo()
        viewModel?.loadMineList()
    }

    /**
     * Delivered on the main thread, so binding can be touched directly. All three known strings
     * repaint the header the same way, and any other string, or null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandlerEvent(event: String?) {
        when (event) {
            "LOGIN_SUCCESS" -> {
                refreshUserState()
            }

            "LOGIN_OUT" -> {
                refreshUserState()
            }

            "USER_REFRESH" -> {
                refreshUserState()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun onUserInfoClick() {
        showLogoffDialog()
    }

    private fun onMemberChanged(bean: MemberBean?) {
        updateMemberLevel(bean)
    }

    /**
     * Rebuilds from scratch: without removeAllViews, each reload would append a second copy of
     * every entry. An empty list leaves the container empty.
     */
    private fun onOperationsChanged(list: List<OperationItem>) {
        binding.operationContainer.removeAllViews()
        for (item in list) {
            binding.operationContainer.addView(createOperationView(item))
        }
    }

    /**
     * 刷新用户信息页面
     */
    private fun refreshUserState() {
        val userBean = UserManager.getInstance().currentUser
        // Comparing with true also sends a null user to the logged-out branch.
        if (userBean?.isLogin == true) {
            // 用户已登录
            if (userBean.isMember) {
                // Members see memberNameText and the VIP icon in place of nameText and the
                // open-member entry; the non-member branch is the mirror image.
                binding.openMemberLayout.visibility = View.GONE
                binding.nameText.visibility = View.GONE
                binding.memberNameText.visibility = View.VISIBLE
                // A null or empty nickname falls back to defaultName; otherwise the nickname is
                // shown through DesensitizeUtils. The non-member branch uses the same rule.
                binding.memberNameText.text = if (userBean.nickname.isNullOrEmpty()) {
                    userBean.defaultName
                } else {
                    DesensitizeUtils.desensitize(userBean.nickname)
                }
                binding.vipIcon.visibility = View.VISIBLE
                Glide.with(this)
                    .load(userBean.avatarUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.mipmap.icon_default_head)
                            .error(R.mipmap.icon_default_head)
                    )
                    .into(binding.avatarView)
            } else {
                binding.openMemberLayout.visibility = View.VISIBLE
                binding.nameText.visibility = View.VISIBLE
                binding.nameText.text = if (userBean.nickname.isNullOrEmpty()) {
                    userBean.defaultName
                } else {
                    DesensitizeUtils.desensitize(userBean.nickname)
                }
                binding.memberNameText.visibility = View.GONE
                binding.vipIcon.visibility = View.GONE
                Glide.with(this)
                    .load(userBean.avatarUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.mipmap.icon_default_head)
                            .error(R.mipmap.icon_default_head)
                    )
                    .into(binding.avatarView)
            }
        } else {
            // 用户未登录
            binding.openMemberLayout.visibility = View.VISIBLE
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.setText(R.string.click_login)
            binding.memberNameText.visibility = View.GONE
            binding.vipIcon.visibility = View.GONE
            // Clears any expiry or forever text left from an earlier login, because
            // updateMemberLevel returns at once for a null user and would not overwrite it.
            binding.memberStatusText.text = null
            Glide.with(this).load(R.mipmap.icon_default_head).into(binding.avatarView)
        }

        // Runs after every branch. A logged-in user with member data gets the level text set,
        // while a null user or null member leaves it unchanged.
        updateMemberLevel(userBean?.member)
    }

    private fun updateMemberLevel(memberBean: MemberBean?) {
        memberBean ?: return

        // Only levels 2 and 3 write text, and any other level keeps the previous text. Level 2
        // shows the expiration label followed directly by expireTime, with no separator, and is
        // the only case that sets isSelected. Level 3 shows the forever label.
        when (memberBean.level) {
            2 -> {
                binding.memberStatusText.isSelected = true
                binding.memberStatusText.text =
                    getString(R.string.me_vip_expiration) + memberBean.expireTime
            }

            3 -> {
                binding.memberStatusText.setText(R.string.me_vip_forever)
            }
        }
    }

    /**
     * A stateless singleton, so it can be passed as a function reference. It hands MemberActivity
     * both the page-jump tracker and the login tracker, and that call decides which one fires.
     */
    object MemberOpenClick {
        fun onClick(view: ConstraintLayout) {
            MemberActivity.openMemberActByUserStatus(
                MemberOpenTrackAction::trackPageJump,
                MemberLoginTrack
            )
        }

        object MemberOpenTrackAction {
            fun trackPageJump() {
                // The event duration is measured from MainActivity.startTime, and the target page
                // title is fixed to the member-open page.
                AdEventTracker.trackEvent(
                    event = "PageJump",
                    "\$title" to "首页-我的Tab",
                    "\$screen_name" to "com.ixbevia.youth.camera.mvp.main.MeFragment",
                    "\$event_duration" to DurationUtils.getDuration(
                        MainActivity.startTime
                    ),
                    "after_page_title" to "会员开通页"
                )
            }
        }

        object MemberLoginTrack : (Boolean) -> Unit {
            /**
             * oneKey chooses after_page_title: the one-key login title when true, the phone login
             * title when false.
             */
            override fun invoke(oneKey: Boolean) {
                AdEventTracker.trackEvent(
                    event = "PageJump",
                    "\$title" to "首页-我的Tab",
                    "\$screen_name" to "com.ixbevia.youth.camera.mvp.main.MeFragment",
                    "\$event_duration" to DurationUtils.getDuration(
                        MainActivity.startTime
                    ),
                    "after_page_title" to if (oneKey) "一键登录页面" else "手机登录页"
                )
            }
        }
    }

    private fun showLogoffDialog() {
        // Logged-in users get the account dialog. Logging off needs a second confirmation in
        // LogoffDialog, while logout runs at once and shows a toast. Logged-out users go to login,
        // tracked by NotLoggedInTrack.
        if (UserManager.getInstance().isLogin) {
            AccountDialog(requireContext()) { v ->
                when (v.id) {
                    R.id.btn_logoff -> {
                        LogoffDialog(requireContext()) {
                            if (it.id == R.id.btn_confirm) {
                                viewModel?.logoff()
                            }
                        }.show()
                    }

                    R.id.btn_logout -> {
                        LoginHelper.logout()
                        ToastUtil.show("用户已退出登录")
                    }
                }
            }.show()
        } else {
            ShanYanLoginManager.openLoginAuth(
                false,
                NotLoggedInTrack
            )
        }
    }

    private fun createOperationView(item: OperationItem): View {
        // Inflated with a null parent, so the item root's layout attributes are dropped and
        // addView applies the container's default layout params.
        val opView = layoutInflater.inflate(
            R.layout.item_me_operation,
            null
        )
        val icon = opView.findViewById<ImageView>(R.id.iv_oper_icon)
        Glide.with(this).load(item.iconUrl).into(icon)
        opView.findViewById<TextView>(R.id.tv_oper_name).text = item.title
        opView.setOnClickListener {
            onOperationClick(item, it)
        }
        return opView
    }

    private fun onOperationClick(item: OperationItem, view: View) {
        // Entries with a null url do nothing when tapped.
        item.url?.let {
            Router.open(it)
        }
    }

    /**
     * Same payload as MemberLoginTrack, sent when a tap on the header opens login.
     */
    object NotLoggedInTrack : (Boolean) -> Unit {
        override fun invoke(oneKey: Boolean) {
            AdEventTracker.trackEvent(
                event = "PageJump",
                "\$title" to "首页-我的Tab",
                "\$screen_name" to "com.ixbevia.youth.camera.mvp.main.MeFragment",
                "\$event_duration" to DurationUtils.getDuration(
                    MainActivity.startTime
                ),
                "after_page_title" to if (oneKey) "一键登录页面" else "手机登录页"
            )
        }
    }

    /**
     * Same payload again, sent when a tap on the avatar opens login; the three login trackers
     * differ only in where they are passed.
     */
    object AvatarLoginTrack : (Boolean) -> Unit {
        override fun invoke(oneKey: Boolean) {
            AdEventTracker.trackEvent(
                event = "PageJump",
                "\$title" to "首页-我的Tab",
                "\$screen_name" to "com.ixbevia.youth.camera.mvp.main.MeFragment",
                "\$event_duration" to DurationUtils.getDuration(
                    MainActivity.startTime
                ),
                "after_page_title" to if (oneKey) "一键登录页面" else "手机登录页"
            )
        }
    }

    companion object
}
