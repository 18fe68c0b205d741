package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.bean.Bills;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.LoginActivity;
import com.jalnevel.sale.ui.MainActivity;
import com.jalnevel.sale.ui.OtherActivity;
import com.jalnevel.sale.ui.SQLConnectActivity;
import com.jalnevel.sale.ui.SQLConnectActivity2;
import com.jalnevel.sale.ui.StorageListActivity;
import com.jalnevel.sale.ui.SupplyCustomerListActivity;
import com.jalnevel.sale.ui.UserListActivity;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The connection screen, the reconnect, the sync and the server-mode pickers against the MariaDB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSyncTest {

    /**
     * Controllers for every activity this test opened, whether through open() or built directly.
     * close() looks a screen up here. JUnit makes a new instance for each test, so the list starts
     * empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A screen that returned its pick goes away (stopped, so its listeners leave the bus) as on a device. */
    private void close(Activity screen) {
        // Screens are matched by identity. A screen that was never recorded here is left
        // untouched, and nothing is reported.
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) {
                // Removing during the for-each is fine only because the method returns right away,
                // so the iterator is never advanced again.
                opened.remove(c);
                c.pause().stop().destroy();
                return;
            }
        }
    }

    /**
     * The success path: MySQL with an empty password and this test's database, a successful
     * connection test, the second warehouse picked from the list, then save. Save leads to
     * LoginActivity and stores seven settings.
     */
    @Test
    public void connectionScreenChoosesMySqlTestsPicksWarehouseAndSavesThenGoesToLogin() {
        // Each test names its own database, so seeded rows never leak between tests.
        ShopDatabase shop = new ShopDatabase("shop_i5_conn");
        shop.exec("insert into v_QR_Branch values ('0001', '总仓', 'zc'), ('0002', '门店', 'md')");
        SQLConnectActivity screen = connectionScreen(true);
        chooseMySql(screen, "", shop.name);
        // Picking MySQL fills in port 3306 and hides the ll_db row.
        assertEquals("3306", text(screen, R.id.et_port));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_db).getVisibility());

        byText(screen, "测试连接").performClick();
        // The connection test runs off the main thread, so the status label is polled rather than
        // read once.
        Screens.until(() -> "连接成功".equals(text(screen, R.id.tv_connect)));

        rowButton(screen, R.id.tv_number).performClick();
        // The warehouse button starts the list for a result. The test waits until that request is
        // queued, then takes it, expecting request code 2002.
        Screens.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2002, pick.requestCode);
        // Robolectric only records started activities and does not launch them, so the list is
        // opened here from the captured intent.
        Activity list = open(pick.intent);
        assertEquals("[总仓, 门店]", rows((ListView) list.findViewById(R.id.lv_data)).toString());
        // Row 1 is 门店, seeded with number 0002, which is what the saved settings must show.
        clickRow((ListView) list.findViewById(R.id.lv_data), 1);
        close(list);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("门店", text(screen, R.id.tv_number));

        byText(screen, "保存").performClick();
        Screens.until(screen::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
        // The settings are joined with "|" so one assertion shows all of them. The password is not
        // part of this check.
        assertEquals("MySQL|127.0.0.1|3306|root|" + shop.name + "|0002|门店", prefs.getString("SP_SQL_TYPE") + "|"
                + prefs.getString("SP_SQL_IP") + "|" + prefs.getString("SP_SQL_PORT") + "|" + prefs.getString("SP_SQL_USER")
                + "|" + prefs.getString("SP_SQL_DBNAME") + "|" + prefs.getString("SP_SQL_STORAGE") + "|"
                + prefs.getString("SP_DEFAULT_STORAGE_NAME"));
        // Saving also leaves a live connection on the application.
        assertTrue(BaseApplication.getInstance().getConnection() != null);
    }

    @Test
    public void connectionScreenReportsWrongPasswordRefusedPortAndEmptyAddressAndSavesNothing() {
        // The failure paths: a refused login, a refused port and an empty address. None of them
        // may store settings or leave a connection.
        SQLConnectActivity screen = connectionScreen(true);
        chooseMySql(screen, "wrong", "mysql");
        byText(screen, "测试连接").performClick();
        // The label flips to 连接失败 only after the background attempt fails, hence the wait.
        Screens.until(() -> "连接失败".equals(text(screen, R.id.tv_connect)));

        // The warehouse is typed straight into its field. Save then goes on to a connection
        // attempt, which fails: the 数据库连接失败 toast appears and the screen stays open.
        type(screen, R.id.tv_number, "总仓");
        byText(screen, "保存").performClick();
        Screens.until(() -> "数据库连接失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        // getString returns "" for a key that was never written, so an empty address means save
        // stored nothing.
        assertEquals("", BaseApplication.getInstance().getPrefs().getString("SP_SQL_IP"));

        type(screen, R.id.et_password, "");
        type(screen, R.id.et_port, "1");
        // The status label is cleared first. Otherwise the wait below would be met at once by the
        // earlier 连接失败, before the port-1 attempt had finished.
        type(screen, R.id.tv_connect, "");
        byText(screen, "测试连接").performClick();
        Screens.until(() -> "连接失败".equals(text(screen, R.id.tv_connect)));

        type(screen, R.id.et_ip, "");
        byText(screen, "测试连接").performClick();
        // This toast is read with no wait, so the empty-address check runs on the click itself,
        // before any background work starts.
        assertEquals("服务器IP不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getInstance().getConnection());
    }

    /**
     * The second connection screen: an empty address blocks save, and a filled form is stored as
     * typed, including the password, which the first screen's save does not check.
     */
    @Test
    public void alternativeConnectionScreenSavesTheTypedFieldsAndTheWarehouseNumber() {
        PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
        Activity screen = open(new Intent(BaseApplication.getInstance(), SQLConnectActivity2.class).putExtra("forget", false));
        type(screen, R.id.et_ip, "");
        byText(screen, "保存").performClick();
        assertEquals("服务器IP不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", prefs.getString("SP_SQL_IP"));

        chooseMySql(screen, "secret", "shop");
        type(screen, R.id.tv_number, "B07");
        byText(screen, "保存").performClick();
        // isFinishing is checked straight after the click with no polling, so this screen saves
        // and closes without waiting for a connection.
        assertTrue(screen.isFinishing());
        assertEquals("MySQL|127.0.0.1|3306|root|secret|shop|B07", prefs.getString("SP_SQL_TYPE") + "|" + prefs.getString("SP_SQL_IP")
                + "|" + prefs.getString("SP_SQL_PORT") + "|" + prefs.getString("SP_SQL_USER") + "|" + prefs.getString("SP_SQL_PASSWORD")
                + "|" + prefs.getString("SP_SQL_DBNAME") + "|" + prefs.getString("SP_SQL_STORAGE"));
    }

    /**
     * Each field gets "a" and then one DPAD_RIGHT down/up pair. The expected text shows exactly
     * one character per pair: "." in the address and password fields, "_" in the database name and
     * warehouse fields.
     */
    @Test
    public void oneRightKeyPressAddsOneDotOrUnderscoreOnBothConnectionScreens() {
        Activity[] screens = {connectionScreen(true),
                open(new Intent(BaseApplication.getInstance(), SQLConnectActivity2.class).putExtra("forget", false))};
        for (Activity screen : screens) {
            int[] fields = {R.id.et_ip, R.id.et_password, R.id.tv_dbName, R.id.tv_number};
            for (int field : fields) {
                type(screen, field, "a");
                View view = screen.findViewById(field);
                // Both halves of the press are sent, so a screen that acted on both would show two
                // characters and fail the check.
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            }
            assertEquals("a.|a.|a_|a_", text(screen, fields[0]) + "|" + text(screen, fields[1]) + "|"
                    + text(screen, fields[2]) + "|" + text(screen, fields[3]));
        }
    }

    /**
     * The database button lists the server's databases in a dialog. Picking this test's database
     * fills the name field and leaves the warehouse field empty.
     */
    @Test
    public void databaseListShowsTheServersDatabasesAndThePickFillsTheField() {
        ShopDatabase shop = new ShopDatabase("shop_i5_list");
        SQLConnectActivity screen = connectionScreen(true);
        chooseMySql(screen, "", shop.name);
        // The list's row (ll_db) is the SQL Server one; the screen hides it for MySQL, whose name is typed.
        rowButton(screen, R.id.tv_dbName).performClick();
        // The dialog's list view appears only after the names come back, so the latest dialog is
        // polled until lv_content exists.
        Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_content) != null);
        ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        // indexOf gives -1 when the name is missing. The assertion message then prints every row
        // that was shown.
        int at = rows(names).indexOf(shop.name);
        assertTrue(rows(names).toString(), at >= 0);
        clickRow(names, at);
        assertEquals(shop.name, text(screen, R.id.tv_dbName));
        assertEquals("", text(screen, R.id.tv_number));
    }

    @Test
    public void syncFromTheMainScreenReconnectsToMySqlAndReplacesTheLocalTables() throws Exception {
        // A full sync from the main screen: the local tables must end up holding exactly the
        // server's rows.
        ShopDatabase shop = new ShopDatabase("shop_i5_sync");
        // Goods are seeded for warehouses 0001 and 0002. The expected result keeps only 6901,
        // which belongs to 0001.
        shop.exec("insert into v_QR_User values ('101', '张三', '1', 'zs')",
                "insert into v_QR_Goods (branch_no, Barcode, item_no, unit, Goodsname, outprice, inprice) values "
                        + "('0001', '6901', 'A1', '个', '可乐', 3, 2), ('0002', '6902', 'A2', '个', '雪碧', 3, 2)",
                "insert into v_QR_Vendor values ('V1', '供应商甲', 'gys')",
                "insert into v_QR_Customer values ('C1', '客户乙', 'kh')",
                "insert into v_QR_Branch values ('0001', '总仓', 'zc')",
                "insert into v_QR_Bills (BillType, BillNo, item_no, barcode, goodsname) values ('1', 'XS01', 'A1', '6901', '可乐')");
        shop.pointAppAt();
        DaoSession dao = BaseApplication.getInstance().getDaoSession();
        // A local bill OLD is stored before the sync. It is missing from the expected set, which
        // shows the sync replaces the bills table rather than adding to it.
        Bills old = new Bills();
        old.setBillNo("OLD");
        dao.getBillsDao().insert(old);

        MainActivity main = (MainActivity) open(new Intent(BaseApplication.getInstance(), MainActivity.class));
        // The screen reconnects from the saved settings (resetOptions) as it opens.
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        assertTrue(BaseApplication.getInstance().getConnection().getMetaData().getURL().startsWith("jdbc:mysql://127.0.0.1:3306/"));

        // Key 6 on the main screen starts the sync, and the progress dialog must be showing at
        // once.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Screens.until(() -> !progress.isShowing());
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // Each step posts a Result of its own: the main thread, reading them late, sees the end only once.
        assertEquals(1, ShadowToast.shownToastCount());
        // The DaoSession's cached entities are dropped so that loadAll reads the rows the sync
        // wrote, not objects held from before.
        dao.clear();
        // A TreeSet sorts the rows and removes duplicates, giving one stable string for all
        // tables. Supplier rows come out as type S and customer rows as type C.
        TreeSet<String> local = new TreeSet<>();
        for (User u : dao.getUserDao().loadAll()) local.add("user " + u.getUser_no() + " " + u.getUser_name());
        for (Goods g : dao.getGoodsDao().loadAll()) local.add("goods " + g.getBarcode() + " " + g.getGoodsname());
        for (Supcust s : dao.getSupcustDao().loadAll()) local.add("supcust " + s.getType() + " " + s.getSupcust_no() + " " + s.getSupcust_name());
        for (Branch b : dao.getBranchDao().loadAll()) local.add("branch " + b.getBranch_no() + " " + b.getBranch_name());
        for (Bills b : dao.getBillsDao().loadAll()) local.add("bill " + b.getBillType() + " " + b.getBillNo() + " " + b.getGoodsname());
        assertEquals("[bill 1 XS01 可乐, branch 0001 总仓, goods 6901 可乐, supcust C C1 客户乙, supcust S V1 供应商甲, user 101 张三]",
                local.toString());
    }

    /**
     * Main syncs once, then the connection screen, opened from the menu, saves warehouse 0002. The
     * next sync must replace the goods with that warehouse's goods only.
     */
    @Test
    public void syncAfterTheConnectionScreenSavedAnotherWarehouseTakesThatWarehousesGoods() {
        ShopDatabase shop = new ShopDatabase("shop_i5_branch");
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, Goodsname) values ('0001', '6901', '可乐'), ('0002', '6902', '雪碧')",
                "insert into v_QR_Branch values ('0001', '总仓', 'zc'), ('0002', '门店', 'md')");
        shop.pointAppAt();
        // Main is built directly so the controller stays at hand for the pause/stop and
        // start/resume below. It is still recorded in opened.
        ActivityController<?> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        syncByKey6(main.get());
        // Main is paused and stopped while the connection screen sits on top, as on a device.
        main.pause().stop();

        SQLConnectActivity screen = connectionScreen(false);
        rowButton(screen, R.id.tv_number).performClick();
        Screens.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity list = open(pick.intent);
        // Row 1 is the second warehouse, 0002.
        clickRow((ListView) list.findViewById(R.id.lv_data), 1);
        close(list);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        byText(screen, "保存").performClick();
        Screens.until(screen::isFinishing);
        close(screen);

        // Main returns to the foreground before the second sync.
        main.start().resume();
        syncByKey6(main.get());
        DaoSession dao = BaseApplication.getInstance().getDaoSession();
        dao.clear();
        // 6902 is 0002's only item, and a count of 1 shows nothing from 0001's earlier sync
        // remains.
        assertEquals("6902", dao.getGoodsDao().loadAll().get(0).getBarcode());
        assertEquals(1, dao.getGoodsDao().count());
    }

    /**
     * Presses key 6 and waits for the progress dialog to close.
     */
    private static void syncByKey6(Activity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        // The dialog is fetched right after the key press. This relies on the sync showing it
        // synchronously; otherwise the wait would watch an older dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.until(() -> !progress.isShowing());
    }

    /**
     * On the other-functions screen, the first sync press with no connection only starts
     * connecting. The next press performs the sync.
     */
    @Test
    public void syncFromOtherFunctionsConnectsOnTheFirstPressAndSyncsOnTheNext() {
        ShopDatabase shop = new ShopDatabase("shop_i5_other");
        shop.exec("insert into v_QR_Bills (BillType, BillNo, item_no, barcode, goodsname) values ('0', 'CG01', 'A1', '6901', '可乐')");
        shop.pointAppAt();
        // This screen syncs over Wi-Fi only.
        shadowOf((ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity other = open(new Intent(BaseApplication.getInstance(), OtherActivity.class));
        // The button is found by its string resource's text, which must appear exactly once on the
        // screen.
        View sync = byText(other, other.getString(R.string.main_btn_sync));
        sync.performClick();
        // This toast is read with no wait, so it comes straight from the click.
        assertEquals("正在连接数据库，请稍后重试", ShadowToast.getTextOfLatestToast());
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);

        sync.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Screens.until(() -> !progress.isShowing());
        DaoSession dao = BaseApplication.getInstance().getDaoSession();
        dao.clear();
        Bills bill = dao.getBillsDao().loadAll().get(0);
        // A bill of type 0 must arrive with its number and goods name.
        assertEquals("0 CG01 可乐", bill.getBillType() + " " + bill.getBillNo() + " " + bill.getGoodsname());
    }

    @Test
    public void syncWithoutAConnectionSaysSoAndTriesToConnect() {
        // The saved settings point at port 1, so every connection attempt is refused.
        PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
        prefs.putString("SP_SQL_TYPE", "MySQL");
        prefs.putString("SP_SQL_IP", "127.0.0.1");
        prefs.putString("SP_SQL_PORT", "1");
        prefs.putString("SP_SQL_USER", "root");
        MainActivity main = (MainActivity) open(new Intent(BaseApplication.getInstance(), MainActivity.class));
        Screens.until(() -> "数据库连接失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The earlier failure toast is cleared. The next wait can then only be met by the attempt
        // that the key press triggers.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        assertEquals("正在连接数据库，请稍后重试", ShadowToast.getTextOfLatestToast());
        Screens.until(() -> "数据库连接失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No bills arrive when the connection fails.
        assertEquals(0, BaseApplication.getInstance().getDaoSession().getBillsDao().count());
    }

    /**
     * With SP_IS_READ_DB set, the user and warehouse pickers list this test's server rows. The
     * warehouse search narrows the list, and a tap returns the chosen row in the result intent.
     */
    @Test
    public void operatorAndWarehousePickersListTheServersRowsAndSearch() {
        ShopDatabase shop = new ShopDatabase("shop_i5_pick");
        shop.exec("insert into v_QR_User values ('101', '张三', '1', 'zs'), ('102', '李四', null, 'ls')",
                "insert into v_QR_Branch values ('0001', '总仓', 'zc'), ('0002', '门店', 'md')");
        shop.pointAppAt();
        readFromServer();
        Activity users = open(new Intent(BaseApplication.getInstance(), UserListActivity.class));
        ListView userRows = (ListView) users.findViewById(R.id.lv_data);
        // Rows load in the background, so the test waits for the adapter to fill.
        Screens.until(() -> userRows.getAdapter().getCount() > 0);
        assertEquals("[张三, 李四]", rows(userRows).toString());
        clickRow(userRows, 1);
        // Row 1 is 李四, whose number is 102. It comes back as the user extra.
        assertEquals("102", ((User) shadowOf(users).getResultIntent().getParcelableExtra("user")).getUser_no());
        close(users);

        Activity branches = open(new Intent(BaseApplication.getInstance(), StorageListActivity.class).putExtra("isFirst", false));
        ListView branchRows = (ListView) branches.findViewById(R.id.lv_data);
        Screens.until(() -> branchRows.getAdapter().getCount() > 0);
        assertEquals("[总仓, 门店]", rows(branchRows).toString());
        // Searching for 门 leaves only 门店. That is asserted right after the click, with no wait.
        type(branches, R.id.et_text, "门");
        branches.findViewById(R.id.btn_search).performClick();
        assertEquals("[门店]", rows(branchRows).toString());
        clickRow(branchRows, 0);
        // Row 0 of the filtered list is 门店, number 0002.
        assertEquals("0002", ((Branch) shadowOf(branches).getResultIntent().getParcelableExtra("branch")).getBranch_no());
    }

    @Test
    public void supplierAndCustomerPickersListTheServersRowsAndSearch() {
        ShopDatabase shop = new ShopDatabase("shop_i5_supcust");
        // SQL's doubled quote stores the name Joe's, which checks that a quote passes through the
        // list and the search.
        shop.exec("insert into v_QR_Vendor values ('V1', '供应商甲', 'gysj'), ('V2', '批发行', 'pfh'), ('V3', 'Joe''s', 'joe')",
                "insert into v_QR_Customer values ('C1', '客户乙', 'khy')");
        shop.pointAppAt();
        readFromServer();
        Activity vendors = open(new Intent(BaseApplication.getInstance(), SupplyCustomerListActivity.class).putExtra("type", "S"));
        ListView vendorRows = (ListView) vendors.findViewById(R.id.lv_goods);
        Screens.until(() -> vendorRows.getAdapter().getCount() > 0);
        assertEquals("[供应商甲, 批发行, Joe's]", rows(vendorRows).toString());
        // The keyword goes to MySQL as a value, so a backslash before its quote is only LIKE's escape.
        type(vendors, R.id.et_text, "Joe\\'s");
        vendors.findViewById(R.id.btn_search).performClick();
        Screens.until(() -> vendorRows.getAdapter().getCount() == 1);
        assertEquals("V3", ((Supcust) vendorRows.getAdapter().getItem(0)).getSupcust_no());
        // The name 批发行 does not contain "pf", but its third column pfh does. The search must
        // therefore match on that column as well.
        type(vendors, R.id.et_text, "pf");
        vendors.findViewById(R.id.btn_search).performClick();
        Screens.until(() -> vendorRows.getAdapter().getCount() == 1);
        clickRow(vendorRows, 0);
        Supcust picked = shadowOf(vendors).getResultIntent().getParcelableExtra("supcust");
        assertEquals("S V2 批发行", picked.getType() + " " + picked.getSupcust_no() + " " + picked.getSupcust_name());
        close(vendors);

        Activity customers = open(new Intent(BaseApplication.getInstance(), SupplyCustomerListActivity.class).putExtra("type", "C"));
        ListView customerRows = (ListView) customers.findViewById(R.id.lv_goods);
        // Only the one customer row appears, even though three vendors exist in the same database.
        Screens.until(() -> customerRows.getAdapter().getCount() == 1);
        assertEquals("C1", ((Supcust) customerRows.getAdapter().getItem(0)).getSupcust_no());
    }

    /**
     * Initialise runs on the menu-opened screen with only saved settings and no connection. It
     * must empty the local scans and leave one user row.
     */
    @Test
    public void initialiseEmptiesTheLocalScansAndKeepsTheAdministrator() {
        DaoSession dao = BaseApplication.getInstance().getDaoSession();
        ScanInfo scan = new ScanInfo();
        scan.setSheet_no("S1");
        scan.setBarcode("6901");
        // A scan row is stored so that its removal can be seen.
        dao.getScanInfoDao().insert(scan);
        PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
        prefs.putString("SP_SQL_TYPE", "MySQL");
        prefs.putString("SP_SQL_IP", "127.0.0.1");
        prefs.putString("SP_SQL_PORT", "3306");
        prefs.putString("SP_SQL_DBNAME", "shop");
        SQLConnectActivity screen = connectionScreen(false);
        byText(screen, "初始化").performClick();
        // Completion is toasted at once on the click, with no wait.
        assertEquals("初始化完成", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao.getScanInfoDao().count());
        assertEquals(1, dao.getUserDao().count());
    }

    // ---- helpers: the user's hands on the screens

    private Activity open(Intent intent) {
        // Builds the activity class named in the intent's component, so the intent must be
        // explicit. setup() runs the lifecycle through to resumed.
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(c);
            // The looper runs until idle, so work posted during startup finishes before the caller
            // reads the screen.
            Screens.idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be found is rethrown unchecked so that the test fails.
            throw new IllegalStateException(e);
        }
    }

    /** The settings screen's "read from the server" switch, which a first start turns off. */
    private static void readFromServer() {
        BaseApplication.getInstance().getPrefs().putBoolean("SP_IS_READ_DB", true);
    }

    /** The connection screen as the splash (forget) or the menu opens it. */
    private SQLConnectActivity connectionScreen(boolean forget) {
        return (SQLConnectActivity) open(new Intent(BaseApplication.getInstance(), SQLConnectActivity.class).putExtra("forget", forget));
    }

    /** Picks MySQL in the type chooser and types this machine's server, the password and the database name. */
    private static void chooseMySql(Activity screen, String password, String db) {
        screen.findViewById(R.id.tv_type).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        clickRow(types, rows(types).indexOf("MySQL"));
        assertEquals("MySQL", text(screen, R.id.tv_type));
        type(screen, R.id.et_ip, "127.0.0.1");
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_name, db);
    }

    /**
     * Sets the text as if it were typed, so any text listeners on the field run.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The "选择" button at the end of a field's row. */
    private static View rowButton(Activity a, int field) {
        // This assumes the pick button is the last child of the field's parent layout.
        ViewGroup row = (ViewGroup) a.findViewById(field).getParent();
        return row.getChildAt(row.getChildCount() - 1);
    }

    private static View byText(Activity a, String label) {
        List<View> found = new ArrayList<>();
        find(a.findViewById(android.R.id.content), label, found);
        // Exactly one view may carry the label. The label serves as the failure message.
        assertEquals(label, 1, found.size());
        return found.get(0);
    }

    private static void find(View v, String label, List<View> found) {
        // contentEquals compares against the view's CharSequence, so styled text matches as plain
        // characters.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        // The search is depth-first through every child, so views nested in layouts are found too.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), label, found);
            }
        }
    }

    /** What each row of a list shows (its first text). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convert view builds each row fresh, so off-screen rows are read as
            // well.
            View row = list.getAdapter().getView(i, null, list);
            out.add(firstText(row));
        }
        return out;
    }

    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // Depth-first again: the first non-empty text found becomes the row's label.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = firstText(((ViewGroup) v).getChildAt(i));
            if (s != null && !s.isEmpty()) {
                return s;
            }
        }
        // Returns null when no text is found. rows() would then hold a null for that row.
        return null;
    }

    private static void clickRow(ListView list, int position) {
        // The clicked row is built fresh, and its position also serves as the item id, which is
        // enough for listeners that only use the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The looper is idled so that the click's result, a finish or a filled field, is in place
        // when the caller checks.
        Screens.idle();
    }
}
