/*
 * Shows a share poster inside a dialog. The fragment's arguments fill in a title, a business name,
 * a description and the link. The link is also drawn as a QR code, and a cover image is added when
 * one is given. Two buttons pass the link and the business name to click listeners. onStart sizes
 * and dims the window, onViewCreated binds the data, and onDestroyView cancels the cover load
 * before it drops the binding.
 */
package com.fenlator.common.share

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.binders.DispatchClickListener
import click.ShareClickListener
import com.bumptech.glide.Glide
import com.fenlator.databinding.DialogDramaSharePosterBinding
import com.fenlator.utils.ScreenUtils
import kotlinx.coroutines.launch
import qrcode.QrCodeGenerator

class DramaSharePosterDialog : DialogFragment() {
    var binding: DialogDramaSharePosterBinding? = null
    /**
     * Throws while binding is null, which is before onCreateView and after onDestroyView.
     */
    val requireBinding: DialogDramaSharePosterBinding
        get() = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogDramaSharePosterBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Must run before binding is set to null, because requireBinding throws once binding is
        // null.
        Glide.with(this).clear(requireBinding.coverImage)
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the poster layout's own shape show, and the area
        // behind the window is darkened to 0.68.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.68f)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // The width is 352 dp, capped at the screen width less 32 dp. At density 3 on a 1080
            // px screen this is min(1056, 1080 − 96 = 984) = 984 px.
            val width = minOf(
                ScreenUtils.dpToPx(requireContext(), 352f),
                resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(requireContext(), 32f),
            )
            window.setLayout(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    /**
     * A plain Dialog with no title bar, so the window holds only the inflated view. A tap outside
     * the window dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives an empty string rather than null. requireArguments throws if the
        // dialog was shown without arguments.
        val shareUrl = requireArguments().getString("site_url").orEmpty()
        val businessName = requireArguments().getString("business_name").orEmpty()
        requireBinding.siteTitle.text =
            requireArguments().getString("site_title").orEmpty()
        requireBinding.businessName.text = businessName
        requireBinding.siteDesc.text =
            requireArguments().getString("site_desc").orEmpty()
        requireBinding.siteUrl.text = shareUrl
        // The QR bitmap size is 180 dp converted to pixels. It encodes shareUrl even when that is
        // empty.
        requireBinding.qrCodeImage.setImageBitmap(
            QrCodeGenerator.createQrCode(ScreenUtils.dpToPx(requireContext(), 180f), shareUrl),
        )
        // When the cover is missing or blank, no load is started and coverImage keeps what the
        // layout gives it.
        requireArguments().getString("cover_url")?.takeIf { it.isNotBlank() }?.let { cover ->
            Glide.with(this)
                .load(cover)
                .centerCrop()
                .into(requireBinding.coverImage)
        }
        // Clips the poster's children to the container's outline, so corners drawn by its
        // background also cut the cover image.
        requireBinding.posterContainer.clipToOutline = true
        requireBinding.linkButton.setOnClickListener(
            ShareClickListener(this, 3, shareUrl),
        )
        requireBinding.nameButton.setOnClickListener(
            DispatchClickListener(this, 3, businessName),
        )
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            InviteRewardTipLoader(this@DramaSharePosterDialog).load()
        }
    }

}
