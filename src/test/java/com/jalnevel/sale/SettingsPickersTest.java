/*
 * Drives the system settings screen, its four list pickers and the password change under
 * Robolectric, against the app's local DAO tables and its preferences helper. localData seeds one
 * user, three branches, two suppliers and one customer, and each test counts or picks rows against
 * that seed. pick clicks a row and checks that the picker finished with RESULT_OK. pickFor chains
 * the settings screen, the started picker and receiveResult, so the settings screen gets real
 * picker data through its result path. Tests reopen a screen to prove that values were read back
 * from the preferences rather than kept in the first screen's views.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.UserDao;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.StorageListActivity;
import com.jalnevel.sale.ui.SupplyCustomerListActivity;
import com.jalnevel.sale.ui.SystemSettingActivity;
import com.jalnevel.sale.ui.TypeListActivity;
import com.jalnevel.sale.ui.UpdatePasswordActivity;
import com.jalnevel.sale.ui.UserListActivity;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jalnevel.sale.LoginMainTest.app;
import static com.jalnevel.sale.LoginMainTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System settings with its pickers and password, the four pickers on the local tables, and the password change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPickersTest {

    @After
    public void closeAll() {
        // Teardown goes through a fresh LoginMainTest instance, so whatever the login tests close
        // after each test is closed here the same way.
        new LoginMainTest().closeAll();
    }

    static DaoSession dao() {
        // The session and the preferences are fetched from the application singleton on every
        // call, so each test sees its own application's instances.
        return BaseApplication.getInstance().getDaoSession();
    }

    static PrefsHelper prefs() {
        return BaseApplication.getInstance().getPrefs();
    }

    /**
     * The counts asserted below come from this seed. The warehouse picker has 3 rows, the supplier
     * picker 2 ("S" rows) and the customer picker 1 ("C" row). User 1001 starts with password "1",
     * which the password test changes to "2".
     */
    static void localData() {
        User user = new User();
        user.setUser_no("1001");
        user.setUser_name("Op 1001");
        user.setUser_password("1");
        dao().getUserDao().insert(user);
        // Branches 02 and 03 share the leading characters searched for in the warehouse test, so
        // that search leaves 2 of the 3 rows. Insertion order puts 02 at position 1, which the
        // settings test picks.
        String[][] branches = {{"01", "总仓"}, {"02", "门店A"}, {"03", "门店B"}};
        for (String[] b : branches) {
            Branch branch = new Branch();
            branch.setBranch_no(b[0]);
            branch.setBranch_name(b[1]);
            dao().getBranchDao().insert(branch);
        }
        // The fifth argument is the "S" or "C" that the picker's type extra filters on. The "ygy"
        // search in the supplier test finds only S02 through the code fields that carry that text.
        dao().getSupcustDao().insert(new Supcust("S01", "甲供应", "jgy", "jgy", "S", "", "", "jgy"));
        dao().getSupcustDao().insert(new Supcust("S02", "乙供应", "ygy", "ygy", "S", "", "", "ygy"));
        dao().getSupcustDao().insert(new Supcust("C01", "丙客户", "bkh", "bkh", "C", "", "", "bkh"));
    }

    static List<String> rows(Activity screen, int list) {
        // Each row view is built from the adapter with a null convertView, so every position is
        // inflated on its own. Only the row count or the flattened text is compared.
        ListView view = screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            rows.add(texts(view.getAdapter().getView(i, null, view)));
        }
        return rows;
    }

    static String texts(View row) {
        StringBuilder out = new StringBuilder();
        Screens.texts(row, out);
        // Screens.texts collects the row's text into out. Trimming it and collapsing whitespace
        // runs lets a row compare as one string, so "  A \n B " becomes "A B".
        return out.toString().trim().replaceAll("\\s+", " ");
    }

    /** Clicks a row as the user does; the picker must close with RESULT_OK and the data is returned. */
    static Intent pick(Activity picker, int list, int row) {
        ListView view = picker.findViewById(list);
        // The position is passed as both position and id. The picker's listener must set its
        // result and finish at once, which the two asserts check before the result intent is
        // returned.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Opens the picker the settings screen asked for, picks a row and hands the result back. */
    static Intent pickFor(SystemSettingActivity settings, int opener, int list, int row, int request) {
        // The opener is clicked first so that the settings screen's startActivityForResult is
        // recorded. The request code is checked, the recorded intent is opened as a real activity,
        // and the picked data is sent back through receiveResult. The asked intent is returned so
        // that callers can check the extras the settings screen put on it.
        settings.findViewById(opener).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        Intent data = pick(open(asked.intent), list, row);
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return asked.intent;
    }

    static boolean on(SystemSettingActivity settings, int toggle) throws Exception {
        // The toggle's state is read from its private toggleOn field by reflection. This throws
        // NoSuchFieldException if the library's field is named differently.
        java.lang.reflect.Field field = com.zcw.togglebutton.ToggleButton.class.getDeclaredField("toggleOn");
        field.setAccessible(true);
        return field.getBoolean(settings.findViewById(toggle));
    }

    /**
     * TOGGLES and KEYS are parallel arrays: the toggle at index i is saved under KEYS[i]. A new
     * toggle needs its key at the same index, or the assertions compare the wrong pair.
     */
    static final int[] TOGGLES = {R.id.tb_write_db, R.id.tb_read_db, R.id.tb_LotManager, R.id.tb_RepeatBarcode,
            R.id.tb_UnkownGoods, R.id.tb_ChangePrice};
    static final String[] KEYS = {"SP_IS_WRITE_DB", "SP_IS_READ_DB", "SP_IS_Lot_Manager", "SP_IS_Repeat_Barcode",
            "SP_IS_Unkown_Goods", "SP_IS_Change_Price"};

    static SystemSettingActivity settings() {
        return (SystemSettingActivity) open(new Intent(app(), SystemSettingActivity.class));
    }

    @Test
    public void settingsSaveEachToggleAndPickedCodeAndShowThemAgain() throws Exception {
        localData();
        SystemSettingActivity settings = settings();
        boolean[] before = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) {
            // Each toggle's starting state is recorded before it is clicked, and the later asserts
            // expect the opposite. The test therefore holds whatever the defaults are.
            before[i] = on(settings, TOGGLES[i]);
            settings.findViewById(TOGGLES[i]).performClick();
        }
        // Picking row 1 gives branch 02 and supplier S02. Row 1 of the operator list is user 1001,
        // and row 0 of the customer list is C01. The request codes must match the ones the
        // settings screen starts each picker with.
        Intent storage = pickFor(settings, R.id.tv_remark1, R.id.lv_data, 1, 20010);
        // The default is true, so the assertion fails if the settings screen leaves the isFirst
        // extra out.
        assertFalse(storage.getBooleanExtra("isFirst", true));
        assertEquals("S", pickFor(settings, R.id.tv_remark2, R.id.lv_goods, 1, 2002).getStringExtra("type"));
        pickFor(settings, R.id.tv_remark3, R.id.lv_data, 1, 2003);
        assertEquals("C", pickFor(settings, R.id.tv_customer, R.id.lv_goods, 0, 2005).getStringExtra("type"));
        ((EditText) settings.findViewById(R.id.et_remark4)).setText(" R4 ");
        settings.findViewById(R.id.btn_save).performClick();
        // With the hidden purchase price left alone, saving shows the success toast directly and
        // no password dialog.
        assertEquals(settings.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < TOGGLES.length; i++) {
            assertEquals(KEYS[i], !before[i], prefs().getBoolean(KEYS[i]));
        }
        // The saved codes are joined with "|" so a single assert shows every value. The key
        // "SP_costomer" is spelled as the screen stores it.
        assertEquals("02|S02|1001|R4|C01", prefs().get("SP_branch") + "|" + prefs().get("SP_supply") + "|"
                + prefs().get("SP_user") + "|" + prefs().get("SP_REMARK4") + "|" + prefs().get("SP_costomer"));

        // A second screen can only show these values by loading them from the preferences.
        SystemSettingActivity again = settings();
        for (int i = 0; i < TOGGLES.length; i++) {
            assertEquals(KEYS[i], !before[i], on(again, TOGGLES[i]));
        }
        // The picked codes are shown in the et_ fields, not in the tv_ views that opened the
        // pickers.
        int[] fields = {R.id.et_remark1, R.id.et_remark2, R.id.et_remark3, R.id.et_remark4, R.id.et_customer};
        StringBuilder shown = new StringBuilder();
        for (int field : fields) {
            shown.append(((TextView) again.findViewById(field)).getText()).append('|');
        }
        assertEquals("02|S02|1001|R4|C01|", shown.toString());
    }

    @Test
    public void oneRightKeyPressAddsOneUnderscoreToEachCodeField() {
        SystemSettingActivity settings = settings();
        StringBuilder shown = new StringBuilder();
        for (int field : new int[] {R.id.et_branch, R.id.et_remark1, R.id.et_remark2, R.id.et_remark3, R.id.et_customer}) {
            EditText edit = settings.findViewById(field);
            edit.setText("a");
            // One down and up pair of DPAD_RIGHT must add exactly one underscore. "a__" would mean
            // both the down and the up event were handled.
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            shown.append(edit.getText()).append('|');
        }
        assertEquals("a_|a_|a_|a_|a_|", shown.toString());
    }

    static AlertDialog saveAsksPassword(SystemSettingActivity settings, String password) {
        settings.findViewById(R.id.btn_save).performClick();
        // The latest shown dialog is taken to be the password prompt that the save click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_exit)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the queued main-looper work, so the check, the toast and the save have
        // happened before the caller asserts.
        Screens.idle();
        return dialog;
    }

    @Test
    public void hidePurchasePriceChangesOnlyWithTheSettingsPassword() throws Exception {
        SystemSettingActivity settings = settings();
        // The toggle starts off, so one click turns it on before each save attempt.
        assertFalse(on(settings, R.id.tb_HidePrice));
        settings.findViewById(R.id.tb_HidePrice).performClick();
        saveAsksPassword(settings, "1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves sp_hide_inprice false, so nothing was saved.
        assertFalse(prefs().getBoolean("sp_hide_inprice"));

        // The toggle is not clicked again, so its on state survives the refused attempt and is
        // saved by the accepted password.
        saveAsksPassword(settings, "134679");
        assertEquals(settings.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("sp_hide_inprice"));
        // A freshly opened screen shows the toggle on, which it can only get from the saved
        // preference.
        assertTrue(on(settings(), R.id.tb_HidePrice));
    }

    @Test
    public void operatorAndTypeListsReturnThePickedRow() {
        localData();
        Activity users = open(new Intent(app(), UserListActivity.class).putExtra("isoperator", true));
        // The list has two rows although only one user is seeded. The seeded user is at position
        // 1.
        assertEquals(2, rows(users, R.id.lv_data).size());
        User user = pick(users, R.id.lv_data, 1).getParcelableExtra("user");
        assertEquals("1001", user.getUser_no());

        Activity types = open(new Intent(app(), TypeListActivity.class));
        assertEquals(types.getString(R.string.main_btn_scan3), rows(types, R.id.lv_data).get(2));
        // Row 2 both shows the main_btn_scan3 text and returns type 2, so the returned int matches
        // the clicked position.
        assertEquals(2, pick(types, R.id.lv_data, 2).getIntExtra("type", -1));
    }

    static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        // Rows are read right after the click, so the list must be filtered before performClick
        // returns.
        screen.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void warehouseListSearchesByNumberOrNameAndReturnsTheBranch() {
        localData();
        Activity storage = open(new Intent(app(), StorageListActivity.class).putExtra("isFirst", false));
        assertEquals(3, rows(storage, R.id.lv_data).size());
        // The text is matched against both name and number: the shared name prefix leaves 2 rows,
        // "03" leaves 1, and an empty search restores all 3.
        search(storage, "门店");
        assertEquals(2, rows(storage, R.id.lv_data).size());
        search(storage, "03");
        assertEquals(1, rows(storage, R.id.lv_data).size());
        search(storage, "");
        assertEquals(3, rows(storage, R.id.lv_data).size());
        search(storage, "03");
        // Positions count within the filtered list, so after searching "03" position 0 is branch
        // 03.
        Branch branch = pick(storage, R.id.lv_data, 0).getParcelableExtra("branch");
        assertEquals("03|门店B", branch.getBranch_no() + "|" + branch.getBranch_name());
    }

    @Test
    public void supplierAndCustomerListsShowTheirTypeSearchAndReturnTheRow() {
        localData();
        Activity suppliers = open(new Intent(app(), SupplyCustomerListActivity.class).putExtra("type", "S"));
        assertEquals(2, rows(suppliers, R.id.lv_goods).size());
        search(suppliers, "乙");
        assertEquals(1, rows(suppliers, R.id.lv_goods).size());
        search(suppliers, "S01");
        assertEquals(1, rows(suppliers, R.id.lv_goods).size());
        // A customer number gives 0 rows here, so the search stays within the type the picker was
        // opened with.
        search(suppliers, "C01");
        assertEquals(0, rows(suppliers, R.id.lv_goods).size());
        EditText text = suppliers.findViewById(R.id.et_text);
        text.setText("ygy");
        // The keyboard's search action filters the same way as the search button.
        text.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, rows(suppliers, R.id.lv_goods).size());
        Supcust picked = pick(suppliers, R.id.lv_goods, 0).getParcelableExtra("supcust");
        assertEquals("S02", picked.getSupcust_no());

        Activity customers = open(new Intent(app(), SupplyCustomerListActivity.class).putExtra("type", "C"));
        assertEquals(1, rows(customers, R.id.lv_goods).size());
        assertEquals("C01", ((Supcust) pick(customers, R.id.lv_goods, 0).getParcelableExtra("supcust")).getSupcust_no());
    }

    static String storedPassword() {
        // The password is read straight from the user table, so the asserts see what was written,
        // not what the screen shows.
        return dao().getUserDao().queryBuilder().where(UserDao.Properties.User_no.eq("1001")).unique().getUser_password();
    }

    static void change(Activity screen, String old, String fresh, String confirm, String toast) {
        ((EditText) screen.findViewById(R.id.et_pwd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_pwd_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_user_pwd)).setText(confirm);
        ((android.support.v7.app.AppCompatActivity) screen).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeChecksOldNewAndConfirmationThenUpdatesTheUser() {
        localData();
        // Logging in as 1001 first makes that user the current one, so the password screen changes
        // that user's row.
        Activity login = LoginMainTest.login("1001", "1");
        login.findViewById(R.id.btn_log).performClick();
        LoginMainTest.next(login);
        Activity screen = open(new Intent(app(), UpdatePasswordActivity.class));
        ((View) screen.findViewById(R.id.iv_direction).getParent()).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_password).getVisibility());

        // Three refused changes come first: a wrong old password, an empty new password, and a
        // confirmation that differs from the new one. After all three the stored password is still
        // "1". The valid change then stores "2" and collapses the panel to GONE.
        change(screen, "9", "2", "2", screen.getString(R.string.toast_psw_error));
        change(screen, "1", "", "", screen.getString(R.string.toast_reg_psw_less));
        change(screen, "1", "2", "3", screen.getString(R.string.toast_reg_psw_same));
        assertEquals("1", storedPassword());
        change(screen, "1", "2", "2", screen.getString(R.string.toast_modify_success));
        assertEquals("2", storedPassword());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_password).getVisibility());
    }
}
