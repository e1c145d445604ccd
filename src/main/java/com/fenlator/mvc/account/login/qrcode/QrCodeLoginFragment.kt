package com.fenlator.mvc.account.login.qrcode

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.mvc.account.service.UserService
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The QR-code login page (route app://music/login/qrcode): shows the link of a fresh login key and
 * its state; a tap on the code or the state takes a new key. A confirmed login closes the page.
 */
class QrCodeLoginFragment : Hilt_QrCodeLoginFragment() {

    @Inject
    lateinit var userService: UserService

    val viewModel: QrcodeLoginViewModel by lazy { ViewModelProvider(this)[QrcodeLoginViewModel::class.java] }

    private var qrCodeText: TextView? = null
    private var qrStatusText: TextView? = null

    override fun createRootView(): View {
        val root = layoutInflater.inflate(R.layout.fragment_qrcode_login, null, false)
        qrCodeText = root.findViewById(R.id.qr_code_text)
        qrStatusText = root.findViewById(R.id.qr_status_text)
        qrCodeText?.setOnClickListener { refreshQrCode() }
        qrStatusText?.setOnClickListener { refreshQrCode() }
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch { viewModel.qrUrl.collect { qrCodeText?.text = it } }
            owner?.lifecycleScope?.launch { viewModel.status.collect { showStatus(it) } }
        }
        refreshQrCode()
        return root
    }

    fun refreshQrCode() {
        viewModel.refresh()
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
        if (status == QrcodeLoginViewModel.Status.SUCCESS) activity?.finish()
    }
}
