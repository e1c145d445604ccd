package indicator

/** The indicator style a pager gets when it was given none: the config's defaults. */
class DefaultIndicatorBinder : IndicatorConfig()
