/*
 * Builds a new PlaybackProgressReporter from the controller and its report repository on every
 * call.
 */
package com.fenlator.service

class ReporterFactoryLambda(
    private val controller: PlayerControllerImpl,
) : () -> PlaybackProgressReporter {
    override fun invoke(): PlaybackProgressReporter =
        PlaybackProgressReporter(controller.reportRepository, controller)
}
