/*
 * Walks the settings screen once. It seeds the image cache with a file of known size and checks
 * the size and version shown. It then clears the cache through the confirmation dialog, checks the
 * customer service dial intent, opens the about page and finally signs out.
 */
package com.welbelio.zhuoban.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.welbelio.zhuoban.AppTest;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static com.welbelio.zhuoban.mine.MineTabTest.mineTab;
import static com.welbelio.zhuoban.mine.MineTabTest.open;
import static com.welbelio.zhuoban.mine.MineTabTest.shown;
import static com.welbelio.zhuoban.mine.MineTabTest.tap;
import static com.welbelio.zhuoban.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {

    @Test
    public void settingsClearTheCacheDialAboutAndSignOut() throws Exception {
        // The file sits in Glide's photo cache directory, so the screen counts it in the cache
        // size it shows.
        File cached = new File(Glide.getPhotoCacheDir(BaseApplication.getContext()), "cached.0");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 1536 × 1024 bytes is 1.5 MB; the regex below allows 1.5 to 1.9M, so other cached
            // files can add to the total.
            f.setLength(1536 * 1024);
        }
        SettingActivity setting = open(mineTab(MEMBER_PHONE), R.id.right, SettingActivity.class);
        assertTrue(text(setting, R.id.cache).matches("1\\.[5-9]M"));
        assertEquals("V1.0", text(setting, R.id.tv_version));

        click(setting.findViewById(R.id.clearCacha));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The label reads 0.0M at once, but the file may be deleted later, hence the wait for the
        // file on the next line.
        assertEquals("0.0M", text(setting, R.id.cache));
        waitUntil("disk cache cleared", () -> !cached.exists());

        Intent dial = tap(setting, R.id.ll_customerservice);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());

        AboutUsActivity about = open(setting, R.id.ll_about, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals("V1.0", text(about, R.id.tv_version));

        assertTrue(shown(setting, R.id.out));
        // Signing out must both finish the screen and clear the login state.
        click(setting.findViewById(R.id.out));
        assertTrue(setting.isFinishing());
        assertFalse(BaseApplication.isLogin());
    }
}
