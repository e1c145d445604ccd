package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

/** Matches tasks whose status is 2. */
val statusTwoFilter: (OfflineTaskEntity) -> Boolean = { it.status == "2" }

/** Formats a byte as two lowercase hex digits. */
val byteToHex: (Byte) -> String = { "%02x".format(it) }
