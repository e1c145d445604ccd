package com.fenlator.customer.service.v3

data class CustomerServiceEntryRule(
    val ruleCode: String = "",
    val ruleVersion: Int = 1,
    val platform: String = "ANDROID",
    val siteId: Long = 0L,
    val sceneCode: String = "*",
    val routeMatchers: List<String> = emptyList(),
    val entryType: String = "FLOATING",
    val triggerType: String = "PAGE_ENTER",
    val triggerValue: Int = 0,
    val loginRequirement: String = "ANY",
    val targetMode: String = "AUTO",
    val cooldownSeconds: Int = 0,
    val dailyLimit: Int = 0,
    val grayPercent: Int = 100,
    val startAt: Long? = null,
    val endAt: Long? = null,
    val display: CustomerServiceEntryDisplay = CustomerServiceEntryDisplay()
)

/** The rule's trigger, under the name the entry controller reads. */
internal val CustomerServiceEntryRule.trigger: String get() = triggerType

/** The invite's wait: the trigger value, in milliseconds as CoordinatorAttachCoroutine reads it (60000 is one minute). */
internal val CustomerServiceEntryRule.delayMillis: Long get() = triggerValue.toLong()
