/*
 * A flow collector that passes each member state's coinCount to updateZhudouValue. When the state
 * itself is null, it passes null instead.
 */
package com.fenlator.ui.popup

import kotlinx.coroutines.flow.FlowCollector
import login.MemberData

/**
 * 处理从流中收集到的新值。
 */
class UpdateCountCollector(
    private val popup: PlayDramaBuyVipPopup,
) : FlowCollector<MemberData?> {

    override suspend fun emit(value: MemberData?) {
        popup.updateZhudouValue(value?.coinCount)
    }
}
