package app.action

import android.view.View
import com.fenlator.databinding.DialogDramaSharePosterBinding

/** The poster dialog's save button, which is disabled while a save runs. */
val DialogDramaSharePosterBinding.actionButton: View
    get() = btnSave
