package workmodel

/** The `WorkName` table's queries. */
interface WorkNameQueries {
    fun insert(workName: WorkName)

    fun getNamesForWorkSpecId(workSpecId: String?): List<String?>
}
