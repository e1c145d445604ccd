package top.lanrolia.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import top.lanrolia.common.widget.TitleLayout

/** The library's base screen: an AppCompatActivity that may keep the title bar it shows. */
abstract class BaseActivity : AppCompatActivity() {

    /** The screen's title bar, once the screen has looked it up; null before that or without one. */
    var titleLayout: TitleLayout? = null
}
