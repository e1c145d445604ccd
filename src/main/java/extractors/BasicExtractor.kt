package extractors

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.mp3.Mp3Extractor

/**
 * Extractor for plain MP3 streams: media3's [Mp3Extractor] does the work.
 */
class BasicExtractor : Extractor by Mp3Extractor()
