/* Stand-in for the older log library that OldLogManager adapts (another version, not shipped): it writes to the device log. */
package com.rendario.galabasesdk.logmanager.data;

import java.util.ArrayList;
import java.util.List;

public class GalaTags {
    private final List<String> tags = new ArrayList<>();

    public static GalaTags getInstance() {
        return new GalaTags();
    }

    public GalaTags addGameTag() {
        tags.add("game");
        return this;
    }

    public GalaTags addPlatformTag() {
        tags.add("platform");
        return this;
    }

    public List<String> commit() {
        return tags;
    }
}
