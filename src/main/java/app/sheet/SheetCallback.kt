package app.sheet

/** Marks an object that a bottom sheet reports to; the sheet casts it to what it calls. */
interface SheetCallback
