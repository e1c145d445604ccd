/*
 * Turns an offline authorization record into a clock reading by adding time measured on the
 * monotonic since-boot clock, so changes to the device's wall clock do not shift it.
 */
package com.fenlator.offline

import android.os.SystemClock
import app.offline.entity.OfflineAuthorizationEntity

object AuthorizationTimer {
    /** 用校验时记录的时间加上此后经过的 elapsedRealtime 估算当前时间；记录缺失或无效时返回 null。 */
    fun remainingLifetime(authorization: OfflineAuthorizationEntity): Long? {
        val now = SystemClock.elapsedRealtime()

        val serverTime = authorization.serverTimeAtVerify

        // A reading below the recorded one means the device rebooted and the boot clock restarted;
        // e.g. serverTime 1000000, recorded 5000 and now 8000 give 1003000.
        return if (serverTime > 0 && authorization.elapsedRealtimeAtVerify > 0 && now >= authorization.elapsedRealtimeAtVerify) {
            serverTime + (now - authorization.elapsedRealtimeAtVerify)
        } else {
            null
        }
    }

}
