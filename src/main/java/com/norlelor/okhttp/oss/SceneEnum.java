/*
 * What an OSS upload is for; value() is the scene number sent to the game server.
 */
package com.norlelor.okhttp.oss;

public enum SceneEnum {
    IMAGE(1),
    VIDEO(2),
    DIRECTIONALLOG(3);

    private final int value;

    SceneEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
