package config

/**
 * The settings of the image selector's camera: the photo's file name (empty for a generated one),
 * output directory (empty for the MediaStore), MIME type and file format, and the path of the last
 * photo taken (a content URI or a file path).
 */
class SelectorConfig {
    var cameraFileName: String? = null
    var cameraOutputDir: String? = null
    var cameraMimeType: String? = null
    var cameraImageFormat: String? = ".jpg"
    var cameraPath: String? = null
}
