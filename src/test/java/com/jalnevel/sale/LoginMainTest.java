/*
 * Drives login, the main screen's grid, keys, Back and menu, and the boot receiver through real
 * activity lifecycles. open() keeps every started screen's controller in a shared static list, so
 * each new screen pauses and stops the ones it covers and destroys finished ones, as the system
 * would. closeAll tears them all down after each test and clears both collections, so screens must
 * be started through open or next. login() starts from the app's launch intent and steps to the
 * login screen; main() logs in as 000000 to reach the main screen.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.GoodsQueryActivity;
import com.jalnevel.sale.ui.LoginActivity;
import com.jalnevel.sale.ui.MainActivity;
import com.jalnevel.sale.ui.OtherActivity;
import com.jalnevel.sale.ui.QueryActivity;
import com.jalnevel.sale.ui.SQLConnectActivity;
import com.jalnevel.sale.ui.ScanActivity;
import com.jalnevel.sale.ui.SplashActivity;
import com.jalnevel.sale.ui.SystemSettingActivity;
import com.jalnevel.skbrt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the main screen's grid, keys and Back, the slide-out menu and the start at boot. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainTest {

    /**
     * Controllers in start order, shared by open, next and closeAll.
     */
    static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();
    /**
     * Controllers already paused and stopped; Set.add returns false on a repeat, so pause and stop
     * run at most once per controller.
     */
    static final java.util.Set<ActivityController<? extends Activity>> STOPPED = new java.util.HashSet<>();

    /** Starts a screen as the system does; the screen it covers is paused and stopped, a finished one destroyed. */
    static Activity open(Intent intent) {
        for (ActivityController<? extends Activity> c : OPEN) {
            Activity a = c.get();
            // A live screen is stopped only the first time a later screen covers it.
            if (!a.isDestroyed() && STOPPED.add(c)) {
                c.pause().stop();
            }
            // A screen that called finish is destroyed when the next one opens.
            if (a.isFinishing() && !a.isDestroyed()) {
                c.destroy();
            }
        }
        try {
            // The class comes from the intent's component, so the intent must name an explicit
            // component.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Added after setup so the loop above never stops the screen being opened.
            OPEN.add(c);
            // Runs work the new screen posted while starting.
            Screens.idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fails with the screen's description when nothing was started; otherwise opens the started
     * intent.
     */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + Screens.describe(from), intent);
        return open(intent);
    }

    @After
    public void closeAll() {
        for (ActivityController<? extends Activity> c : OPEN) {
            // Already destroyed controllers are skipped; others are stopped at most once, then
            // destroyed.
            if (!c.get().isDestroyed()) {
                if (STOPPED.add(c)) {
                    c.pause().stop();
                }
                c.destroy();
            }
        }
        // Clearing both collections keeps one test's screens from leaking into the next.
        OPEN.clear();
        STOPPED.clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Activity login(String number, String password) {
        // Stored before the splash starts, so the app already finds a server address.
        BaseApplication.getInstance().getPrefs().putString("SP_SQL_IP", "127.0.0.1");
        // The launch intent opens the splash, and next() opens whatever it starts, which must be
        // the login screen.
        Activity login = next(open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())));
        assertEquals(LoginActivity.class, login.getClass());
        // A null number leaves the fields as the screen filled them, used to check the saved
        // number.
        if (number != null) {
            ((EditText) login.findViewById(R.id.et_username)).setText(number);
            ((EditText) login.findViewById(R.id.et_password)).setText(password);
        }
        return login;
    }

    static void localUser(String number, String password) {
        User user = new User();
        user.setUser_no(number);
        // The name is asserted later as the current user's name after login.
        user.setUser_name("Op " + number);
        user.setUser_password(password);
        BaseApplication.getInstance().getDaoSession().getUserDao().insert(user);
    }

    static void press(Activity activity, int key) {
        // Down and up both go through, then idle runs any posted work.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        Screens.idle();
    }

    @Test
    public void localUserLogsInWithEnterOnceAndIsRemembered() {
        localUser("1001", "1");
        Activity login = login("1001", "1");
        EditText password = login.findViewById(R.id.et_password);
        password.requestFocus();
        // Enter from the password field logs in without pressing the button.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.idle();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A second start would mean Enter logged in twice.
        assertNull("one press, one main screen", shadowOf(login).getNextStartedActivity());
        assertEquals("1001", BaseApplication.getInstance().getPrefs().getString("SP_USER_NO"));
        assertEquals("Op 1001", BaseApplication.getInstance().getCurrentUser().getUser_name());
    }

    @Test
    public void adminLogsInAndAnEmptyNumberStaysWithTheFieldsError() {
        Activity login = login("", "000000");
        // An empty number puts an error on the number field and starts nothing.
        login.findViewById(R.id.btn_log).performClick();
        assertEquals(login.getString(R.string.toast_log_phone_error),
                ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_username)).setText("000000");
        login.findViewById(R.id.btn_log).performClick();
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void loginShowsTheSavedNumberAndRefusesAWrongPasswordEvenForTheAdministrator() {
        localUser("1001", "1");
        BaseApplication.getInstance().getPrefs().putString("SP_USER_NO", "1001");
        Activity login = login(null, null);
        // The saved number fills the number field and the password stays empty.
        assertEquals("1001|", ((EditText) login.findViewById(R.id.et_username)).getText() + "|"
                + ((EditText) login.findViewById(R.id.et_password)).getText());
        // A wrong password for a local user and two wrong passwords for the administrator number.
        String[][] refused = {{"1001", "2"}, {"000000", "808080808080"}, {"000000", "1"}};
        for (String[] typed : refused) {
            ((EditText) login.findViewById(R.id.et_username)).setText(typed[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(typed[1]);
            login.findViewById(R.id.btn_log).performClick();
            assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void remoteLoginShowsItsDialogConnectsClosesItAndLogsIn() {
        new ShopDatabase("shop_i4_login").pointAppAt();
        // Makes login check against the server database set up just above.
        BaseApplication.getInstance().getPrefs().putBoolean("SP_IS_READ_DB", true);
        localUser("1001", "1");
        LoginActivity login = (LoginActivity) login("1001", "1");
        login.findViewById(R.id.btn_log).performClick();
        // The progress dialog is showing right after the click, before the connection completes.
        assertTrue(login.progressDialog.isShowing());
        // The dialog closes only when the connection work finishes, so the test waits for it.
        Screens.until(() -> !login.progressDialog.isShowing());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class, next(login).getClass());
        assertEquals("1001", BaseApplication.getInstance().getPrefs().getString("SP_USER_NO"));
    }

    static MainActivity main() {
        Activity login = login("000000", "000000");
        login.findViewById(R.id.btn_log).performClick();
        return (MainActivity) next(login);
    }

    static void networkOff() {
        // A null active network makes the main screen's network checks fail.
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Grid order matches the digit keys: button i answers KEYCODE_1 + i.
     */
    static final int[] GRID = {R.id.btn_Scan1, R.id.btn_Scan2, R.id.btn_Scan3, R.id.btn_Scan4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    @Test
    public void eachButtonAndDigitKeyOpensItsScreen() {
        networkOff();
        MainActivity main = main();
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            continue; // drops the login's start of this screen
        }
        // Null entries, indexes 5 and 7, start nothing with the network off and show a toast
        // instead.
        Class<?>[] screens = {ScanActivity.class, ScanActivity.class, ScanActivity.class, OtherActivity.class,
                QueryActivity.class, null, SystemSettingActivity.class, null, GoodsQueryActivity.class};
        for (int i = 0; i < 9; i++) {
            for (int way = 0; way < 2; way++) {
                ShadowToast.reset();
                if (way == 0) {
                    main.findViewById(GRID[i]).performClick();
                } else {
                    // The second pass repeats each case with the matching digit key.
                    press(main, KeyEvent.KEYCODE_1 + i);
                }
                ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
                if (screens[i] == null) {
                    assertNull(started);
                    // Index 5 shows the Wi-Fi error string; index 7 shows the literal message.
                    assertEquals(i == 5 ? main.getString(R.string.toast_wifi_error) : "不能连接到网络，不能更新",
                            ShadowToast.getTextOfLatestToast());
                    continue;
                }
                assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
                if (i == 6) {
                    // Only the settings screen is checked for request code 7002.
                    assertEquals(7002, started.requestCode);
                }
                if (i < 3) {
                    // The first three buttons pass optype 0, 1 and 2.
                    assertEquals(i, started.intent.getIntExtra("optype", -1));
                }
                if (i < 3 || i == 8) {
                    // The scan buttons and the goods look-up pass their button text as the title.
                    assertEquals(((Button) main.findViewById(GRID[i])).getText().toString(), started.intent.getStringExtra("title"));
                }
            }
        }
    }

    /**
     * Returns the 1-based position of the one red button, or 0 if none; a second red button fails
     * the assertion.
     */
    static int highlighted(MainActivity main) {
        int found = 0;
        for (int i = 0; i < 9; i++) {
            if (((Button) main.findViewById(GRID[i])).getCurrentTextColor() == Color.RED) {
                assertEquals("one highlight", 0, found);
                found = i + 1;
            }
        }
        return found;
    }

    @Test
    public void dpadMovesTheHighlightRoundTheGridWithWrapAround() {
        networkOff();
        MainActivity main = main();
        assertEquals(1, highlighted(main));
        // Up and down wrap within a column of the 3×3 grid, so 1 up is 7; left and right wrap
        // along the whole 1..9 order, so 1 left is 9 and 9 right is 1.
        int[][] moves = {{KeyEvent.KEYCODE_DPAD_UP, 7}, {KeyEvent.KEYCODE_DPAD_DOWN, 1}, {KeyEvent.KEYCODE_DPAD_LEFT, 9},
                {KeyEvent.KEYCODE_DPAD_RIGHT, 1}, {KeyEvent.KEYCODE_DPAD_DOWN, 4}, {KeyEvent.KEYCODE_DPAD_RIGHT, 5},
                {KeyEvent.KEYCODE_DPAD_UP, 2}, {KeyEvent.KEYCODE_DPAD_LEFT, 1}};
        for (int[] move : moves) {
            press(main, move[0]);
            assertEquals(move[1], highlighted(main));
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsExitsAndTheCountStartsAgainAfter() throws Exception {
        networkOff();
        MainActivity main = main();
        // The private counter is read by reflection to see when the window for a second press has
        // ended.
        java.lang.reflect.Field count = MainActivity.class.getDeclaredField("backPressCount");
        count.setAccessible(true);
        press(main, KeyEvent.KEYCODE_BACK);
        assertEquals(main.getString(R.string.toast_press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waits until the counter returns to 0; the next Back then counts as a first press again.
        Screens.until(() -> {
            try {
                return count.getInt(main) == 0;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        ShadowToast.reset();
        press(main, KeyEvent.KEYCODE_BACK);
        assertEquals(main.getString(R.string.toast_press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press within the window finishes the main screen.
        press(main, KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }

    static void menu(MainActivity main, int item) {
        ListView list = main.findViewById(R.id.lv_menu);
        // Clicks with the adapter's own view for that position, then runs posted work.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        Screens.idle();
    }

    @Test
    public void menuOpensSettingsAndConnectionReconnectsAndLogsOut() throws Exception {
        // Gives the connection items a reachable database.
        new ShopDatabase("shop_i4_menu").pointAppAt();
        MainActivity main = main();
        ListView list = main.findViewById(R.id.lv_menu);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(main.getString(R.string.menu_logout), list.getAdapter().getItem(3));

        menu(main, 0);
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(main, 1);
        Intent connection = shadowOf(main).getNextStartedActivity();
        assertEquals(SQLConnectActivity.class.getName(), connection.getComponent().getClassName());
        // The connection screen is opened with "forget" false.
        assertFalse(connection.getBooleanExtra("forget", true));

        // Waits for the connection made in the background, then closes and drops it so the next
        // item must reconnect.
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        BaseApplication.getInstance().getConnection().close();
        BaseApplication.getInstance().setConnection(null);
        menu(main, 2);
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        // Item 2 makes a new, open connection.
        assertFalse(BaseApplication.getInstance().getConnection().isClosed());

        menu(main, 3);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.sure_log_out), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The left button confirms logout: the dialog closes, main finishes and login opens.
        dialog.findViewById(R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, next(main).getClass());
    }

    @Test
    public void bootOpensTheSplashOnlyWithAutoStart() {
        // Without auto-start the boot broadcast starts nothing.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        BaseApplication.getInstance().getPrefs().putBoolean("SP_AUTO_START", true);
        // With SP_AUTO_START set, the same broadcast opens the splash.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
