package speed

/** One playback speed the player offers; labelRes 0 means the plain label is shown. */
data class SpeedOption(val value: Float, val labelRes: Int, val label: String)
