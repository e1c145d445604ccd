package catalog

/** An entry picked in a catalog list, by its id (CatalogSelectLambda compares it with chapter ids as text). */
class Song(val id: String)
