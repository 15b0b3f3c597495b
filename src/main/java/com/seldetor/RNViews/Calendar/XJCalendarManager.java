/*
 * Exposes the date-picker dialog to React Native JavaScript as the module named XJCalendarManager.
 * Each bridge method takes the current activity and hands off to a static variant. That variant
 * builds the dialog on the UI thread in multiple or single mode. It then turns the submitted
 * string array into a map with startTime and endTime and passes it to the success callback.
 */
package com.seldetor.RNViews.Calendar;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Date;

public class XJCalendarManager extends ReactContextBaseJavaModule {

    public XJCalendarManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XJCalendarManager";
    }

    @ReactMethod
    public void openSelectTime(Callback success, Callback failure) {
        openSelectTime(getCurrentActivity(), success, failure);
    }

    @ReactMethod
    public void openSelectOneTime(Callback success, Callback failure) {
        openSelectOneTime(getCurrentActivity(), success, failure);
    }

    public static void openSelectTime(Activity activity, Callback success, Callback failure) {
        // Fragment transactions must run on the main thread, while bridge methods are invoked on a
        // background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChooseDateDialogFragment chooseDateDialogFragment = new ChooseDateDialogFragment();
                chooseDateDialogFragment.setAllowMultiple(true);
                // The tag "date" names the dialog in the fragment manager; the listener is
                // attached after show, which works because the dialog reads it only on submit.
                chooseDateDialogFragment.show(activity.getFragmentManager(), "date");
                chooseDateDialogFragment.setDismissListener(new ChooseDateDialogFragment.DialogDismissListener() {
                    @Override
                    public void onClickSubmit(Date start, Date end, String[] array) {
                        WritableMap map = Arguments.createMap();
                        // One date fills both keys, so a single pick reads as a one-day range; two
                        // dates become start and end, e.g. [a, b] gives startTime a and endTime b.
                        // Any other length still invokes success, with an empty map.
                        if (array.length == 1) {
                            map.putString("startTime", array[0]);
                            map.putString("endTime", array[0]);
                        } else if (array.length == 2) {
                            map.putString("startTime", array[0]);
                            map.putString("endTime", array[1]);
                        }
                        success.invoke(map);
                    }
                });
            }
        });
    }


    public static void openSelectOneTime(Activity activity, Callback success, Callback failure) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChooseDateDialogFragment chooseDateDialogFragment = new ChooseDateDialogFragment();
                chooseDateDialogFragment.setAllowMultiple(false);
                chooseDateDialogFragment.show(activity.getFragmentManager(), "date");
                chooseDateDialogFragment.setDismissListener(new ChooseDateDialogFragment.DialogDismissListener() {
                    @Override
                    public void onClickSubmit(Date start, Date end, String[] array) {
                        WritableMap map = Arguments.createMap();
                        // Both branches fill startTime and endTime from array[0], so [a, b] yields
                        // a for each key.
                        if (array.length == 1) {
                            map.putString("startTime", array[0]);
                            map.putString("endTime", array[0]);
                        } else if (array.length == 2) {
                            map.putString("startTime", array[0]);
                            map.putString("endTime", array[0]);
                        }
                        success.invoke(map);
                    }
                });
            }
        });
    }

}
