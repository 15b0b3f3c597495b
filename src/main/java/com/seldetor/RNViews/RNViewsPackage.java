/*
 * Registers the calendar native module and the image view manager with a React Native host, one
 * per list. Tests and the host example take element 0 of each list and cast it, so these entries
 * must stay first.
 */
package com.seldetor.RNViews;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.seldetor.RNViews.Calendar.XJCalendarManager;
import com.seldetor.RNViews.LBImageView.RNTImageViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 交给 React Native 宿主的原生模块和视图
 */
public class RNViewsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new XJCalendarManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNTImageViewManager());
    }
}
