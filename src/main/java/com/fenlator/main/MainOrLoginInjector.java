/*
 * Context-available listener that does one-time Hilt setup for two activity kinds, picked by type.
 * Type 0 casts to BaseMvvmActivity and injects it as MainActivity through MineMenuJob. Any other
 * value casts to LoginBaseActivity and treats it as LoginContainerActivity. Each branch sets the
 * activity's injected flag before acting, so later callbacks skip it.
 */
package com.fenlator.main;

import androidx.activity.ComponentActivity;

import com.fenlator.mvc.account.login.CustomerServiceAiFeedback;
import com.fenlator.mvc.account.login.LoginBaseActivity;
import com.fenlator.mvc.account.login.LoginContainerActivity;

/** Injects MainActivity or LoginContainerActivity once its context is available. */
public final class MainOrLoginInjector implements androidx.activity.contextaware.OnContextAvailableListener {


  public final int type;
  public final androidx.appcompat.app.AppCompatActivity component;

  public MainOrLoginInjector(androidx.appcompat.app.AppCompatActivity component, int type) {
    this.type = type;
    this.component = component;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    switch (type){
        case 0:
            BaseMvvmActivity component = (BaseMvvmActivity) this.component;
            if (!component.injected) {
                component.injected = true;
                ((MineMenuJob) component.generatedComponent())
                        .inject((MainActivity) component);
              }
            break;
        default:
            // Non-zero types land here. This branch only casts and dereferences the component, so
            // a wrong activity class fails with ClassCastException, and no members are injected.
            LoginBaseActivity component1 = (LoginBaseActivity) this.component;
            if (!component1.injected) {
                component1.injected = true;
                CustomerServiceAiFeedback injector = (CustomerServiceAiFeedback) component1.generatedComponent();
                LoginContainerActivity loginActivity = (LoginContainerActivity) component1;
                injector.getClass();
            }

    }
  }
}
