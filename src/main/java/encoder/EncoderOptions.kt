package encoder

/** The options an encode is given; the stream encoder reads none. */
class EncoderOptions
