package workmodel

/** A row of the `WorkName` table: a name given to a work spec. */
class WorkName(@JvmField val name: String, @JvmField val workSpecId: String)
