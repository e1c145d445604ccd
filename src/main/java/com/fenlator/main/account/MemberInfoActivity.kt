/*
 * Runs a profile editing screen that loads the member's data into views and sends each edit
 * through MemberViewModel. The avatar changes through a two-step chain: a gallery pick, then
 * CropImageActivity. Nickname and signature are edited in an input popup, and sex and birthday in
 * a select popup. Results return through LiveData observers: success reloads the member and calls
 * userService.navigateToLogin, while failure shows the error message and reloads. The two popup
 * fields double as "popup open" flags, and the companion object offers static entry points that
 * cast result states and forward them to the same handlers.
 */
package com.fenlator.main.account

import me.hgj.jetpackmvvm.ext.parseState
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import app.popup.core.PopupConfig
import com.fenlator.R
import com.fenlator.common.popup.SimpleInputPopup
import com.fenlator.common.popup.SimpleSelectPopup
import com.fenlator.databinding.ActivityMemberInfoBinding
import com.fenlator.main.other.CropImageActivity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.member.MemberViewModel
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import member.CoinBalance
import net.jalvovia.ApiException
import resource.ResourceState
import system.SystemUtil
import com.fenlator.ext.ToastUtils2
import java.util.LinkedList
import javax.inject.Inject

/**
 * 个人资料编辑页面
 */
@AndroidEntryPoint
class MemberInfoActivity : Hilt_MemberInfoActivity<BaseViewModel, ActivityMemberInfoBinding>(), View.OnClickListener {

    /**
     * Built directly, so each activity object gets its own instance; every load, edit and result
     * LiveData used by this screen goes through it.
     */
    private val memberRequest = MemberViewModel()

    /**
     * Non-null while an input popup is open; onClick checks it so a second popup is not stacked,
     * and the popup's listener sets it back to null.
     */
    private var simpleInputPopup: SimpleInputPopup? = null

    /**
     * Same open flag for the select popup; the listener in openSimpleSelectPopup and
     * onPopupItemClick both reset it.
     */
    private var simpleSelectPopup: SimpleSelectPopup? = null

    override fun createObserver() {
        // parseState hands only a successful member result to bindUser.
        memberRequest.memberInfoResult.observe(this) { resultState ->    //数据监听
            parseState(resultState) { data -> bindUser(data) }
        }
        // The initial load is requested here, once, right after the member observer is attached.
        memberRequest.loadMemberInfo()
        // Avatar and profile edit results go to separate handlers that react the same way.
        memberRequest.editAvatarResult.observe(this) { resultState -> handleUpdateResult(resultState) }
        memberRequest.editInfoResult.observe(this) { resultState -> handleSaveResult(resultState) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.infoMenu.setMaxTitle(getString(R.string.base_info))
        // Cleared first so a repeated initView still leaves exactly three entries; indexes 0, 1
        // and 2 line up with the sex codes bindUser reads.
        sexList.clear()
        sexList.add(getString(R.string.male))
        sexList.add(getString(R.string.female))
        sexList.add(getString(R.string.unknown))
        mDatabind.infoHeader.setOnClickListener(this)
        mDatabind.infoName.setOnClickListener(this)
        mDatabind.infoSignature.setOnClickListener(this)
        mDatabind.infoSex.setOnClickListener(this)
        mDatabind.infoBirthday.setOnClickListener(this)
    }

    /**
     * The crop result is recognised by the "requestCode" extra in the returned intent, not by the
     * requestCode argument; a gallery pick is recognised by the argument 202000.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (data.getIntExtra("requestCode", 0) == 6000001) {
                // A missing or blank ossId ends in the failure toast and no request.
                val ossId = data.getStringExtra("ossId")?.trim()
                    ?.takeIf { ossId -> ossId.isNotEmpty() }
                if (ossId != null) {
                    // The preview is set only for an http or https URL, but the avatar update is
                    // sent with the ossId either way.
                    data.getStringExtra("url")?.trim()
                        ?.takeIf { url ->
                            url.startsWith("https://") || url.startsWith("http://")
                        }?.let { url ->
                            mDatabind.infoHeaderSet.setDataSource(url)
                        }
                    memberRequest.editAvatar(ossId)
                } else {
                    ToastUtils2.showToast(getString(R.string.get_avatar_failure))
                }
            }
            if (requestCode == 202000) {
                // The picked image's URI goes to the crop screen as the "URI" extra, with 6000001
                // as its request code.
                startActivityForResult(Intent(this, CropImageActivity::class.java).putExtra("URI", data.data), 6000001)
            }
        }
    }

    /**
     * onClick passes 1000000 for the nickname and 1000001 for the signature, and the listener
     * branches on those same two codes.
     */
    private fun openSimpleInputPopup(mode: Int) {
        SimpleInputPopup(this, mode).let { popup ->
            simpleInputPopup = popup
            popup.popupInfo = PopupConfig().apply {
                dismissOnOutsideTouch = true
                anchorView = null
                autoDismiss = true
                hasShadow = true
                enableDrag = true
                adjustForKeyboard = true
                fullScreenImmersive = true
                destroyOnDismiss = false
            }
            popup.show()
            // Results are ignored unless resultCode is 2000000. A nickname edit sends only the new
            // name, while a signature edit re-sends the nickname currently shown together with the
            // new signature.
            simpleInputPopup!!.setOnSimpleInputListener { _, requestCode, resultCode, _, args ->
                simpleInputPopup = null
                if (resultCode == 2000000) {
                    val name = mDatabind.infoNameText.text.toString()
                    if (requestCode == 1000000) {
                        memberRequest.editInfo(args as String)
                    }
                    if (requestCode == 1000001) {
                        val signature = args as String
                        memberRequest.editInfo(name, signature)
                    }
                }
            }
        }
    }

    private fun openSimpleSelectPopup(mode: Int) {
        SimpleSelectPopup(this, mode).let { popup ->
            simpleSelectPopup = popup
            //传入选中用户设定的生日
            if (mode == 1000001) {
                // Seeds the date picker with the stored birthday, which is an empty string when
                // the member has none.
                popup.setInitialCalendarValue(birthday)
            }
            popup.popupInfo = PopupConfig().apply {
                dismissOnOutsideTouch = true
                anchorView = null
                autoDismiss = true
                hasShadow = true
                adjustForKeyboard = true
                fullScreenImmersive = true
                destroyOnDismiss = false
                enableDrag = false
            }
            popup.show()
            // Unlike the input popup, no resultCode is checked. Sex arrives as an Int, and a
            // birthday as a string array whose first three items are joined, so ["1990","05","07"]
            // becomes "1990-05-07"; the shown nickname is re-sent with either change.
            simpleSelectPopup!!.setOnSimpleInputListener { _, requestCode, _, _, args ->
                simpleSelectPopup = null
                val name = mDatabind.infoNameText.text.toString()
                if (requestCode == 1000000) {
                    val sex = args as Int
                    memberRequest.editInfo(name, null, sex)
                }
                if (requestCode == 1000001) {
                    @Suppress("UNCHECKED_CAST")
                    val data = args as Array<String>
                    val date = "${data[0]}-${data[1]}-${data[2]}"
                    memberRequest.editInfo(name, null, null, date)
                }
            }
        }
    }

    /**
     * Supplied by Hilt; used only after a successful avatar or profile save.
     */
    @Inject
    lateinit var userService: UserService

    override fun onClick(v: View?) {
        // The header opens the system picker limited to images, with request code 202000; the pick
        // is continued in onActivityResult.
        if (v == mDatabind.infoHeader) {
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    null
                ).setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*"
                ), 202000
            )
        }
        if (v == mDatabind.infoName && simpleInputPopup == null) {
            openSimpleInputPopup(1000000)
        }
        if (v == mDatabind.infoSignature && simpleInputPopup == null) {
            openSimpleInputPopup(1000001)
        }
        if (v == mDatabind.infoSex && simpleSelectPopup == null) {
            openSimpleSelectPopup(1000000)
        }
        if (v == mDatabind.infoBirthday && simpleSelectPopup == null) {
            openSimpleSelectPopup(1000001)
        }
    }

    /**
     * Must be filled by initView before bindUser runs, because bindUser indexes it and an empty
     * list would throw.
     */
    private val sexList = LinkedList<String>()

    /**
     * 生日
     */
    private var birthday: String = ""

    private fun bindUser(data: CoinBalance) {
        // Logs the whole member object under the "usr" tag.
        AppLog.log(data.toString(), "usr")
        mDatabind.apply {
            infoHeaderSet.setDataSource(data.avatar)
            infoNameText.text = data.nickname.toString()
            infoSignatureText.text = data.signature ?: ""
            birthday = data.birthday ?: ""
            // Shows only month and day. For example, "1990-05-07" splits into three parts and
            // shows "05" and "07", and "05-07" gives the same. "1990", or a value with no
            // non-blank parts, shows an empty string.
            infoBirthdayText.text = if (birthday.isEmpty()) {
                "" // 没有生日时显示空字符串
            } else {
                birthday.trim()
                    .split('-')
                    .filter { it.isNotBlank() }
                    .let { parts ->
                        when {
                            parts.size >= 3 -> arrayOf(parts[1], parts[2])
                            parts.size == 2 -> arrayOf(parts[0], parts[1])
                            else -> null
                        }
                    }?.let { (month, day) ->
                        getString(R.string.date_format_string, month, day)
                    } ?: ""
            }
            // A null sex or a code outside 0..2 shows index 2, the unknown entry.
            infoSexText.text = sexList[data.sex?.takeIf { it in 0..2 } ?: 2]
        }
    }

    /**
     * Loading is ignored. Both success and failure reload the member, so the views end up showing
     * what the server returns.
     */
    private fun handleUpdateResult(resultState: ResourceState<Boolean>) {
        when (resultState) {
            is ResourceState.Success -> onUpdateSucceeded(resultState.data)
            is ResourceState.Error -> onUpdateFailed(resultState.error)
            is ResourceState.Loading -> {
                // 加载状态不做处理
            }
        }
    }

    private fun handleSaveResult(resultState: ResourceState<Boolean>) {
        when (resultState) {
            is ResourceState.Success -> onSaveSucceeded(resultState.data)
            is ResourceState.Error -> onSaveFailed(resultState.error)
            is ResourceState.Loading -> {
                // 加载状态不做处理
            }
        }
    }

    /**
     * Reloads the member first, then hands this activity to navigateToLogin.
     */
    private fun onSaveSucceeded(data: Boolean) {
        memberRequest.loadMemberInfo()
        userService.navigateToLogin(this)
    }

    private fun onSaveFailed(error: ApiException) {
        // Shows the server's message; the reload that follows restores the stored values in the
        // views.
        ToastUtils2.showToast(error.errorMsg)
        memberRequest.loadMemberInfo()
    }

    private fun onUpdateSucceeded(data: Boolean) {
        memberRequest.loadMemberInfo()
        userService.navigateToLogin(this)
    }

    private fun onUpdateFailed(error: ApiException) {
        // The reload also replaces an avatar preview that onActivityResult set before the update
        // failed.
        ToastUtils2.showToast(error.errorMsg)
        memberRequest.loadMemberInfo()
    }

    /**
     * Each entry point casts a star-projected state to the type its handler expects, so the cast
     * is unchecked and a wrong payload fails only when its data is used.
     */
    companion object {
        /** Entry point of the avatar update observer (ChangeObserver kind 1). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onUpdateResult(activity: MemberInfoActivity, resultState: ResourceState<*>) =
            activity.handleUpdateResult(resultState as ResourceState<Boolean>)

        /** Entry points of the result observers (app.observer). */
        @Suppress("UNCHECKED_CAST")
        fun onUserLoaded(activity: MemberInfoActivity, resultState: ResourceState<*>) =
            parseState(resultState as ResourceState<CoinBalance>, { data -> activity.bindUser(data) })

        /**
         * Forwards to handleSaveResult, the same path the editInfoResult observer uses.
         */
        @Suppress("UNCHECKED_CAST")
        fun onSaveResult(activity: MemberInfoActivity, resultState: ResourceState<*>) =
            activity.handleSaveResult(resultState as ResourceState<Boolean>)

        /**
         * The select popup's result (sex or birthday), as the popup's listener handles it: the
         * popup is released and the choice saved with the nickname shown.
         */
        @JvmStatic
        fun onPopupItemClick(activity: MemberInfoActivity, popup: com.lxj.xpopup.core.BasePopupView?, requestCode: Int, resultCode: Int, view: View?, args: Any?) {
            // Repeats the select popup listener: clear the open flag, then save the choice with
            // the nickname shown.
            activity.simpleSelectPopup = null
            val name = activity.mDatabind.infoNameText.text.toString()
            if (requestCode == 1000000) {
                activity.memberRequest.editInfo(name, null, args as Int)
            }
            if (requestCode == 1000001) {
                @Suppress("UNCHECKED_CAST")
                val data = args as Array<String>
                // Joins the first three date items with hyphens, the same way the popup listener
                // does.
                activity.memberRequest.editInfo(name, null, null, "${data[0]}-${data[1]}-${data[2]}")
            }
        }

        /** The same result as the shared listener (app.listener2) hands it over. */
        fun onSimpleSelectResult(activity: MemberInfoActivity, popup: com.lxj.xpopup.core.BasePopupView, requestCode: Int, index: Int, view: View, args: Any?) =
            onPopupItemClick(activity, popup, requestCode, index, view, args)
    }
}
