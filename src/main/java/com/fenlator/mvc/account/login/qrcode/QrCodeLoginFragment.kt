package com.fenlator.mvc.account.login.qrcode

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher
import com.fenlator.mvc.account.service.UserService
import com.fenlator.utils.ScreenUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import qrcode.QrCodeGenerator

/**
 * The QR-code login page (route app://music/login/qrcode): shows the QR code of a fresh login key's
 * link, the link and its state; a tap on the code or the state takes a new key. A confirmed login closes the page.
 */
class QrCodeLoginFragment : Hilt_QrCodeLoginFragment() {

    @Inject
    lateinit var userService: UserService

    val viewModel: QrcodeLoginViewModel by lazy { ViewModelProvider(this)[QrcodeLoginViewModel::class.java] }

    private var qrCodeText: TextView? = null
    private var qrStatusText: TextView? = null
    private var qrCodeImage: ImageView? = null

    override fun createRootView(): View {
        val root = layoutInflater.inflate(R.layout.fragment_qrcode_login, null, false)
        qrCodeText = root.findViewById(R.id.qr_code_text)
        qrStatusText = root.findViewById(R.id.qr_status_text)
        qrCodeImage = root.findViewById(R.id.qr_code_image)
        qrCodeImage?.setOnClickListener { refreshQrCode() }
        qrCodeText?.setOnClickListener { refreshQrCode() }
        qrStatusText?.setOnClickListener { refreshQrCode() }
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch { viewModel.qrUrl.collect { showQrCode(it) } }
            owner?.lifecycleScope?.launch { viewModel.status.collect { showStatus(it) } }
        }
        refreshQrCode()
        return root
    }

    fun refreshQrCode() {
        viewModel.refresh()
    }

    /** The link as text and as a QR code; none while a new key is on its way. */
    private fun showQrCode(url: String) {
        qrCodeText?.text = url
        qrCodeImage?.setImageBitmap(
            if (url.isEmpty()) null else QrCodeGenerator.createQrCode(ScreenUtils.dpToPx(requireContext(), 200f), url)
        )
    }

    private fun showStatus(status: QrcodeLoginViewModel.Status) {
        qrStatusText?.setText(
            when (status) {
                QrcodeLoginViewModel.Status.LOADING -> R.string.qr_login_loading
                QrcodeLoginViewModel.Status.WAITING -> R.string.qr_login_waiting
                QrcodeLoginViewModel.Status.EXPIRED -> R.string.qr_login_expired
                QrcodeLoginViewModel.Status.SUCCESS -> R.string.qr_login_success
                QrcodeLoginViewModel.Status.FAILED -> R.string.qr_login_failed
            }
        )
        // A confirmed login goes the way of the page's success dispatch: the login route closes
        // its screen, a page opened on its own closes its host.
        if (status == QrcodeLoginViewModel.Status.SUCCESS) qrStatusText?.let { ClickDispatcher(5, this).onClick(it) }
    }
}
