/*
 * Base for units built from a data object that get their Hilt component through a
 * ViewComponentManager created on first use. The variant number is fixed at construction, and
 * every variant branch creates and returns the component the same way. The injected flag starts
 * false and is left to subclasses such as HomeColumnUnit to check and set before injecting.
 */
package com.fenlator.common.unit;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import base.BaseUnit;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class VariantInjectableUnit<VB extends ViewBinding, T>
        extends BaseUnit<VB, T>
        implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected;
    /**
     * Passed in by subclasses, and HomeColumnUnit uses 0. Any value outside 0 to 2 takes the
     * default branch, which behaves the same way.
     */
    public final int variant;

    public VariantInjectableUnit(Context context, Object _Bean,int variant) {
        super(context, _Bean);
        this.variant=variant;
    }

    @Override
    public final Object generatedComponent() {
        int i=variant;
        switch (i){

             case 0:if (componentManager==null){
                            componentManager=new ViewComponentManager(this, false);
                 }
                     return componentManager.generatedComponent();
             case 1:if (componentManager==null){
                            componentManager=new ViewComponentManager(this, false);
                    }
                    return componentManager.generatedComponent();
             case 2:if (componentManager==null){
                            componentManager=new ViewComponentManager(this, false);
                    }
                return componentManager.generatedComponent();

            default:if (componentManager==null){
                    componentManager=new ViewComponentManager(this, false);
                    }
                return componentManager.generatedComponent();

        }

    }
}
