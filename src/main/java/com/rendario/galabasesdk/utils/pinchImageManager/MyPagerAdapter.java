/*
 * Pages of the photo viewer: one image per local path, fitted to the screen; a tap on a page closes
 * the viewer's dialog. getLoacalBitmap loads a local image file, or null when it cannot be read.
 */
package com.rendario.galabasesdk.utils.pinchImageManager;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private final List<String> paths;
    private final Dialog dialog;

    public MyPagerAdapter(List<String> paths, Dialog dialog) {
        this.paths = paths;
        this.dialog = dialog;
    }

    public static Bitmap getLoacalBitmap(String path) {
        return path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(getLoacalBitmap(paths.get(position)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
