package speed

/** The playback speeds in menu order, as the player's speed list (up to 3.0x) offers them. */
object SpeedOptions {
    @JvmField
    val OPTIONS: List<SpeedOption> = listOf(1.0F, 1.25F, 1.5F, 1.75F, 2.0F, 2.25F, 2.5F, 2.75F, 3.0F)
        .map { SpeedOption(it, 0, "${it}x") }
}
