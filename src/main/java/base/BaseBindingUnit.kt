package base

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.viewbinding.ViewBinding

/**
 * A unit that follows the window's visible area (for example an input bar above the soft
 * keyboard). setupUnit registers the layout listener and calls initViews; a unit inflated from XML
 * does it when its inflation finishes, the code constructor leaves it to the subclass. After each layout, layoutStart and
 * layoutEnd hold the visible area's top and bottom and layoutState tells whether the keyboard
 * covers part of the window.
 */
abstract class BaseBindingUnit<VB : ViewBinding, T> : BaseUnit<VB, T>, ViewTreeObserver.OnGlobalLayoutListener {

    @JvmField var layoutState = false
    @JvmField var layoutStart = 0
    @JvmField var layoutEnd = 0

    private var unitListening = false

    constructor(context: Context) : super(context, null as Any?)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** Inflated from XML: set up once the subclass's own fields are initialised. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupUnit()
    }

    abstract fun initViews()

    fun setupUnit() {
        viewTreeObserver.addOnGlobalLayoutListener(this)
        unitListening = true
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (unitListening) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (unitListening) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        getWindowVisibleDisplayFrame(visible)
        layoutStart = visible.top
        layoutEnd = visible.bottom
        val windowHeight = rootView.height
        layoutState = windowHeight > 0 && windowHeight - visible.bottom > windowHeight / 4
    }
}
