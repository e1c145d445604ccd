/*
 * Inflates two generated bindings under the app theme and checks each of their fields against the
 * inflated view tree. The data binding is built by hand from a root that is already inflated, so
 * its id-to-field mapping is tested with no binding component. The view binding inflates its own
 * layout.
 */
package com.fenlator.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Bindings inflate their layouts with each view they bind present: a data binding maps the views
 * of its tagged layout by id, a view binding finds them by id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
  /**
   * Wraps the application in the app theme, so the layouts inflate with that theme's attributes
   * rather than the application's default theme.
   */
  private LayoutInflater inflater() {
    return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
  }

  @Test
  public void dataBindingMapsTheViewsOfItsLayout() {
    View root = inflater().inflate(R.layout.popup_simple_tips, null, false);
    // The data binding tool tags the root with its layout name and index; this confirms that the
    // tagged layout variant was inflated before the binding is built from that root.
    assertEquals("layout/popup_simple_tips_0", root.getTag());
    PopupSimpleTipsBindingImpl binding = new PopupSimpleTipsBindingImpl(null, root);
    assertSame(root, binding.getRoot());
    assertSame(root.findViewById(R.id.simple_tips), binding.simpleTips);
    assertSame(root.findViewById(R.id.simple_min_tips), binding.simpleMinTips);
    assertSame(root.findViewById(R.id.simple_left), binding.simpleLeft);
    assertSame(root.findViewById(R.id.simple_right), binding.simpleRight);
  }

  @Test
  public void viewBindingFindsEveryView() {
    // With no parent given, the binding inflates its layout as a standalone tree and looks up each
    // field by id.
    WxPayImgLayoutBinding binding = WxPayImgLayoutBinding.inflate(inflater());
    assertNotNull(binding.qrCodeImage);
    assertTrue(binding.moneyText instanceof TextView);
    assertSame(binding.rootView, binding.getRoot());
  }
}
