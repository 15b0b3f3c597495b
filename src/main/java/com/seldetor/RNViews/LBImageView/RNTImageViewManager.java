/*
 * Registers the image view with React Native as the native component RCTLBImageView, creating one
 * view per instance and passing each prop straight to the matching view setter.
 */
package com.seldetor.RNViews.LBImageView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNTImageViewManager extends SimpleViewManager<RNTImageView> {

    @Override
    public String getName() {
        return "RCTLBImageView";
    }

    @Override
    protected RNTImageView createViewInstance(ThemedReactContext reactContext) {
        return new RNTImageView(reactContext);
    }

    @ReactProp(name = "src")
    public void setSrc(RNTImageView instance, ReadableMap sources) {
        instance.setSrc(sources);
    }

    @ReactProp(name = "defaultUri")
    public void setDefaultUri(RNTImageView instance, ReadableMap sources) {
        instance.setDefaultUri(sources);
    }


    /**
     * When the prop is removed in JavaScript, React Native passes the default 0, which turns
     * corner clipping off.
     */
    @ReactProp(name = "borderRadius", defaultFloat = 0f)
    public void setBorderRadius(RNTImageView instance, double borderRadius) {
        instance.setBorderRadius(borderRadius);
    }

    /**
     * An unknown mode string throws from the view's setter.
     */
    @ReactProp(name = "resizeMode")
    public void setResizeMode(RNTImageView instance, String resizeMode){
        instance.setResizeMode(resizeMode);
    }


    @Override
    public void onDropViewInstance(RNTImageView reactImageView) {

    }
}
