/*
 * Checks the settings screen: the cache size, clearing the cache, and the version and update
 * check. The first test writes a file into the app cache, confirms the clear in a dialog and
 * checks the size and the files afterwards. The second test raises the server's version code to
 * trigger the update dialog and resets it in a finally block, then checks the up-to-date answer
 * and the offline answer.
 */
package com.mitalio.acty.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSetActivityTest extends AppTestBase {

    private static String text(UserSetActivity set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCacheSizeAndVersionAndClearsTheCache() throws Exception {
        // A 2048-byte file in the cache is shown as 2.00KB.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "pictures"))) {
            out.write(new byte[2048]);
        }
        UserSetActivity set = start(UserSetActivity.class, null);
        assertEquals("2.00KB", text(set, R.id.activity_userset_dataclear_num));
        assertEquals("1.0", text(set, R.id.activity_userset_version));
        set.findViewById(R.id.activity_userset_dataclear).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing only happens after the positive button of the confirm dialog; idling the main
        // looper lets its result and toast arrive.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功！", toast());
        // Once cleared, the size is shown as 0KB without decimals and the cache directory is
        // empty.
        assertEquals("0KB", text(set, R.id.activity_userset_dataclear_num));
        assertEquals(0, cache.listFiles().length);
        // A second clear with nothing cached shows a toast instead of the dialog.
        set.findViewById(R.id.activity_userset_dataclear).performClick();
        assertEquals("没有缓存要清空", toast());
    }

    @Test
    public void checksForAnUpdate() throws Exception {
        UserSetActivity set = start(UserSetActivity.class, null);
        // A server version code of 2, above the app's, makes the check open the 发现新版本 dialog with
        // no toast. It is set back to 1 in the finally block.
        server.setVersionCode(2);
        try {
            set.findViewById(R.id.activity_userset_dataupdate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(notice.isShowing());
            assertEquals("发现新版本", shadowOf(notice).getTitle().toString());
            assertNull(toast());
        } finally {
            server.setVersionCode(1);
        }
        // With equal version codes the check only shows the up-to-date toast.
        set.findViewById(R.id.activity_userset_dataupdate).performClick();
        assertEquals("已经是最新版本", toast());
        offline(() -> {
            set.findViewById(R.id.activity_userset_dataupdate).performClick();
            assertEquals("检查更新失败", toast());
        });
    }
}
