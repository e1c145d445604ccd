package blur

/**
 * How [BlurHelper.blur] blurs a bitmap: the box [radius] in pixels of the scaled-down bitmap, the
 * [sampling] factor it scales the source down by first, and the source size ([width] x [height];
 * 0 takes the bitmap's own).
 */
class BlurOptions {
    var width: Int = 0
    var height: Int = 0
    var radius: Int = 25
    var sampling: Int = 1
}
