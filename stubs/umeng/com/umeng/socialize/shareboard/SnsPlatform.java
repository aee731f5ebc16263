// Stand-in for Umeng share's SnsPlatform: a platform as shown on the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final SHARE_MEDIA media;
    public final String name;

    public SnsPlatform(SHARE_MEDIA media) {
        this.media = media;
        this.name = media.getDisplayName();
    }
}
