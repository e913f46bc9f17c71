/* Stand-in for vivo push's state callback (a push service, not rebuilt); 0 means success. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
