/*
 * Builds the skin picker layout in code as a vertical column: a title, one radio option per
 * ArtworkSkin entry, and a motion switch. The "selected" argument decides which option starts
 * checked, with DreamPoster passed as the fallback. Option clicks go to DispatchClickListener with
 * 14 and the skin. Switch changes go to SkinCheckListener.
 */
package artwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binders.DispatchClickListener
import androidx.appcompat.widget.SwitchCompat
import com.fenlator.R

class ArtworkSkinBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ctx = requireContext()
        val density = resources.displayMetrics.density
        val selectedSkin = ArtworkSkin.fromName(
            arguments?.getString("selected"),
            ArtworkSkin.DreamPoster
        )
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // The 20dp padding is converted to whole pixels, so it stays the same physical size
            // across densities.
            val pad = (20 * density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        root.addView(
            TextView(ctx).apply {
                text = getString(R.string.artwork_skin_sheet_title)
                textSize = 20f
                setPadding(0, 0, 0, (12 * density).toInt())
            }
        )
        // Options follow the declaration order of ArtworkSkin.entries, and only the option equal
        // to selectedSkin starts checked.
        ArtworkSkin.entries.forEach { skin ->
            root.addView(
                RadioButton(ctx).apply {
                    // Each option gets a freshly generated id so that the buttons do not share an
                    // id.
                    id = View.generateViewId()
                    isChecked = skin == selectedSkin
                    minHeight = (64 * density).toInt()
                    // Each option's text joins the skin's label and description through the shared
                    // format string.
                    text = getString(
                        R.string.artwork_skin_sheet_option_format,
                        getString(skin.labelRes),
                        getString(skin.descriptionRes)
                    )
                    textSize = 15f
                    setOnClickListener(
                        DispatchClickListener(
                            this@ArtworkSkinBottomSheet,
                            14,
                            skin
                        )
                    )
                }
            )
        }
        val dynamicSwitch = SwitchCompat(ctx)
        dynamicSwitch.minHeight = (56 * density).toInt()
        dynamicSwitch.text = getString(R.string.artwork_dynamic_motion_title)
        // With no arguments, or with the key missing, the switch starts on.
        dynamicSwitch.isChecked = arguments?.getBoolean(
            "dynamic_enabled",
            true
        ) ?: true
        dynamicSwitch.setOnCheckedChangeListener(
            SkinCheckListener(
                owner = this@ArtworkSkinBottomSheet
            )
        )
        root.addView(dynamicSwitch)
        return root
    }
}
