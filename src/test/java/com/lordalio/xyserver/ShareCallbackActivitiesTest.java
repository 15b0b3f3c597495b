/*
 * Checks that both share callback activities are marked exported in the manifest, as read through
 * the PackageManager, and that each one gets through create, start and resume without finishing.
 */
package com.lordalio.xyserver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import com.lordalio.xyserver.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareCallbackActivitiesTest {

    @Test
    public void bothCallbacksAreDeclaredExportedAndStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> callback : Arrays.asList(WXEntryActivity.class, WBShareActivity.class)) {
            assertTrue(context.getPackageManager().getActivityInfo(new ComponentName(context, callback), 0).exported);
            // setup runs create, start, resume and visible; isFinishing is true if the activity
            // called finish during those steps.
            assertFalse(Robolectric.buildActivity(callback).setup().get().isFinishing());
        }
    }
}
