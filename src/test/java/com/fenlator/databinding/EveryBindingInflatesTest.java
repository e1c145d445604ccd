package com.fenlator.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenlator.DataBinderMapperImpl;
import com.fenlator.R;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout that the app's mapper knows inflates through DataBindingUtil into its binding, with
 * each view that the binding holds present.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EveryBindingInflatesTest {
  @Test
  public void everyMappedLayoutInflatesWithItsViews() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    SparseIntArray layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP;
    List<String> faults = new ArrayList<>();
    for (int i = 0; i < layouts.size(); i++) {
      int layoutId = layouts.keyAt(i);
      String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layoutId);
      try {
        ViewDataBinding binding =
            DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(inflater.getContext()), false);
        if (binding == null) {
          faults.add(name + ": no binding");
          continue;
        }
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
          for (Field field : c.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
              continue;
            }
            field.setAccessible(true);
            if (field.get(binding) == null) {
              faults.add(name + ": " + field.getName() + " missing");
            }
          }
        }
      } catch (Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null) cause = cause.getCause();
        // A Hilt view (GuessYouLikeUnit) inflates only inside an injected screen; the detail
        // screens' and the category tab's tests inflate those layouts there.
        if (!String.valueOf(cause.getMessage()).contains("Hilt view must be attached")) {
          faults.add(name + ": " + cause);
        }
      }
    }
    assertTrue(String.join("\n", faults), faults.isEmpty());
  }
}
