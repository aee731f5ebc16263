// Stand-in for Umeng share's ShareAction: the share board, and the share itself, which fails because no
// platform app is installed on this device.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Imitates Umeng's ShareAction: the setters store values that open and share read, and share never
 * sends content but always ends in onError, unlike Umeng.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = {};
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** 分享面板: 列出各平台名字, 点一个就关掉面板并交给面板回调 */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].getDisplayName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
                    }
                })
                .show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** 平台应用不在, 分享在发出内容之前就失败了 */
    public ShareAction withMedia(UMWeb media) {
        // Unlike Umeng, the media is dropped here, not attached to the share.
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** 直接在调用线程里依次回调 onStart 和 onError */
    public void share() {
        callback.onStart(platform);
        callback.onError(platform, new Throwable(platform.getDisplayName() + " app not installed"));
    }
}
