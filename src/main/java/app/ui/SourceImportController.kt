package app.ui

import app.control.SourceController

/** The screen part that runs a source import started from a document picker. */
interface SourceImportController : SourceController
