/*
 * Plays a bundled raw video full screen in immersive mode and closes when the video ends or on any
 * touch. initVideo builds a fill-mode FullScreenVideoView, starts playback once it is prepared,
 * and mutes it when the stored MusicSwitch value is "0". finishVideo returns a fixed result code
 * to the caller. onDestroy marks the video as played and notifies the game, while onPause and
 * onResume save and restore the playback position.
 */
package com.rendario.sdkbase.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.deviceInfo.AbScreenUtil;
import com.rendario.sdkbase.R;

/**
 * 播放视频插件
 * 
 */
public class VideoActivity extends Activity {

	/**
	 * This result code is set both in finishVideo and on back press.
	 */
	public static final int videoActivityEndResultCode = 66418;
	private FullScreenVideoView video;

	private int stopPosition  = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AbScreenUtil.adaptNotchScreen(this, true);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏虚拟按键(导航栏)
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN);

		initVideo();

	}

	/**
	 *  初始化播放控件
	 */
	private void initVideo() {
		video = new FullScreenVideoView(this);
		video.setZOrderOnTop(true);
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				finishVideo();
			}
		});

		video.setVideoScalingMode(2);

		String videolPath = "android.resource://"+ getPackageName() + "/"+R.raw.cg;
		Uri uri = Uri.parse(videolPath);
		// The URI is set before the video view is added, so its dimensions are known by the first
		// measure pass.
		video.setVideoURI(uri);

		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setVideoScalingMode(2);
				mp.start();
				// Defaults to "1", so playback keeps its sound unless the switch was stored as
				// "0".
				String musicSwitchOpen = SharedPreferenceManager.getString("MusicSwitch", "1",VideoActivity.this);

				if ("0".equals(musicSwitchOpen)) {
					mp.setVolume(0, 0);
				}
			}
		});

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER);

		this.addContentView(video, params);

		video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				finishVideo();
				// Any touch event, including the first down, ends playback.
				return false;
			}
		});
	}

	protected void finishVideo() {
		video.stopPlayback();
		setResult(videoActivityEndResultCode);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs on every destroy, however the screen was closed.
		PlayVideoFunction.setPlayVideoState("true");
		GalaBaseSdkInteractionHelper.dispatchEventToGame("show_cg_completed");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		// Returning true for the back key consumes its key-down event.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}
	@Override
	public void onBackPressed() {

		setResult(videoActivityEndResultCode);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (video != null) {
			// Continues from the position saved in onPause; on the first resume this is 0, so
			// playback starts from the beginning.
			video.seekTo(stopPosition);
			video.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (video != null) {
			video.pause();
			// The position is read after pausing, so it matches the frame where playback stopped.
			stopPosition = video.getCurrentPosition();
		}
	}
}
