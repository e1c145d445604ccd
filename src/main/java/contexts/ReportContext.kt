package contexts

/** Where a reported outcome came from. */
open class ReportContext(@JvmField val source: String?)
