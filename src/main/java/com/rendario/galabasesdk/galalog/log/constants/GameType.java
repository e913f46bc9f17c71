/*
 * Integer codes for the game types this SDK can report, from 0 to 6; upload records carry one in
 * their game field.
 */
package com.rendario.galabasesdk.galalog.log.constants;

/**
 * 游戏类型
 */
public class GameType {
    //足球0
    public static final int SOCCER = 0;
    //篮球1
    public static final int BASKETBALL = 1;
    //新足球2
    public static final int NEW_SOCCER = 2;
    public static final int BIG_STAR = 3;
    public static final int CHAMPION_OL = 4;
    //可操控足球5
    public static final int OPERABLE_SOCCER = 5;
    //棒球6
    public static final int BASEBALL = 6;
}
