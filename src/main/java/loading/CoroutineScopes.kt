package loading

import app.notice.ProgressDialog

/** The one loading dialog that activities and fragments share. */
object CoroutineScopes {
    @JvmStatic var progressDialog: ProgressDialog? = null
}
