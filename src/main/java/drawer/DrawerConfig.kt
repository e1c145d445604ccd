package drawer

/**
 * The drawer's configuration as the main screen holds it; no member is read yet.
 */
class DrawerConfig
