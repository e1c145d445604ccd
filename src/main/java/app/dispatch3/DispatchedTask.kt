/*
 * Runs one of two jobs chosen by kind: kind 0 drains a TaskRunner's queue on whatever thread runs
 * this Runnable, and any other kind asks a SuperTextView to redraw through postInvalidate. The
 * drain loop takes each task under the runner's lock, runs it outside that lock, and times each
 * run only when FINE logging is on.
 */
package app.dispatch3

import com.coorchice.library.SuperTextView
import java.util.logging.Level
import kotlinx.coroutines.G_2

class DispatchedTask6(
	val kind: Int,
	val target: Any?,
) : Runnable {
	override fun run() {
		when (kind) {
			0 -> {
				runQueuedTasks()
			}

			else -> {
				(target as SuperTextView).postInvalidate()
			}
		}
	}

	/**
	 * Runs tasks until the runner has none left. When a task fails, another worker
	 * is handed to the backend before the failure is rethrown.
	 */
	fun runQueuedTasks() {
		val executor = target as TaskRunner
		while (true) {
			val runnable = synchronized(executor) {
				executor.takeNext()
			} ?: return
			val logger = executor.logger
			val queue = runnable.queue!!
			val isLoggable = logger.isLoggable(Level.FINE)
			var nanos: Long = -1
			if (isLoggable) {
				nanos = System.nanoTime()
				G_2.c(logger, runnable, queue, "starting")
			}
			try {
				var completedNormally = false
				try {
					TaskRunner.runTask(executor, runnable)
					// Set only after runTask returns, so the finally block sees false exactly when
					// the task threw.
					completedNormally = true
				} finally {
					if (!completedNormally) {
						synchronized(executor) {
							executor.backend.execute(executor, this)
						}
					}
				}
			} catch (e: Throwable) {
				if (isLoggable) {
					G_2.c(logger, runnable, queue, "failed a run in " + G_2.m(System.nanoTime() - nanos))
				}
				throw e
			}
			if (isLoggable) {
				G_2.c(logger, runnable, queue, "finished run in " + G_2.m(System.nanoTime() - nanos))
			}
		}
	}
}
