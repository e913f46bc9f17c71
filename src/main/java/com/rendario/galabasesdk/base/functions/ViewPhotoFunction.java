/*
 * gala_base_call_photo_viewer: shows the photos {"paths": [...], "index": n} full screen, one page
 * each, starting at index; a tap closes the viewer.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.pinchImageManager.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the photo paths and the start index on the calling thread, then builds a full-screen
 * Dialog that holds a ViewPager on the UI thread. MyPagerAdapter receives the dialog so that its
 * pages can close it. The call returns "true" once the viewer is queued, or "false" for unreadable
 * JSON.
 */
public class ViewPhotoFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, final Activity activity) {
        final List<String> paths = new ArrayList<>();
        final int index;
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("paths");
            for (int i = 0; i < array.length(); i++) {
                paths.add(array.getString(i));
            }
            // optInt gives 0 when "index" is missing or not a number, so the viewer then opens at
            // the first photo.
            index = json.optInt("index");
        } catch (JSONException e) {
            return "false";
        }
        // Views and dialogs must be built on the UI thread, so the work is posted there and "true"
        // returns before the dialog appears.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ViewPager pager = new ViewPager(activity);
                pager.setBackgroundColor(Color.BLACK);
                pager.setAdapter(new MyPagerAdapter(paths, dialog));
                // The adapter is set first so the index has pages to refer to; ViewPager clamps an
                // index past the end, e.g. 5 with 3 paths, to the last page.
                pager.setCurrentItem(index);
                dialog.setContentView(pager);
                dialog.show();
            }
        });
        return "true";
    }
}
