package extractors

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.mp3.Mp3Extractor

/**
 * Extractor for plain MP3 streams: media3's [Mp3Extractor] does the work. Which media3 extractor
 * the release build had under this name is not known; the MP3 one (the app plays audio) is taken.
 */
class BasicExtractor : Extractor by Mp3Extractor()
