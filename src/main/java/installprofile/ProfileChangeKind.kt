package installprofile

/**
 * How the stored install profile relates to this build's.
 */
enum class ProfileChangeKind {
    NONE,
    PROFILE_CHANGED,
    LEGACY_STATE_OPENED_BY_GLOBAL
}
