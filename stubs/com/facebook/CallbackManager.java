/* Stand-in for the Facebook SDK (sign-in, share and app events; not rebuilt): its login and share screens are the caller's, and their results come back through CallbackManager. */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Registers a handler for one request code; a later one replaces it. */
    void registerCallback(int requestCode, Handler handler);

    interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Handler> handlers = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Handler handler = handlers.get(requestCode);
                    if (handler == null) {
                        return false;
                    }
                    handler.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, Handler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
