/*
 * Checks the packaged resources under Robolectric. Theme attributes that restyle dialogs, popup
 * menus, check boxes and text fields must point at the app's own styles and drawables. Every font,
 * raw file, drawable and mipmap in the R classes must load, which the ids helper supports by
 * listing an R class's ids through reflection. Other tests pin fixed dev-server and Expo values
 * and check how BlurView parses its overlay color.
 */
package cn.brarirex.mobile.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  /**
   * Namespace URI of android: attributes, needed to read them by name from a raw XML parser.
   */
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";
  private final Context app = RuntimeEnvironment.getApplication();

  /**
   * Reads every public field of an R inner class as a static int; null works as the target because
   * the fields are static, and any non-int field would make getInt throw.
   */
  private static int[] ids(Class<?> type) throws Exception {
    Field[] fields = type.getFields();
    int[] ids = new int[fields.length];
    for (int i = 0; i < ids.length; i++) ids[i] = fields[i].getInt(null);
    return ids;
  }

  @Test
  public void themeStylesDialogsPopupMenusAndTextFields() throws Exception {
    Resources.Theme theme = Robolectric.buildActivity(MainActivity.class).setup().get().getTheme();
    // Each row is {style, attribute, expected resource}; style 0 reads the attribute from the
    // theme itself, otherwise from that style. Rows chain: the theme's alertDialogTheme gives
    // AppAlertDialog, whose buttonBarButtonStyle gives the button style checked next.
    int[][] cases = {
      {0, attr.alertDialogTheme, R.style.AppAlertDialog},
      {R.style.AppAlertDialog, attr.windowBackground, R.drawable.alert_dialog_background},
      {R.style.AppAlertDialog, attr.textColorPrimary, R.color.alert_dialog_text},
      {R.style.AppAlertDialog, attr.textColorSecondary, R.color.alert_dialog_secondary_text},
      {R.style.AppAlertDialog, attr.buttonBarButtonStyle, R.style.AppAlertDialog_Button},
      {R.style.AppAlertDialog_Button, attr.textColor, R.color.alert_dialog_button_text},
      {R.style.AppAlertDialog, attr.windowTitleStyle, R.style.AppAlertDialog_Title},
      {R.style.AppAlertDialog_Title, attr.textColor, R.color.alert_dialog_text},
      {0, attr.popupMenuStyle, R.style.AppPopupMenu},
      {R.style.AppPopupMenu, attr.popupBackground, R.drawable.popup_menu_background},
      {0, attr.textAppearanceLargePopupMenu, R.style.AppPopupMenu_TextAppearance},
      {0, attr.textAppearanceSmallPopupMenu, R.style.AppPopupMenu_TextAppearance},
      {R.style.AppPopupMenu_TextAppearance, attr.textColor, R.color.popup_menu_item_text},
      {0, attr.textAppearancePopupMenuHeader, R.style.AppPopupMenu_HeaderTextAppearance},
      {R.style.AppPopupMenu_HeaderTextAppearance, attr.textColor, R.color.popup_menu_item_text},
      {0, attr.listMenuViewStyle, R.style.AppPopupMenuListMenuView},
      {R.style.AppPopupMenuListMenuView, attr.subMenuArrow, R.drawable.popup_menu_submenu_arrow},
      {0, attr.checkboxStyle, R.style.AppPopupMenuCheckBox},
      {R.style.AppPopupMenuCheckBox, attr.button, R.drawable.popup_menu_check_button},
      {R.style.AppPopupMenuCheckBoxCompat, attr.button, R.drawable.popup_menu_check_button},
      {0, attr.editTextBackground, R.drawable.rn_edit_text_material},
    };
    for (int[] c : cases) {
      TypedArray a = theme.obtainStyledAttributes(c[0], new int[] {c[1]});
      // getResourceId returns the default 0 when the attribute is unset, and the expected
      // resource's name becomes the failure message.
      assertEquals(app.getResources().getResourceName(c[2]), c[2], a.getResourceId(0, 0));
      a.recycle();
    }
    XmlResourceParser check = app.getResources().getXml(R.drawable.popup_menu_check_button);
    // The loop body is empty: the condition advances the parser and stops at the first tag with
    // state_checked true, so the next line reads that item's drawable.
    while (check.next() != XmlResourceParser.END_DOCUMENT && !check.getAttributeBooleanValue(ANDROID, "state_checked", false)) {}
    assertEquals(R.drawable.ic_menu_check, check.getAttributeResourceValue(ANDROID, "drawable", 0));
  }

  /**
   * Native graphics mode loads fonts from their real data, so getWeight reports the declared
   * weights.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void everyFontLoadsAndFamiliesHoldTheirWeights() throws Exception {
    for (int id : ids(R.font.class)) assertNotNull(app.getResources().getFont(id));
    assertEquals(400, app.getResources().getFont(R.font.xml_dm_sans_regular).getWeight());
    assertEquals(500, app.getResources().getFont(R.font.xml_dm_sans_medium).getWeight());
    assertEquals(700, app.getResources().getFont(R.font.xml_dm_sans_bold).getWeight());
  }

  @Test
  public void everyRawFileOpens() throws Exception {
    // Each stream is closed at once, so this only proves that every raw id opens.
    for (int id : ids(R.raw.class)) app.getResources().openRawResource(id).close();
    try (InputStream symbols = app.getResources().openRawResource(
        R.raw.__node_modules_pnpm_expogooglefontsmaterialsymbols0448_node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular)) {
      // Comparing the first four bytes with a fixed header shows the file is stored byte for byte,
      // not merely present.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, symbols.readNBytes(4));
    }
    try (InputStream keep = app.getResources().openRawResource(R.raw.keep)) {
      // The text must contain a tools:keep= attribute, the resource-shrinker marker that names
      // resources to retain.
      assertTrue(new String(keep.readAllBytes()).contains("tools:keep="));
    }
  }

  @Test
  public void everyDrawableAndMipmapLoads() throws Exception {
    // Includes the BlurView library's drawables, which are merged into this app's resources.
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class, com.eightbitlab.blurview.R.drawable.class}) {
      for (int id : ids(type)) assertNotNull(app.getResources().getResourceName(id), app.getDrawable(id));
    }
  }

  @Test
  public void devServerAndExpoSettings() {
    // The dev server defaults to localhost on port 8081; the runtime version only has to be
    // non-empty.
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, app.getResources().getInteger(R.integer.react_native_dev_server_port));
    assertFalse(app.getString(R.string.expo_runtime_version).isEmpty());
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
  }

  @Test
  public void blurViewReadsItsOverlayColor() {
    AttributeSet set = Robolectric.buildAttributeSet()
        .addAttribute(com.eightbitlab.blurview.R.attr.blurOverlayColor, "#80112233").build();
    TypedArray a = app.obtainStyledAttributes(set, com.eightbitlab.blurview.R.styleable.BlurView);
    // The #AARRGGBB string parses to a single int with alpha 0x80 in the top byte; the default 0
    // would mean the attribute was not read.
    assertEquals(0x80112233, a.getColor(com.eightbitlab.blurview.R.styleable.BlurView_blurOverlayColor, 0));
  }
}
