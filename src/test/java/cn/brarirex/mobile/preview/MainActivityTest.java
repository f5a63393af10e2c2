/*
 * Checks that the launcher intent opens MainActivity under the manifest's splash-screen theme.
 * Once created, the activity must have switched to AppTheme and show the app's primary color, its
 * title and an adaptive launcher icon.
 */
package cn.brarirex.mobile.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherStartsMainActivityInAppTheme() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    PackageManager pm = app.getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    // The manifest theme differs from the one asserted after setup, which proves the setTheme call
    // in onCreate took effect.
    assertEquals(R.style.Theme_App_SplashScreen, pm.getActivityInfo(launch.getComponent(), 0).theme);

    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedValue primary = new TypedValue();
    // With resolveRefs true, color references are followed, so data holds the packed color value
    // that getColor returns.
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
    assertEquals(app.getColor(R.color.colorPrimary), primary.data);
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    assertTrue(pm.getActivityIcon(launch.getComponent()) instanceof AdaptiveIconDrawable);
  }
}
