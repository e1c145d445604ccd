package tsextract

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ts.AdtsExtractor

/**
 * Extractor for ADTS (AAC) streams, which it reads frame by frame: media3's [AdtsExtractor] does the
 * work. Which extractor of media3's ts package the release build had under this name is not known;
 * the ADTS one is taken.
 */
class FrameExtractor : Extractor by AdtsExtractor()
