/*
 * Launch activity built on the base init activity; of its hooks only initGame acts, starting
 * GameEntry, while the splash and instance-state hooks do nothing.
 */
package com.rendario.basketball.gp;

import com.rendario.galabasesdk.base.GalaBaseInitActivity;

public class InitActivity extends GalaBaseInitActivity {

    @Override
    public void initSplashData() {
        //初始化闪屏界面数据
    }

    @Override
    public void initGame() {
        baseStartActivity(GameEntry.class);
        //开启游戏主界面
    }

    @Override
    public void doWhenActivityNormal() {
        // 当Activity实例正常的时候会走到这里
    }

    @Override
    public void doWhenActivityDuplicate() {
        // 当Activity实例冗余的时候会走到这里
    }
}
