package com.fenlator.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide scope for offline work started from the app's start; one failed job does not
 * cancel the others.
 */
object OfflineScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
