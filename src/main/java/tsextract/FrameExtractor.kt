package tsextract

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ts.AdtsExtractor

/**
 * Extractor for ADTS (AAC) streams, which it reads frame by frame: media3's [AdtsExtractor] does the
 * work.
 */
class FrameExtractor : Extractor by AdtsExtractor()
