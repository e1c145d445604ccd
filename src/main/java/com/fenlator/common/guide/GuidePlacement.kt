package com.fenlator.common.guide

/**
 * Where the guide opens: Auto and Above go above the anchor when there is room, Below always below.
 */
enum class GuidePlacement { Auto, Above, Below }
