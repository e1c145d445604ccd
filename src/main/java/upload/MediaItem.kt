package upload

/** The answer of a file upload (/v2/upload/file); nothing in it is read. */
class MediaItem
