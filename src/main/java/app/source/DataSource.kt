package app.source

/**
 * A picked source: [path] as parsed, and [compatPath], the form used where the platform does not
 * open the parsed form.
 */
class DataSource(var path: String?, val compatPath: String?)
