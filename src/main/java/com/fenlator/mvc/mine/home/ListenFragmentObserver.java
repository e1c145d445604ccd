/*
 * Lets one LiveData observer class serve two ListenFragment callbacks: kind 0 passes each value on
 * as a ResourceState, any other kind as a List.
 */
package com.fenlator.mvc.mine.home;

import androidx.lifecycle.Observer;
import java.util.List;
import resource.ResourceState;

public final class ListenFragmentObserver implements Observer {
   public final int kind;
   public final ListenFragment fragment;

   public ListenFragmentObserver(ListenFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object state) {
      switch (this.kind) {
         case 0:
            ListenFragment.onResourceState(this.fragment, (ResourceState)state);
            break;
         // A value of the wrong type for the kind throws ClassCastException here.
         default:
            ListenFragment.onListChanged(this.fragment, (List)state);
      }
   }
}
