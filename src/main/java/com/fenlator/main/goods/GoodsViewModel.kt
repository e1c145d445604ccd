/*
 * A ViewModel with no logic that exposes its SavedStateHandle publicly.
 */
package com.fenlator.main.goods

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class GoodsViewModel(val savedStateHandle: SavedStateHandle) : ViewModel()
