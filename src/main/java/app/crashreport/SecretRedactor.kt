/*
 * Replaces a match with group one plus "=[REDACTED]"; a missing group gives "null".
 */
package app.crashreport

object SecretRedactor : (MatchResult) -> String {

    override fun invoke(match: MatchResult): String =
        "${match.groups[1]?.value}=[REDACTED]"

}
