package com.fenlator.mvc.mine.home;

import androidx.lifecycle.Observer;
import resource.ResourceState;

/** Observes the toggle result of ListenFragment: the state is parsed and its result not used. */
public final class ListenRequestObserver implements Observer<Object> {

    @Override
    public void onChanged(Object state) {
        ListenFragment.dispatchEmptyError((ResourceState) state);
    }
}
