/*
 * A base Activity that hosts a UnityPlayer view and passes lifecycle, focus and input on to it.
 * onCreate only prepares the window. A subclass must later call initUnity, which creates the
 * player, adds it hidden over the existing content, and focuses and resumes it. showUnityView
 * reveals it afterwards. The callbacks check mUnityPlayer for null, so events are handled normally
 * until initUnity has run.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.rendario.galabasesdk.utils.screen.ScreenAdapterManager;
import com.rendario.sdkbase.log.ULog;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is added, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
    }

    public void initUnity() {
        // Each call makes a new player and adds another view, dropping the reference to the
        // previous player, so call initUnity only once, after onCreate.
        mUnityPlayer = new UnityPlayer(this);
        ScreenAdapterManager.getInstance().setUnityPlayerObject(mUnityPlayer);
        Point screenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);
        addContentView(mUnityPlayer, ScreenAdapterManager.getInstance().getAdaptationLayoutParams());
        mUnityPlayer.setVisibility(View.INVISIBLE);

        if(!mUnityPlayer.isFocused()){
            mUnityPlayer.requestFocus();
            ULog.e("======requestFocus======");
            // new Handler() binds to the calling thread's Looper, so initUnity must run on a
            // thread that has one, normally the UI thread.
            Handler handler = new Handler();

            Runnable runnable = new Runnable(){
                @Override
                public void run() {
                    ULog.e("======postDelayed======100");
                    mUnityPlayer.resume();
                    // The player is told it has focus whether or not the window really has it;
                    // onWindowFocusChanged reports the real state later.
                    mUnityPlayer.windowFocusChanged(true);
                }
            };

            handler.postDelayed(runnable, 100);
        }else{
            mUnityPlayer.requestFocus();
            mUnityPlayer.resume();
            mUnityPlayer.windowFocusChanged(true);
        }
    }
    public void showUnityView()
    {
        ULog.i("=====SET VISBILE===");
        // mUnityPlayer is not checked for null here, so this throws if it is called before
        // initUnity.
        mUnityPlayer.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnityPlayer != null)
        {
            mUnityPlayer.quit();
        }
    }

    // Pause Unity
    @Override
    protected void onPause() {
        ULog.e("====onPause====");
        super.onPause();
        if (mUnityPlayer != null)
        {
            mUnityPlayer.pause();
        }
    }

    // Resume Unity
    @Override
    protected void onResume() {
        ULog.e("====onResume====");
        super.onResume();
        if (mUnityPlayer != null)
        {
            mUnityPlayer.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ULog.e("====onWindowFocusChanged====");
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
        {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here. Other key events go through normal
        // dispatch and reach onKeyDown or onKeyUp when no view handles them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { if(mUnityPlayer != null) return mUnityPlayer.injectEvent(event);      else return super.onKeyUp(keyCode, event); }
    /**
     * Once the player exists, every key event and generic motion event that reaches these handlers
     * goes to Unity, and super is not called, even for the back key.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { if(mUnityPlayer != null) return mUnityPlayer.injectEvent(event);      else return super.onKeyDown(keyCode, event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)   { if(mUnityPlayer != null) return mUnityPlayer.injectEvent(event); else return super.onGenericMotionEvent(event); }
    private Boolean isTouchPointInView(View view, int x,int y) {
        int[] location = new int[2];

        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // The edges are inclusive. A view at left 100 with a measured width of 50 has right 150,
        // so x = 150 counts as inside.
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    private Boolean isScreenAdaptationNeed(){
        // Returns false only when the manufacturer contains one of the two listed casings and the
        // model contains x21 or X21. These are case-sensitive substring tests, so longer model
        // names that contain X21 also match.
        if((Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo"))
                && (Build.MODEL.contains("x21") || Build.MODEL.contains("X21"))){
            return false;
        }else{
            return true;
        }
    }
}
