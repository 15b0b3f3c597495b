/*
 * Stands in for a React Native host in a Robolectric test. It builds a ReactApplicationContext on
 * an activity, gets the calendar module and the image view manager from RNViewsPackage, and calls
 * them in the order JavaScript would. The calendar part opens the range dialog, taps two days and
 * submits, and the callbacks print what they receive. The image part creates a view from a local
 * drawable source, then switches it to a PNG from a local HTTP server, printing the scale type and
 * the loaded drawable after each step.
 */
package com.seldetor.RNViews;

import static android.os.Looper.getMainLooper;
import static com.galritix.calendarlibrary.CalendarCells.dayCell;
import static com.seldetor.RNViews.LBImageView.ImageLoads.awaitDrawable;
import static com.seldetor.RNViews.LBImageView.ImageLoads.servePng;
import static com.seldetor.RNViews.LBImageView.ImageLoads.url;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galritix.calendarlibrary.R;
import com.seldetor.RNViews.Calendar.XJCalendarManager;
import com.seldetor.RNViews.LBImageView.RNTImageView;
import com.seldetor.RNViews.LBImageView.RNTImageViewManager;
import com.seldetor.shadows.ShadowArguments;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Plays the React Native host, whose JS engine can't run here: it loads RNViewsPackage and uses its
 * module and view manager as JavaScript would, printing what comes back. Run: mvn -q test -Dtest=RNHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class RNHostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // The calendar module needs a resumed host activity to show its dialog.
        reactContext.onHostResume(activity);
        // Sets up React Native's display metrics, unless they are already set, before any view is
        // created.
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(reactContext);
        RNViewsPackage rnViews = new RNViewsPackage();
        XJCalendarManager calendar = (XJCalendarManager) rnViews.createNativeModules(reactContext).get(0);
        RNTImageViewManager imageManager = (RNTImageViewManager) rnViews.createViewManagers(reactContext).get(0);

        // NativeModules.XJCalendarManager.openSelectTime(success, failure)
        calendar.openSelectTime(args -> System.out.println(calendar.getName() + ".openSelectTime success: " + args[0]),
                args -> System.out.println(calendar.getName() + ".openSelectTime failure: " + Arrays.toString(args)));
        // Runs the pending fragment transaction so the dialog tagged "date" exists.
        shadowOf(getMainLooper()).idle();
        View dialog = activity.getFragmentManager().findFragmentByTag("date").getView();
        dayCell(dialog, 0, Calendar.getInstance().get(Calendar.DATE)).performClick();
        // Today first, then the 1st of last month; as in the module's own test, success is
        // expected to report the 1st as startTime.
        dayCell(dialog, 1, 1).performClick();
        dialog.findViewById(R.id.fl_submit).performClick();

        // <RCTLBImageView src={...} borderRadius={8} resizeMode="contain" />
        RNTImageView image = imageManager.createView(1, new ThemedReactContext(reactContext, activity),
                new ReactStylesDiffMap(JavaOnlyMap.of("borderRadius", 8.0, "resizeMode", "contain",
                        "src", JavaOnlyMap.of("uri", "bg_date_single", "isNetwork", false, "borderRadius", 8.0))), null, null);
        // Gives the view a 100 by 100 size in the activity's window.
        activity.setContentView(image, new ViewGroup.LayoutParams(100, 100));
        System.out.println(imageManager.getName() + " local src: scaleType " + image.getScaleType() + ", drawable " + awaitDrawable(image));

        HttpServer server = servePng();
        // updateProperties applies only the props in this map, so resizeMode contain from creation
        // should still show in the second print.
        imageManager.updateProperties(image, new ReactStylesDiffMap(JavaOnlyMap.of(
                "src", JavaOnlyMap.of("uri", url(server), "isNetwork", true, "borderRadius", 8.0))));
        System.out.println(imageManager.getName() + " network src: scaleType " + image.getScaleType() + ", drawable " + awaitDrawable(image));
        server.stop(0);
    }
}
