/*
 * Maps a React Native resizeMode string to an ImageView scale type.
 */
package com.seldetor.RNViews.LBImageView;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;

/*
 * 图片填充方式
 * */
public class RNTImageResizeMode {
    /**
     * Matching is exact and case-sensitive: contain, cover, stretch and center map to FIT_CENTER,
     * CENTER_CROP, FIT_XY and CENTER_INSIDE. A null mode gives the default CENTER_CROP, and any
     * other string, e.g. "repeat", throws an exception back to JavaScript.
     */
    public static ImageView.ScaleType toScaleType(@Nullable String resizeMode) {
        if ("contain".equals(resizeMode)) {
            return ImageView.ScaleType.FIT_CENTER;
        } else if ("cover".equals(resizeMode)) {
            return ImageView.ScaleType.CENTER_CROP;
        } else if ("stretch".equals(resizeMode)) {
            return ImageView.ScaleType.FIT_XY;
        } else if ("center".equals(resizeMode)) {
            return ImageView.ScaleType.CENTER_INSIDE;
        }

        if (resizeMode != null) {
            throw new JSApplicationIllegalArgumentException("Invalid resize mode: '" + resizeMode + "'");
        } else {
            return defaultValue();
        }
    }

    /**
     * @return default scale type. Follows {@link ImageView.ScaleType}
     */
    public static ImageView.ScaleType defaultValue() {
        return ImageView.ScaleType.CENTER_CROP;
    }

}
