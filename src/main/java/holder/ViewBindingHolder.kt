package holder

import androidx.viewbinding.ViewBinding

/** The view binding of one row, as the list adapters hand it to their item binders. */
typealias ViewBindingHolder = ViewBinding
