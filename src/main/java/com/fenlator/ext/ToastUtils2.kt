package com.fenlator.ext

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenlator.FmApp
import com.fenlator.R

/**
 * Shows content in toast_layout, centred. requireContext throws if the fragment is not attached.
 */
fun Fragment.showFragmentToast(content: String) {
    val context = requireContext()
    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    val view: View = View.inflate(context, R.layout.toast_layout, null)
    val textView: TextView? = view.findViewById<TextView>(R.id.tv_content)
    textView?.text = content
    toast?.setView(view)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

/**
 * Same toast as above, but it uses the application context, so it needs no fragment.
 */
fun showToast(content: String) {
    val context = FmApp.getAppContext()
    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    val view: View = View.inflate(context, R.layout.toast_layout, null)
    val textView: TextView? = view.findViewById<TextView>(R.id.tv_content)
    textView?.text = content
    toast?.setView(view)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

fun logInfo(tag: String) {
}

fun logDebug(tag: String) {
}
