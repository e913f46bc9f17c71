/*
 * Sizes a VideoView to its video's own aspect ratio. setVideoURI reads the stream's width and
 * height from metadata before passing the URI on to VideoView, and falls back to the screen size
 * when a value cannot be parsed. onMeasure then fits or fills the view using that ratio, depending
 * on the scaling mode.
 */
package com.rendario.sdkbase.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.IOException;

import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.utils.deviceInfo.AbScreenUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class FullScreenVideoView extends VideoView{
    private int mVideoWidth; // 视频宽度
    private int mVideoHeight; // 视频高度
    /**
     * With any other value, onMeasure keeps the default measured size even when the aspect ratios
     * differ.
     */
    private int mVideoScalingMode = 1; // 默认为1表示适应模式，2为填充模式

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoScalingMode(int mode) {
        mVideoScalingMode = mode;
    }

    @Override
    public void setVideoURI(Uri uri) {
        Context context = getContext();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(context, uri);
        String videoWidthString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String videoHeightString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // The retriever is released once both strings are read; an IOException from release is
        // ignored because the values are already in hand.
        try {
            retr.release();
        } catch (IOException ignored) {
        }
        // A null or non-numeric string makes parseInt throw, so the screen size is used instead
        // and the raw string is logged.
        try {
            mVideoWidth = Integer.parseInt(videoWidthString);
        } catch (Exception e) {
            mVideoWidth = AbScreenUtil.getScreenWidth(context);
            LogManager.platform().error("视频宽度获取异常，videoWidthString = " + videoWidthString, "视频播放异常打点");
            GalaLogManager.e(e);
        }

        try {
            mVideoHeight = Integer.parseInt(videoHeightString);
        } catch (Exception e) {
            mVideoHeight = AbScreenUtil.getScreenHeight(context, false);
            LogManager.platform().error("视频高度获取异常，videoHeightString = " + videoHeightString, "视频播放异常打点");
            GalaLogManager.e(e);
        }

        super.setVideoURI(uri);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // The dimensions stay 0 until setVideoURI runs, so the default sizes are kept until then.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Aspect ratios are compared by cross-multiplying, and this is true when the video is
            // wider than the box. Example: a 1920x1080 video in a 1000x1000 box gives 1920000 >
            // 1080000. Fit mode then shrinks the height to 1000*1080/1920 = 562, while fill mode
            // widens the width to 1000*1920/1080 = 1777.
            if ( mVideoWidth * height  > width * mVideoHeight )
            {
                if (mVideoScalingMode == 1) {
                    // 适应模式，缩小画面保证所有部分均在屏幕内
                    height = width * mVideoHeight / mVideoWidth;
                } else if (mVideoScalingMode == 2) {
                    // 填充模式，放大画面至铺满屏幕
                    width = height * mVideoWidth / mVideoHeight;
                }
            }
            else if ( mVideoWidth * height  < width * mVideoHeight )
            {
                if (mVideoScalingMode == 1) {
                    // 适应模式
                    width = height * mVideoWidth / mVideoHeight;
                } else if (mVideoScalingMode == 2) {
                    // 填充模式
                    height = width * mVideoHeight / mVideoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
