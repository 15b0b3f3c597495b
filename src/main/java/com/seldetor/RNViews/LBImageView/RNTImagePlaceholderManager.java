/*
 * Downloads placeholder images by URI with Glide on a shared thread pool and caches them in a map
 * keyed by URI. A request first hands back any cached drawable, then downloads again anyway. The
 * worker waits for the result, then switches to the activity's UI thread to store and deliver it,
 * so the map is written only there.
 */
package com.seldetor.RNViews.LBImageView;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RNTImagePlaceholderManager {
    private static RNTImagePlaceholderManager instance;
    private Map<String, Drawable> map;

    static LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * With an unbounded queue the pool does not grow past its five core threads; further tasks
     * wait in the queue.
     */
    static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(5, 10, 5000, TimeUnit.MILLISECONDS, taskQueue);


    public static RNTImagePlaceholderManager getInstance() {
        if (instance == null) {
            instance = new RNTImagePlaceholderManager();
            instance.map = new HashMap<>();
        }
        return instance;
    }




    public void getPlaceholder(String uri, Activity activity, RNTImageHolderCall call) {
        if (map.containsKey(uri)) {
            call.downLoadPlaceHolderSuccess(map.get(uri));
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final FutureTarget<Drawable> futureTarget =
                        Glide.with(activity)
                                .asDrawable()
                                .load(uri)
                                .submit();

                Drawable resource = null;
                try {
                    // Blocks this worker thread until Glide finishes; on interruption or a failed
                    // load, resource stays null.
                    resource = futureTarget.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                final Drawable finalResource = resource;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (map.containsKey(uri)) {
                            call.downLoadPlaceHolderSuccess(map.get(uri));
                        }
                        // A failed download stores and delivers null, replacing any earlier cached
                        // drawable for the same URI.
                        map.put(uri, finalResource);
                        call.downLoadPlaceHolderSuccess(map.get(uri));
                    }
                });

            }
        });
    }

    public interface RNTImageHolderCall {
        void downLoadPlaceHolderSuccess(Drawable drawable);
    }


}
