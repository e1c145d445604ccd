package top.lanrolia.common.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A screen that shows one fragment: the class named by the intent's [EXTRA_FRAGMENT_CLASS], with the
 * intent's extras as its arguments.
 */
abstract class FragmentContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = createFragment() ?: return finish()
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }

    /** The fragment to show, or null (the screen then closes) when the intent names none. */
    open fun createFragment(): Fragment? {
        val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS) ?: return null
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, className).apply {
            arguments = intent.extras
        }
    }

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "fragment_class"
    }
}
