/*
 * Maps an offline task to its businessId. The override narrows the declared Any? result to Any.
 */
package com.fenlator.mvc.mine.local

import app.offline.entity.OfflineTaskEntity

object TaskFieldSelector : (OfflineTaskEntity) -> Any? {
    override fun invoke(it: OfflineTaskEntity): Any = it.businessId
}
