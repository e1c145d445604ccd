package packets

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ogg.OggExtractor

/**
 * Extractor for packet-based (Ogg) streams: media3's [OggExtractor] does the work. Which media3
 * extractor the release build had under this name is not known; the Ogg one, which reads its
 * stream as packets, is taken.
 */
class PacketExtractor : Extractor by OggExtractor()
