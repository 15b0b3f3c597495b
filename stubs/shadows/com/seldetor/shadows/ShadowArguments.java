// Stand-in for React Native's Arguments.createMap under Robolectric: its WritableNativeMap needs RN's
// native library, which can't load on the JVM, so createMap gives RN's own JavaOnlyMap. Tests only.
package com.seldetor.shadows;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
