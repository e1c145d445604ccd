package com.fenlator.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.fenlator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens inflate their layouts through their bindings: data binding layouts through
 * DataBindingUtil and the app's mapper, view binding layouts by id lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
  private LayoutInflater inflater() {
    return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
  }

  @Test
  public void dataBindingLayoutGoesThroughTheMapper() {
    PopupSimpleTipsBinding binding = DataBindingUtil.inflate(inflater(), R.layout.popup_simple_tips, null, false);
    assertTrue(binding instanceof PopupSimpleTipsBindingImpl);
    assertNotNull(binding.simpleTips);
    assertNotNull(binding.simpleLeft);
    assertNotNull(binding.simpleRight);
    // The mapper resolves the root view's tag back to the layout, and the view keeps its binding.
    assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
  }

  @Test
  public void includedBindingIsBoundToo() {
    ActivityWaquV2ThumbedUpBinding binding = ActivityWaquV2ThumbedUpBinding.inflate(inflater());
    assertNotNull(binding.thumbedEmpty);
    assertNotNull(binding.thumbedEmpty.getRoot());
  }

  @Test
  public void viewBindingFindsEveryView() {
    ActivityMainBinding binding = ActivityMainBinding.inflate(inflater());
    assertNotNull(binding.viewPager);
    assertNotNull(binding.dlDrawer);
    assertNotNull(binding.navigationView.findViewById(R.id.action_setting));
  }
}
