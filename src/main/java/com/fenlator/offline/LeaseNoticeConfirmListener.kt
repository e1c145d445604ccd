/*
 * Handles the confirm button of the lease notice. It stores acceptance under a key built from
 * scopeId, logs a diagnostic line tagged account or device, then runs the callback.
 */
package com.fenlator.offline

import android.content.DialogInterface
import android.util.Log

class LeaseNoticeConfirmListener(
    private val scopeId: String,
    private val accountId: Long,
    private val onConfirm: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Remember that the lease notice was accepted for this scope.
        OfflineGuideHelper.prefs.edit().putBoolean("offline_member_lease_notice_" + scopeId + "_v1", true).apply()
        // Any accountId of zero or less is logged as device scope.
        val scope = if (accountId > 0L) "account" else "device"
        val fields = mapOf("scope" to scope).entries.joinToString(",") { "${it.key}=${it.value}" }
        Log.i(
            "OfflineDiagnostics",
            if (fields.isBlank()) "offline_member_notice_confirmed" else "offline_member_notice_confirmed {$fields}"
        )
        onConfirm()
    }
}
