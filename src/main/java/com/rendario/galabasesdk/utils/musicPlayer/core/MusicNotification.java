/*
 * Builds and refreshes one ongoing media-style notification for the music player, and turns taps
 * on its buttons back into player commands. init stores the service, registers the receiver for
 * the five actions, creates the notification channel on Android 8.0 and later, then calls update.
 * update builds the shared builder through setUp when init has cleared it, then rewrites the title,
 * text, album picture and buttons from the current track and play state, and reposts the
 * notification under NOTIFICATION_ID. Every static member depends on init having run first,
 * because the receiver, the builder and the pending intents all use the stored service.
 */
package com.rendario.galabasesdk.utils.musicPlayer.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.session.PlaybackState;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.rendario.galabasesdk.utils.R;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.pinchImageManager.MyPagerAdapter;

public class MusicNotification {
    /**
     * 通知的唯一ID
     */
    public static final int NOTIFICATION_ID = 1101013;
    /**
     * Every broadcast PendingIntent shares this request code. They stay distinct only because each
     * Intent carries a different action, so the system keeps them as separate entries.
     */
    public static final int REQ_CODE = 200;
    
    public static final String ACTION_STOP = "gala.base.musicplayer.stop";
    public static final String ACTION_PLAY = "gala.base.musicplayer.play";
    public static final String ACTION_PAUSE = "gala.base.musicplayer.pause";
    public static final String ACTION_NEXT = "gala.base.musicplayer.next";
    public static final String ACTION_PREV = "gala.base.musicplayer.prev";
    
     //通知栏类传入的 Service
    private volatile static MusicService musicService;
    /**
     * Built by setUp after each init and reused afterwards; update rewrites its title, text, large
     * icon and actions in place instead of creating a new builder.
     */
    private volatile static NotificationCompat.Builder builder;
    
    //通知栏按钮广播
    public  static final BroadcastReceiver commandReceiver =new BroadcastReceiver() {
        // Maps each button action onto the stored service. prev and next call next with -1 and 1
        // as a step through the track list, and the stop action also arrives from the
        // notification's delete intent.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_PAUSE:
                    musicService.pause();
                    break;
                case ACTION_PLAY:
                    musicService.play();
                    break;
                case ACTION_NEXT:
                    musicService.next(1);
                    break;
                case ACTION_PREV:
                    musicService.next(-1);
                    break;
                case ACTION_STOP:
                    musicService.stop();
                    break;
            }
        }
    };

    
    public static void init(MusicService musicService) {
        MusicNotification.musicService = musicService;
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PLAY);
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_NEXT);
        intentFilter.addAction(ACTION_PREV);
        intentFilter.addAction(ACTION_STOP);
        // Not exported, so only this app (its notification buttons) can send these actions.
        ContextCompat.registerReceiver(MusicNotification.musicService, commandReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        
        // The channel id "Gala" must match the id passed to the builder in setUp, so that
        // notifications on 8.0 and later are posted on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0(API 26)及以上版本
            NotificationManager notificationManager =
                    (NotificationManager) musicService.getSystemService(Context.NOTIFICATION_SERVICE);
            //第一个参数是渠道的id
            //第二个参数是渠道的名称，显示给用户看
            //第三个参数是重要程度
            NotificationChannel channel =
                    new NotificationChannel("Gala", "notification channel", NotificationManager.IMPORTANCE_LOW);
            //设置渠道描述
            channel.setDescription("notification description");
            //设置指示灯颜色
            channel.setLightColor(Color.RED);
            //设置振动模式
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
        // Runs after the receiver is registered and the channel exists, so the first posted
        // notification already has a channel and working buttons. The builder is built again for
        // this service, its media session and its delete intent.
        builder = null;
        update();
    }
    
    private static void setUp() {
        //通知栏删除按键(点击该按钮后触发Receiver)
        PendingIntent stopIntent = PendingIntent.getBroadcast(musicService, REQ_CODE,
                new Intent(ACTION_STOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        builder = new NotificationCompat.Builder(musicService,"Gala");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //使用MediaStyle并关联MediaSession，通知设为公开可见
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle =
                    new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(musicService.getMediaSession().getSessionToken())
                            .setShowActionsInCompactView(0,1,2,3,4);
            builder.setStyle(mediaStyle)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        builder.setSmallIcon(musicService.getApplicationInfo().icon)
                .setDeleteIntent(stopIntent)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(
                        //点击通知时打开主Activity
                        PendingIntent.getActivity(musicService, REQ_CODE,
                                new Intent(musicService, GalaContext.mainActivityContext.getClass()),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // setWhen records the build time, but on API 17 and later the timestamp is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(false);
        }
    }

    public static void update() {
        if (builder==null){
            setUp();
        }
        // Reads the track at MusicService.mPosition, so mPosition must be a valid index into
        // listMusic whenever update runs.
        // The large icon is the bitmap loaded once from the current track's album value. If that
        // load returns null, the app icon resource is decoded instead.
        Bitmap album = MyPagerAdapter.getLoacalBitmap(MusicService.listMusic.get(MusicService.mPosition).getAlbum());
        builder.setContentTitle(MusicService.listMusic.get(MusicService.mPosition).getTitle())
                .setContentText(MusicService.listMusic.get(MusicService.mPosition).getSinger())
                .setLargeIcon( album!=null?
                        album:
                        BitmapFactory.decodeResource(musicService.getResources(), musicService.getApplicationInfo().icon));

        //清空Actions
        builder.mActions.clear();
        // Actions are rebuilt in a fixed order (prev, play-or-pause, next), so they keep indices
        // 0, 1 and 2 on every update.
        builder.addAction(R.drawable.ic_music_prev_gray_36dp,"", PendingIntent.getBroadcast(musicService,REQ_CODE ,new Intent(ACTION_PREV),PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_CANCEL_CURRENT));
        // The middle button offers the opposite of the current state. While the state is
        // PlaybackState.STATE_PLAYING it shows pause; in any other state, such as paused or
        // stopped, it shows play.
        if (musicService.getMusicPlayState() == PlaybackState.STATE_PLAYING) {
            builder.addAction(
                    R.drawable.ic_music_pause_gray_36dp,
                    "",
                    PendingIntent.getBroadcast(musicService, REQ_CODE,
                            new Intent(ACTION_PAUSE),
                            PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_CANCEL_CURRENT));
        } else {
            builder.addAction(
                    R.drawable.ic_music_play_gray_36dp,
                    "",
                    PendingIntent.getBroadcast(musicService, REQ_CODE,
                            new Intent(ACTION_PLAY),
                            PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_CANCEL_CURRENT));
        }
        builder.addAction(R.drawable.ic_music_next_gray_36dp,"", PendingIntent.getBroadcast(musicService,REQ_CODE ,new Intent(ACTION_NEXT),PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_CANCEL_CURRENT));

            // Reposting with the same NOTIFICATION_ID replaces the existing notification rather
            // than adding a second one.
            NotificationManagerCompat.from(musicService).notify(NOTIFICATION_ID, getNotification());
    }

    static Notification getNotification() {
        Notification notification = builder.build();
        // The assignment replaces every flag that build set with FLAG_ONGOING_EVENT alone, which
        // keeps the notification from being removed by a clear-all action.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }
}
