/*
 * Displays an image from a network URI or an app resource through Glide, with an optional
 * placeholder and rounded corners. The src and defaultUri props both rebuild the shared request
 * builder from the shared request options and start a load into this view. So a placeholder set
 * earlier carries into a later src load, and a later placeholder restarts the current src load.
 * onLayout records the size that onDraw uses to clip the corners.
 */
package com.seldetor.RNViews.LBImageView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;

@SuppressLint("AppCompatCustomView")
public class RNTImageView extends ImageView {

    private RequestBuilder<Drawable> requestBuilder;
    private RequestOptions requestOptions;
    float width;
    float height;
    private float pixelBorderRadius;

    public RNTImageView(Context context) {
        super(context);
        this.context = context;
        requestOptions = new RequestOptions();
        // Gives setDefaultUri a builder to apply options to even when no src has been set yet.
        requestBuilder = Glide.with(context).load("");
        this.setScaleType(RNTImageResizeMode.defaultValue());
    }

    public RNTImageView(ThemedReactContext reactContext) {
        // The current activity is kept as the context; setDefaultUri later casts it to Activity
        // for network placeholders.
        this(reactContext.getCurrentActivity());
    }

    private Context context;

    private String resizeMode;

    public void setSrc(ReadableMap sources) {
        boolean isNetwork = sources.getBoolean("isNetwork");
        double borderRadius = sources.getDouble("borderRadius");
        this.setBorderRadius(borderRadius);
        String uri = sources.getString("uri");
        if (isNetwork) {
            requestBuilder = Glide.with(context).load(uri).apply(requestOptions);
        } else {
            // getIdentifier returns 0 when no resource has that name, so a name missing from
            // drawable is looked up in raw.
            int resId = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
            if (0 == resId) {
                resId = context.getResources().getIdentifier(uri, "raw", context.getPackageName());
            }
            requestBuilder = Glide.with(context).load(resId).apply(requestOptions);
        }
        requestBuilder.into(this);
        // Reapplies the stored resize mode after starting the load; before setResizeMode is called
        // it is null, giving CENTER_CROP.
        this.setScaleType(RNTImageResizeMode.toScaleType(resizeMode));
    }

    public void setDefaultUri(ReadableMap sources) {
        boolean isNetwork = sources.getBoolean("isNetworkDefaultUri");
        double borderRadius = sources.getDouble("borderRadius");
        this.setBorderRadius(borderRadius);
        String uri = sources.getString("defaultUri");
        // An absent or empty defaultUri leaves the options untouched, though the border radius is
        // already updated.
        if (uri == null || uri.length() == 0) {
            return;
        }
        if (!isNetwork) {
            int resId = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
            if (0 == resId) {
                resId = context.getResources().getIdentifier(uri, "raw", context.getPackageName());
            }
            requestOptions = requestOptions.placeholder(resId);
            requestBuilder = requestBuilder.apply(requestOptions);
            requestBuilder.into(this);
        } else {
            // The callback may run more than once per call, each time rebuilding and restarting
            // the current request with the new placeholder.
            RNTImagePlaceholderManager.getInstance().getPlaceholder(uri,(Activity) this.context, new RNTImagePlaceholderManager.RNTImageHolderCall() {
                @Override
                public void downLoadPlaceHolderSuccess(Drawable resource) {
                    requestOptions = requestOptions.placeholder(resource);
                    requestBuilder = requestBuilder.apply(requestOptions);
                    requestBuilder.into(RNTImageView.this);
                }
            });
        }
    }

    public void setBorderRadius(double radius) {
        pixelBorderRadius = PixelUtil.toPixelFromDIP(radius);
    }

    public void setResizeMode(String resizeMode) {
        this.resizeMode = resizeMode;
        this.setScaleType(RNTImageResizeMode.toScaleType(resizeMode));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when the radius is nonzero and smaller than both sides; e.g. 8dp at density 2
        // is 16px, which clips a 100x50 view but not a 12x12 one.
        if (width > pixelBorderRadius && height > pixelBorderRadius && pixelBorderRadius != 0) {
            Path path = new Path();
            RectF rect = new RectF(0, 0, width, height);
            // Eight values, an x and a y radius for each of the four corners, so all corners are
            // rounded equally.
            float[] radii = new float[]{
                    pixelBorderRadius,
                    pixelBorderRadius,
                    pixelBorderRadius,
                    pixelBorderRadius,
                    pixelBorderRadius,
                    pixelBorderRadius,
                    pixelBorderRadius,
                    pixelBorderRadius
            };
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
