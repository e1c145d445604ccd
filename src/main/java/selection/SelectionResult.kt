package selection

/** The outcome of a track selection, passed on unchanged by the selection functions. */
interface SelectionResult
