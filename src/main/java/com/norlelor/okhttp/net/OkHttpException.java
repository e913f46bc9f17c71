/*
 * A failed request of the SDK's HTTP client: ecode is the HTTP status, or -1 when the request never
 * got an answer (network error, unreadable reply); emsg says what went wrong.
 */
package com.norlelor.okhttp.net;

public class OkHttpException extends Exception {
    private final int ecode;
    private final String emsg;

    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
