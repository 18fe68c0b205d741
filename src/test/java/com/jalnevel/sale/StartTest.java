/*
 * Checks the app's start under Robolectric. The first start writes default rows into the SQLite
 * file at AppConstants.dbPath, and running onCreate again adds nothing. The launched screen is the
 * connection screen or the login screen, depending on whether a server address is saved. On an
 * unsupported device model a message dialog appears and its button closes the splash.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.LoginActivity;
import com.jalnevel.sale.ui.SQLConnectActivity;
import com.jalnevel.skbrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartWritesTheDefaultsOnceIntoTheSdCardDatabase() {
        // The file already exists when the test body runs, because the application's onCreate ran
        // before the test.
        assertTrue(new File(AppConstants.dbPath).isFile());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, count(db, "select count(*) from USER where USER_NO = '000000' and USER_PASSWORD = '000000'"));
        int formats = count(db, "select count(*) from FILE_FORMAT");
        assertTrue(formats > 0);

        // Running onCreate a second time imitates a later start. Unchanged counts, with USER still
        // at 1, show that the defaults are written only once.
        BaseApplication.getInstance().onCreate();
        assertEquals(1, count(db, "select count(*) from USER"));
        assertEquals(formats, count(db, "select count(*) from FILE_FORMAT"));
        db.close();
    }

    @Test
    public void freshInstallReachesTheConnectionScreen() {
        Activity screen = Screens.launch();
        assertEquals(SQLConnectActivity.class, screen.getClass());
        // On a fresh install the connection screen is opened with forget set to true.
        assertTrue(screen.getIntent().getBooleanExtra("forget", false));
    }

    @Test
    public void savedServerAddressReachesLogin() {
        // Saving only the server address is enough to skip the connection screen.
        BaseApplication.getInstance().getPrefs().putString("SP_SQL_IP", "127.0.0.1");
        assertEquals(LoginActivity.class, Screens.launch().getClass());
    }

    @Test
    public void unsupportedDeviceShowsTheMessageAndItsButtonCloses() {
        // With the model set to "Pixel", the splash shows the criterion message and does not
        // finish until the dialog's left button is clicked.
        ShadowBuild.setModel("Pixel");
        Activity splash = Screens.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.main_criterion),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    static int count(SQLiteDatabase db, String sql) {
        // The queries are count(*) aggregates, which always return one row, so moving to the first
        // row and reading column 0 gives the number. The cursor is closed before returning.
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }
}
