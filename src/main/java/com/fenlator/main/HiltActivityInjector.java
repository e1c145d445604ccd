/*
 * Context-available listener that, chosen by type, does the one-time Hilt setup for one of three
 * activity kinds. Type 0 takes a GeneratedComponentActivity treated as BrowserActivity. Type 1
 * takes a PlayingActivityBase and injects it as PlayingActivity. Any other value takes a
 * ComicDetailBaseActivity and injects it as WaquV2ComicDetailActivity. Each branch checks and then
 * sets the activity's injected flag first, so a repeated context callback does nothing.
 */
package com.fenlator.main;

import androidx.activity.ComponentActivity;

import com.fenlator.main.playing.PlayingActivity;
import com.fenlator.main.playing.PlayingActivityBase;
import com.fenlator.main.playing.PlayingActivityInjector;
import com.fenlator.mvc.comic.detail.waqu.ComicDetailActivityInjector;
import com.fenlator.mvc.comic.detail.waqu.ComicDetailBaseActivity;
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity;

/** Injects the activity selected by {@code type} once its context is available. */
public final class HiltActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {


  public final int type;

  public final androidx.appcompat.app.AppCompatActivity component;

  public HiltActivityInjector(androidx.appcompat.app.AppCompatActivity component, int type) {
    this.type = type;
    this.component = component;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    switch (type){
        case 0:
            // The casts throw ClassCastException when the activity's class does not match type.
            // This branch only casts and dereferences the component; it injects no members.
            GeneratedComponentActivity baseComponentActivity = (GeneratedComponentActivity) component;
            if (!baseComponentActivity.injected) {
                baseComponentActivity.injected = true;
                MainActivityInjector injector = (MainActivityInjector) baseComponentActivity.generatedComponent();
                BrowserActivity browserActivity = (BrowserActivity) (ComponentActivity) baseComponentActivity;
                injector.getClass();
              }
            break;
        case 1: {
          PlayingActivityBase component = (PlayingActivityBase) this.component;
          if (!component.injected) {
            component.injected = true;
            ((PlayingActivityInjector) component.generatedComponent())
                .inject((PlayingActivity) component);
          }
        }
            break;
        // Every value other than 0 and 1 lands here, so a mismatched type fails in the cast below.
        default:
            ComicDetailBaseActivity component1 = (ComicDetailBaseActivity) this.component;
            if (!component1.injected) {
                component1.injected = true;
                ((ComicDetailActivityInjector) component1.generatedComponent()).inject((WaquV2ComicDetailActivity) component1);
            }
    }
  }
}
