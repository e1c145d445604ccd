/*
 * Base for units built from XML that get their dependency component from Hilt's
 * ViewComponentManager, which is created on first request and reused afterwards. The constructor
 * runs its setup once, guarded by the injected flag.
 */
package com.fenlator.common.unit;

import android.content.Context;
import android.util.AttributeSet;

import base.BaseUnit;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class InjectableUnit<VB extends ViewBinding,T>
        extends BaseUnit<VB,T>
        implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected=false;

    public InjectableUnit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (injected) return;
        injected=true;
        UnitComponent  component= ((UnitComponent) generatedComponent());
        // Because of this cast, the constructor completes only when the unit is a
        // GuessYouLikeUnit.
        GuessYouLikeUnit unit = (GuessYouLikeUnit) this;
        component.getClass();
    }

    @Override
    public final Object generatedComponent() {
        if(componentManager==null){
            componentManager=new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

}
