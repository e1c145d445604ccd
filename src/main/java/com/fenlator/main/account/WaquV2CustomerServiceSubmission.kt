/*
 * Holds one customer service submission: its text, an optional quick question and the attachment
 * URIs.
 */
package com.fenlator.main.account

import android.net.Uri
import com.fenlator.customer.service.v3.CustomerServiceQuickQuestion

data class WaquV2CustomerServiceSubmission(
    val content: String,
    val quickQuestion: CustomerServiceQuickQuestion?,
    val attachments: ArrayList<Uri>
)
