/*
 * Exercises the calendar native module as JavaScript would: it opens the date dialog, taps cells
 * found through CalendarCells, then submits or cancels, and records every callback call in the
 * successes and failures lists. The dialog is a platform fragment tagged "date", found after the
 * main looper is idled so pending fragment transactions run. day() builds the yyyy-MM-dd string
 * the tests expect for a given month offset and day.
 */
package com.seldetor.RNViews.Calendar;

import static android.os.Looper.getMainLooper;
import static com.galritix.calendarlibrary.CalendarCells.dayCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.galritix.calendarlibrary.R;
import com.seldetor.RNViews.RNViewsPackage;
import com.seldetor.shadows.ShadowArguments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class XJCalendarManagerTest {
    /**
     * Each element is the argument array of one callback call.
     */
    private final List<Object[]> successes = new ArrayList<>();
    private final List<Object[]> failures = new ArrayList<>();
    private final Callback success = args -> successes.add(args);
    private final Callback failure = args -> failures.add(args);
    private Activity activity;
    private XJCalendarManager module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // Resuming the host gives the module a current activity to show its dialog in.
        reactContext.onHostResume(activity);
        // Index 0 of the package's module list is the calendar module.
        module = (XJCalendarManager) new RNViewsPackage().createNativeModules(reactContext).get(0);
    }

    private View dialogView() {
        shadowOf(getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag("date").getView();
    }

    private void assertDialogGone() {
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("date"));
    }

    private static String day(int monthsBack, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DATE, date);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void rangeGivesTheEarlierDayAsStart() {
        module.openSelectTime(success, failure);
        View dialog = dialogView();
        int today = Calendar.getInstance().get(Calendar.DATE);
        // The later day is tapped first, so the test checks that start and end follow date order,
        // not tap order.
        dayCell(dialog, 0, today).performClick();
        dayCell(dialog, 1, 5).performClick();
        dialog.findViewById(R.id.fl_submit).performClick();

        assertEquals(1, successes.size());
        ReadableMap map = (ReadableMap) successes.get(0)[0];
        assertEquals(day(1, 5), map.getString("startTime"));
        // Start is the 5th of last month and end is today.
        assertEquals(day(0, today), map.getString("endTime"));
        assertDialogGone();
    }

    @Test
    public void singlePickKeepsTheLastTap() {
        module.openSelectOneTime(success, failure);
        View dialog = dialogView();
        // In single mode the second tap replaces the first, and both startTime and endTime report
        // the last tapped day.
        dayCell(dialog, 1, 3).performClick();
        dayCell(dialog, 2, 9).performClick();
        dialog.findViewById(R.id.fl_submit).performClick();

        ReadableMap map = (ReadableMap) successes.get(0)[0];
        assertEquals(day(2, 9), map.getString("startTime"));
        assertEquals(day(2, 9), map.getString("endTime"));
    }

    @Test
    public void cancelOrSubmitWithoutAPickCallsNothing() {
        module.openSelectTime(success, failure);
        // Cancel closes the dialog without calling either callback.
        dialogView().findViewById(R.id.tv_cancel).performClick();
        assertDialogGone();

        module.openSelectOneTime(success, failure);
        // Submitting with nothing picked also closes the dialog, and neither callback is called.
        dialogView().findViewById(R.id.fl_submit).performClick();
        assertDialogGone();
        assertTrue(successes.isEmpty());
        assertTrue(failures.isEmpty());
    }
}
