/*
 * Lets the user crop the image passed in the "URI" extra to a fixed aspect ratio, saves the crop
 * as a temporary PNG in the cache directory and uploads it through DramaRequest. Control moves
 * from the image-load listener, which sets imageReady, to a confirm click, which sets submitting
 * and asks for the crop, then to the crop listener, which saves the file and starts the upload.
 * The upload states come back on dramaObser and are handled in onResultStateShown. imageReady and
 * submitting together decide whether confirm is enabled, and each failure path goes through
 * finishSubmitting to delete the pending file and re-enable confirm.
 */
package com.fenlator.main.other

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import bitmapfile.BitmapFiles
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityCropImageBinding
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.mvc.drama.DramaRequest
import com.fenlator.mvc.drama.OssUploadTask
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import oss.OssUploadResult
import resource.ResourceState as ResultState
import com.fenlator.ext.ToastUtils2 as Toasts
import java.io.File
import java.io.IOException

class CropImageActivity : BaseActivityV2<BaseViewModel, ActivityCropImageBinding>(), View.OnClickListener {
    private val dramaRequest = DramaRequest()
    /**
     * Set to true only when the image-load listener reports a uri with no error.
     */
    private var imageReady = false
    /**
     * Blocks a second crop while one crop or upload is running; only finishSubmitting sets it back
     * to false.
     */
    private var submitting = false
    /**
     * The saved crop being uploaded; deleted on failure, after a successful upload, or on destroy
     * when not submitting.
     */
    private var pendingCropFile: File? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.cropMenu.setMaxTitle(getString(R.string.imageCrop))
        mDatabind.cropView.setAutoZoomEnabled(false)
        mDatabind.cropView.setFixedAspectRatio(true)
        // Confirm stays disabled until the image has loaded.
        mDatabind.cropConfirm.isEnabled = false
        mDatabind.cropView.setOnSetImageUriCompleteListener { _, uri, error ->
            imageReady = error == null && uri != null
            updateSubmitAvailability()
            if (!imageReady) Toasts.show(this, getString(R.string.networkFailed))
        }
        mDatabind.cropView.setOnCropImageCompleteListener { _, result ->
            val bitmap = result.bitmap
            if (result.error != null || bitmap == null) {
                finishSubmitting()
                Toasts.show(this, getString(R.string.networkFailed))
                return@setOnCropImageCompleteListener
            }
            val target = createCropFile()
            val savedFile = BitmapFiles.save(bitmap, target)
            // The bitmap is not used after saving; only the file is uploaded.
            bitmap.recycle()
            if (savedFile == null) {
                deleteFile(target)
                finishSubmitting()
                Toasts.show(this, getString(R.string.networkFailed))
                return@setOnCropImageCompleteListener
            }
            pendingCropFile = savedFile
            // The upload state arrives on dramaObser, which createObserver routes to
            // onResultStateShown.
            dramaRequest.request(OssUploadTask(savedFile), dramaRequest.dramaObser)
        }

        val imageUri = intent.getParcelableExtra<Uri>("URI")
        if (imageUri == null) {
            Toasts.show(this, getString(R.string.networkFailed))
        } else {
            mDatabind.cropView.setImageUriAsync(imageUri)
        }
        mDatabind.cropConfirm.setOnClickListener(this)
    }

    override fun createObserver() {
        dramaRequest.dramaObser.observe(this) { onResultStateShown(it) }
    }

    override fun onClick(view: View) {
        // Clicks are also ignored here, not only by disabling the button, so a click on a failed
        // load or during a running crop does nothing.
        if (view == mDatabind.cropConfirm && imageReady && !submitting) {
            submitting = true
            updateSubmitAvailability()
            mDatabind.cropView.getCroppedImageAsync()
        }
    }

    override fun onDestroy() {
        // While submitting, the pending file is left in place for the running upload.
        if (!submitting) cleanupPendingCropFile()
        mDatabind.cropView.setOnSetImageUriCompleteListener(null)
        mDatabind.cropView.setOnCropImageCompleteListener(null)
        super.onDestroy()
    }

    private fun updateSubmitAvailability() {
        mDatabind.cropConfirm.isEnabled = imageReady && !submitting
    }

    private fun createCropFile(): File? {
        // Deletes any earlier crop before making a new file, so at most one crop file is tracked.
        cleanupPendingCropFile()
        return try {
            // createTempFile puts a random part between prefix and suffix, so repeated crops get
            // distinct names; IO or security failures return null.
            File.createTempFile("profile-avatar-", ".png", cacheDir)
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    private fun cleanupPendingCropFile() {
        deleteFile(pendingCropFile)
        pendingCropFile = null
    }

    private fun deleteFile(file: File?) {
        if (file != null && file.exists()) file.delete()
    }

    private fun finishSubmitting() {
        cleanupPendingCropFile()
        submitting = false
        updateSubmitAvailability()
    }

    private fun onResultStateShown(resultState: ResultState<*>) {
        when (resultState) {
            is ResultState.Success -> {
                val oss = resultState.data as OssUploadResult
                // A null or whitespace-only id becomes "" and counts as failure, e.g. "  " becomes
                // "".
                val ossId = oss.ossId?.trim().orEmpty()
                if (ossId.isEmpty()) {
                    finishSubmitting()
                    Toasts.show(this, getString(R.string.networkFailed))
                    return
                }
                // Deletes the local crop once uploaded; the result carries only ossId and url,
                // with code 6000001.
                cleanupPendingCropFile()
                finishActivity(Intent(this, MemberInfoActivity::class.java).putExtra("ossId", ossId).putExtra("url", oss.url), 6000001)
            }
            is ResultState.Loading -> Unit
            is ResultState.Error -> {
                finishSubmitting()
                Toasts.show(this, resultState.error.errorMsg)
            }
        }
    }

    companion object {
        /** Entry point of ChangeObserver kind 6: the upload result. */
        @JvmStatic
        fun forwardResultState(activity: CropImageActivity, resultState: ResultState<*>) = activity.onResultStateShown(resultState)
    }
}
