package com.fenlator.mvc.discover.home

import app.model.Column

/** Told of a tap on a column header row of the find page (DiscoverItemBinder). */
typealias ColumnClickHandler = (Column) -> Unit
