/*
 * Tests the image view manager through the calls the React Native bridge makes: createView with an
 * initial property map and updateProperties with later changes. Each view is placed in a 100 by
 * 100 layout inside an activity so images can load into it, and awaitDrawable waits for the
 * result. The tests cover resize mode mapping and its error, corner clipping at density 2, and
 * fetching a network placeholder from a local HTTP server.
 */
package com.seldetor.RNViews.LBImageView;

import static com.seldetor.RNViews.LBImageView.ImageLoads.awaitDrawable;
import static com.seldetor.RNViews.LBImageView.ImageLoads.servePng;
import static com.seldetor.RNViews.LBImageView.ImageLoads.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.seldetor.RNViews.RNViewsPackage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class RNTImageViewManagerTest {
    private Activity activity;
    private ThemedReactContext themedContext;
    private RNTImageViewManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        reactContext.onHostResume(activity);
        // Sets React Native's display metrics from this activity, so dp values convert at the
        // xhdpi density.
        DisplayMetricsHolder.initDisplayMetrics(activity);
        themedContext = new ThemedReactContext(reactContext, activity);
        manager = (RNTImageViewManager) new RNViewsPackage().createViewManagers(reactContext).get(0);
    }

    private RNTImageView create(Object... props) {
        // Passes view tag 1 with no state wrapper and no responder handler; props arrive as a
        // ReactStylesDiffMap, the form the bridge sends.
        RNTImageView image = manager.createView(1, themedContext, new ReactStylesDiffMap(JavaOnlyMap.of(props)), null, null);
        activity.setContentView(image, new ViewGroup.LayoutParams(100, 100));
        return image;
    }

    private void update(RNTImageView image, Object... props) {
        manager.updateProperties(image, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
    }

    @Test
    public void localSrcLoadsAndResizeModesMap() throws Exception {
        RNTImageView image = create("resizeMode", "stretch",
                "src", JavaOnlyMap.of("uri", "bg_date_single", "isNetwork", false, "borderRadius", 0.0));
        assertNotNull(awaitDrawable(image));
        assertEquals(ScaleType.FIT_XY, image.getScaleType());

        // A null resizeMode is expected to fall back to CENTER_CROP, the same as cover.
        String[] modes = {"contain", "cover", "stretch", "center", null};
        ScaleType[] scaleTypes = {ScaleType.FIT_CENTER, ScaleType.CENTER_CROP, ScaleType.FIT_XY, ScaleType.CENTER_INSIDE, ScaleType.CENTER_CROP};
        for (int i = 0; i < modes.length; i++) {
            update(image, "resizeMode", modes[i]);
            assertEquals(scaleTypes[i], image.getScaleType());
        }
        // The error can arrive wrapped by the property setter machinery, so the loop walks down to
        // the root cause before reading its message.
        Throwable refused = assertThrows(JSApplicationIllegalArgumentException.class, () -> update(image, "resizeMode", "fill"));
        while (refused.getCause() != null) {
            refused = refused.getCause();
        }
        assertEquals("Invalid resize mode: 'fill'", refused.getMessage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void borderRadiusIsClippedInPixels() {
        RNTImageView image = create("borderRadius", 8.0);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // 8 dp at density 2 is a 16 px corner: (3, 3) lies outside it, though inside an 8 px one.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        // (8, 8) lies about 11.3 px from the 16 px corner's center at (16, 16), which is inside
        // the curve, so it stays red.
        assertEquals(Color.RED, bitmap.getPixel(8, 8));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }

    @Test
    public void networkPlaceholderIsFetchedAndKeptByItsUri() throws Exception {
        HttpServer server = servePng();
        // defaultUri is the placeholder source, and here it is fetched over HTTP.
        RNTImageView image = create("defaultUri", JavaOnlyMap.of("defaultUri", url(server), "isNetworkDefaultUri", true, "borderRadius", 0.0));
        assertNotNull(awaitDrawable(image));

        Drawable[] kept = new Drawable[1];
        // kept[0] is checked right after the call, so the test expects the placeholder manager to
        // return the cached drawable for the same uri synchronously.
        RNTImagePlaceholderManager.getInstance().getPlaceholder(url(server), activity, drawable -> kept[0] = drawable);
        assertTrue(kept[0] instanceof BitmapDrawable);
        server.stop(0);
    }
}
