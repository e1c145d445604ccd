/*
 * Uses each offline task's businessId, as a string, as its id.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

object TaskIdSelector : (OfflineTaskEntity) -> String { override fun invoke(item: OfflineTaskEntity): String = item.businessId.toString() }
