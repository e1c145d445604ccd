/*
 * Reports each change of the motion switch as a fragment result on the owning sheet's parent
 * fragment manager.
 */
package artwork

import android.widget.CompoundButton
import androidx.core.os.bundleOf

class SkinCheckListener(
    val owner: ArtworkSkinBottomSheet
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        owner.parentFragmentManager.setFragmentResult(
            "artwork_skin_result",
            bundleOf("dynamic_enabled" to isChecked)
        )
    }
}
