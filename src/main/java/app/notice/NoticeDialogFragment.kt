/*
 * Bottom sheet dialog that shows a notice popup read from the "arg_notice" argument in onCreate.
 * initView binds the title, the cover image and the buttons, or shows the app name with the cover
 * and dismiss button hidden when there is no notice. The action button hands the notice to the
 * parent fragment manager as the "notice_popup_action" result, only once, and then dismisses.
 * onStart expands the sheet, strips its background and padding, and fades and scales the content
 * in. onDismiss reports the closing to DialogManager.
 */
package app.notice

import com.fenlator.R
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.banner.LoginEvent
import app.list.BaseMvpBottomSheet
import app.list.BaseMvpView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.fenlator.common.manager.DialogManager
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.discover.notice.NoticePopup
import com.fenlator.mvp.presenter.NoticePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticeDialogFragment : BaseMvpBottomSheet<BaseMvpView, NoticePresenter>() {
    val TAG = NoticeDialogFragment::class.simpleName
    var handled = false
    var popupShown = false
    var notice: NoticePopup? = null
    lateinit var behavior: BottomSheetBehavior<View>
    /**
     * The presenter is attached to this fragment as soon as it is created.
     */
    override fun createPresenter() = NoticePresenter().also { it.attachView(this) }

    override fun initView(view: View) {
        // A local copy lets the mutable property smart-cast to non-null for the rest of the
        // method.
        val notice = notice
        if (notice == null) {
            view.findViewById<TextView>(R.id.notice_title)?.text = getString(R.string.app_name)
            view.findViewById<ImageView>(R.id.notice_cover)?.isVisible = false
            view.findViewById<View>(R.id.notice_dismiss)?.isVisible = false
            return
        }
        view.findViewById<TextView>(R.id.notice_title)?.text = notice.title
        val coverView = view.findViewById<ImageView>(R.id.notice_cover)
        val shadowView = view.findViewById<View>(R.id.notice_shadow)
        val btnClose = view.findViewById<View>(R.id.notice_close)
        btnClose?.setOnClickListener {
            dismiss()
        }
        // SIZE_ORIGINAL stops Glide from downsampling to the view size before CenterCrop runs.
        Glide.with(this).load(notice.coverImg)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .transform(CenterCrop())
            .listener(ImageLoadTarget(shadowView, coverView))
            .into(coverView)
        view.findViewById<View>(R.id.notice_btn)?.setOnClickListener {
            sendNoticeAction()
        }
        view.findViewById<View>(R.id.notice_dismiss)?.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {
        ToastUtils2.log(TAG)
    }

    fun sendNoticeAction() {
        notice ?: return
        // popupShown makes a second tap return before another result is posted, so the listener
        // sees the notice once.
        if (popupShown) return
        popupShown = true
        // The listener registered on the parent fragment manager under this key receives the
        // notice under "notice_popup".
        parentFragmentManager.setFragmentResult("notice_popup_action", bundleOf("notice_popup" to notice))
        dismiss()
    }

    override fun createObserver() = ToastUtils2.log(TAG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notice = arguments?.let {
            // On API 33 and above the typed getParcelable overload is used; older versions fall
            // back to the untyped one.
            if (Build.VERSION.SDK_INT >= 33) it.getParcelable("arg_notice", NoticePopup::class.java)
            else it.getParcelable<NoticePopup>("arg_notice")
        }
        ToastUtils2.log(TAG)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.App_Theme_BottomSheetDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogManager.onDialogClosed(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginEvent) {
        ToastUtils2.log(TAG)
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the container inside the BottomSheetDialog that the behavior is
        // attached to; the cast relies on the dialog being a BottomSheetDialog.
        val sheetRoot = (dialog as BottomSheetDialog).delegate.findViewById<View>(R.id.design_bottom_sheet)!!
        behavior = BottomSheetBehavior.from(sheetRoot).apply {
            // Clearing the container's background and padding leaves the look to this fragment's
            // own layout.
            sheetRoot.setBackgroundResource(0)
            sheetRoot.setPadding(0, 0, 0, 0)

            (view?.parent as? ViewGroup)?.clipChildren = false

            // The sheet opens fully expanded, and skipCollapsed makes a downward drag hide it
            // instead of stopping at a collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = true
        }

        view?.apply {
            // The content starts transparent at 90% scale and animates to full opacity and size
            // over 300 ms each time the dialog starts.
            alpha = 0f
            scaleX = 0.9f
            scaleY = 0.9f
            animate().alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToastUtils2.log(TAG)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** Set once the close has started, so repeat clicks are ignored; as [handled]. */
    var flag: Boolean
        get() = handled
        set(value) {
            // flag only reads and writes handled, so both names share one value.
            handled = value
        }
}
