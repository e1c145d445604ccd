package packets

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ogg.OggExtractor

/**
 * Extractor for packet-based (Ogg) streams: media3's [OggExtractor] does the work.
 */
class PacketExtractor : Extractor by OggExtractor()
