/*
 * Shows one notice by id and, when allowed, collects proof images and a remark to submit for it.
 * createObserver renders the view model's state while the screen is started and asks it to load
 * the notice, and render shows the title, the HTML body and the upload section. Each picked image
 * is uploaded at once and its returned id is kept in ossIds. submit sends these ids with the
 * remark, then fetches the reward guide and either shows it or closes the page, while the
 * uploading and submitting flags keep one upload and one submit running at a time.
 */
package com.fenlator.mvc.mine.message.waqu

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api2.NoticeApi
import app.network.auth.NetworkModule
import app.notice2.NoticeUploadBean
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.popup.SimpleBackgroundPopup
import com.fenlator.databinding.ActivityWaquV2NoticeBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A notice or activity task (M4/M5): shows the notice; where the notice allows uploads, the user
 * picks up to MAX_IMAGES proof images (each uploaded at once), adds a remark and submits; a
 * successful submit shows the reward guide.
 */
class WaquV2NoticeActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2NoticeBinding>() {

    private val viewModel: WaquV2NoticeViewModel by viewModels()
    /**
     * Read from the "noticeId" extra; 0 when the extra is missing.
     */
    private var noticeId = 0L
    /**
     * Ids of uploaded images in upload order; its size drives the counter and the nine-image cap.
     */
    val ossIds = ArrayList<String>()
    private var uploading = false
    private var submitting = false

    private val pickImage: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onImagePicked(this, uri) }

    override fun initView(savedInstanceState: Bundle?) {
        noticeId = intent.getLongExtra("noticeId", 0L)
        mDatabind.noticeUpload.setOnClickListener { onPickImageClick(this, it) }
        mDatabind.noticeSubmit.setOnClickListener { onSubmitClick(this, it) }
        // Shows "0/9" and the add button before any image is uploaded.
        updateCount()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collecting only while started stops rendering in the background and renders the
                // latest state again on return.
                viewModel.state.collect(::render)
            }
        }
        handlePending(this)
    }

    private fun render(state: WaquV2NoticeUiState) {
        // Nothing is drawn until the view model has a notice.
        val notice = state.notice ?: return
        mDatabind.noticeMenu.setMaxTitle(notice.noticeTitle ?: "")
        mDatabind.noticeWeb.loadDataWithBaseURL(null, notice.noticeContent ?: "", "text/html", "utf-8", null)
        // Uploads are offered only when the notice allows them and the user has not uploaded yet;
        // true is required, so null hides them.
        val canUpload = notice.isAllowUpload == true && notice.isUpload != true
        mDatabind.noticeAnnex.isVisible = canUpload
        mDatabind.noticeSubmit.isVisible = canUpload
    }

    private fun updateCount() {
        mDatabind.noticeNum.text = "${ossIds.size}/$MAX_IMAGES"
        // The add button hides once 9 images are in, showing "9/9".
        mDatabind.noticeUpload.isVisible = ossIds.size < MAX_IMAGES
    }

    private fun upload(uri: Uri) {
        // The whole image is read into memory; if the stream cannot be opened, nothing is uploaded
        // and the flag stays clear.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val type = contentResolver.getType(uri) ?: "image/*"
        val part = MultipartBody.Part.createFormData("file", uri.lastPathSegment ?: "image", bytes.toRequestBody(type.toMediaTypeOrNull()))
        // Set before the request so onPickImageClick and submit refuse to start while it runs; it
        // is cleared once any answer or failure arrives.
        uploading = true
        lifecycleScope.launch {
            val res = runCatching { NetworkModule.getApiService().uploadFiles(part) }.getOrNull()
            uploading = false
            val ossId = res?.takeIf { it.getCode() == 200 }?.getData()?.ossId
            // A failed upload only shows a toast; the id list and the counter stay unchanged.
            if (ossId == null) {
                ToastUtils.showShort(getString(R.string.notice_upload_failed))
                return@launch
            }
            ossIds.add(ossId)
            val preview = ImageView(this@WaquV2NoticeActivity)
            preview.setImageURI(uri)
            // Index 0 puts the newest preview first; previews are 53 dp squares with an 8 dp gap
            // after each.
            mDatabind.noticeLoads.addView(preview, 0, LinearLayout.LayoutParams(dp(53), dp(53)).apply { marginEnd = dp(8) })
            updateCount()
        }
    }

    private fun submit() {
        // A submit while an image is uploading or another submit is running is dropped silently.
        if (uploading || submitting) return
        if (ossIds.isEmpty()) {
            ToastUtils.showShort(getString(R.string.notice_upload_empty))
            return
        }
        // Ids are joined with commas, for example "a,b,c", together with the notice id and the
        // remark text.
        val body = NoticeUploadBean(noticeId, ossIds.joinToString(","), mDatabind.noticeEdit.text.toString())
        submitting = true
        lifecycleScope.launch {
            val res = runCatching { NetworkModule.getApiService().noticeUpload(body) }.getOrNull()
            if (res == null || res.getCode() != 200) {
                // Clearing the flag here allows a retry; on success it stays set, so the task
                // cannot be submitted twice.
                submitting = false
                ToastUtils.showShort(res?.getMsg() ?: getString(R.string.notice_upload_failed))
                return@launch
            }
            // The first guide whose isOpen is not false is shown, so null counts as open; a failed
            // guide request leads to the same close as having no guide.
            val guide = runCatching { NoticeApi.service.getRewardGuide() }.getOrNull()?.data?.firstOrNull { it.isOpen != false }
            if (guide == null) {
                finish()
                return@launch
            }
            val popup = SimpleBackgroundPopup(this@WaquV2NoticeActivity, guide)
            popup.setOnPopupClickListener { p, position, button, data -> onRewardPopupDismiss(this@WaquV2NoticeActivity, popup, p, position, button, data) }
            XPopup.Builder(this@WaquV2NoticeActivity).asCustom(popup).show()
        }
    }

    /**
     * Rounds to the nearest pixel: 53 dp at density 2.75 is 145.75, plus 0.5 gives 146.25, which
     * truncates to 146.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        const val MAX_IMAGES = 9

        @JvmStatic
        fun onPickImageClick(activity: WaquV2NoticeActivity, view: View?) {
            // Ignored once nine ids are stored or while an upload is running.
            if (activity.ossIds.size >= MAX_IMAGES || activity.uploading) return
            activity.pickImage.launch("image/*")
        }

        @JvmStatic
        fun onImagePicked(activity: WaquV2NoticeActivity, uri: Uri?) {
            // The picker gives null when the user backs out without choosing.
            uri ?: return
            activity.upload(uri)
        }

        @JvmStatic
        fun onSubmitClick(activity: WaquV2NoticeActivity, view: View?) = activity.submit()

        /** Loads the notice and marks it read. */
        @JvmStatic
        fun handlePending(activity: WaquV2NoticeActivity) = activity.viewModel.load(true, activity.noticeId)

        /** Whatever closes the reward guide, the task is done and the page closes. */
        @JvmStatic
        fun onRewardPopupDismiss(
            activity: WaquV2NoticeActivity,
            rewardPopup: SimpleBackgroundPopup,
            popup: BasePopupView?,
            position: Int,
            button: View?,
            data: Any?
        ) {
            activity.finish()
        }
    }
}
