/*
 * Robolectric tests drive the file-format settings screen, the other-functions menu and the
 * goods-information picker through their views, then check the app's local tables with
 * GoodsImportExportTest.rows. The format test edits rows on the import and export tabs and pauses
 * the activity, which is when the assertions expect the edits in FILE_FORMAT. It resumes before
 * each further step so that the next pause saves again. The sync and server-search tests point the
 * app at a ShopDatabase and wait with Screens.until for the connection the app opens by itself.
 * The static helpers at the end insert goods, reach a tab's list, type into a row and find a
 * button by its text.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.bean.FileFormat;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.ExportFormatActivity;
import com.jalnevel.sale.ui.GoodsQueryActivity;
import com.jalnevel.sale.ui.InformationActivity;
import com.jalnevel.sale.ui.OtherActivity;
import com.jalnevel.sale.ui.PrintActivity;
import com.jalnevel.sale.ui.PrintActivity3;
import com.jalnevel.sale.ui.PrintSettingActivity;
import com.jalnevel.sale.ui.QueryActivity;
import com.jalnevel.sale.ui.ScanActivity;
import com.jalnevel.skbrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file-format settings, other-functions and goods-information screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {


    /**
     * Rows 101 and 102 hold the import tab's first two fields. The assertions expect each row as
     * its five columns joined by "|", so "分隔符|,|0|20|Y" is the title, format string, import
     * position, import length and flag.
     */
    static final String IMPORT_ROWS = "select CTITLE, C_FORMAT_STR, NIMPORTNO, NIMPORT_LEN, BIMPORTFLAG from FILE_FORMAT where _id in (101, 102)";

    @Test
    public void formatScreenSavesTheUsersEditsAndResetRestoresTheTabsDefaults() {
        ActivityController<ExportFormatActivity> controller = Robolectric.buildActivity(ExportFormatActivity.class).setup();
        Screens.idle();
        ExportFormatActivity screen = controller.get();
        ListView in = list(screen, 0);
        // The import tab shows 19 fields, while the export tab checked below shows 20.
        assertEquals(19, in.getAdapter().getCount());
        assertEquals("FILETYPE", ((android.widget.TextView) in.getChildAt(0).findViewById(R.id.tv_cfieldName)).getText().toString());
        edit(in.getChildAt(0), R.id.et_ctitle, "类型");
        edit(in.getChildAt(1), R.id.et_cFormatStr, "Tab");
        // On the import tab the fields with export ids land in NIMPORTNO, NIMPORT_LEN and
        // BIMPORTFLAG, and the checkbox click turns the flag from Y to N, as the assertion after
        // the pause shows.
        edit(in.getChildAt(1), R.id.et_nexportno, "5");
        edit(in.getChildAt(1), R.id.et_nexportLen, "8");
        ((CheckBox) in.getChildAt(1).findViewById(R.id.ckb_bexportflag)).performClick();
        // Nothing is checked before the pause, because the edits are expected in FILE_FORMAT only
        // once the screen pauses.
        controller.pause();
        assertEquals(Arrays.asList("类型|TXT|0|20|Y", "分隔符|Tab|5|8|N"), GoodsImportExportTest.rows(IMPORT_ROWS));

        controller.resume();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.idle();
        ListView out = list(screen, 1);
        assertEquals(20, out.getAdapter().getCount());
        edit(out.getChildAt(0), R.id.et_ctitle, "导出类型");
        // Submit resets only the tab on show: row 0 goes back to "文件类型" with the reset_success
        // toast, while rows 101 and 102 keep the import edits.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        Screens.idle();
        assertEquals("文件类型", ((EditText) out.getChildAt(0).findViewById(R.id.et_ctitle)).getText().toString());
        controller.pause();
        assertEquals(Arrays.asList("文件类型"), GoodsImportExportTest.rows("select CTITLE from FILE_FORMAT where _id = 1"));
        // The import rows still hold the user's edits, so the export-tab reset left them alone.
        assertEquals(Arrays.asList("类型|TXT|0|20|Y", "分隔符|Tab|5|8|N"), GoodsImportExportTest.rows(IMPORT_ROWS));

        controller.resume();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Back on tab 0, submit restores that tab's defaults, so the separator row returns to ","
        // with 0, 20 and Y.
        screen.findViewById(R.id.btn_submit).performClick();
        controller.pause();
        assertEquals(Arrays.asList("文件类型|TXT|0|20|Y", "分隔符|,|0|20|Y"), GoodsImportExportTest.rows(IMPORT_ROWS));

        FileFormat row = BaseApplication.getInstance().getDaoSession().getFileFormatDao().load(102L);
        // The copy read back through ScanBillTest.parcelled must keep the id, title, sequence, and
        // both the import and export positions and lengths, so any field dropped from the
        // Parcelable write or read breaks the equality.
        FileFormat copy = ScanBillTest.parcelled(new Intent().putExtra("format", row)).getParcelableExtra("format");
        assertEquals("102|分隔符|" + row.getNseqno() + "|0|20|" + row.getNexportno() + "|" + row.getNexportLen(), copy.getId() + "|" + copy.getCtitle()
                + "|" + copy.getNseqno() + "|" + copy.getNimportno() + "|" + copy.getNimportLen() + "|" + copy.getNexportno() + "|" + copy.getNexportLen());

        controller.resume();
        // After recreate the old views are gone, so the list is fetched again from the new screen.
        // The reset still acts on tab 0 there, and the stored rows stay at the defaults.
        screen = controller.recreate().get();
        Screens.idle();
        in = list(screen, 0);
        edit(in.getChildAt(0), R.id.et_ctitle, "类型");
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.idle();
        assertEquals("文件类型", ((EditText) in.getChildAt(0).findViewById(R.id.et_ctitle)).getText().toString());
        controller.pause();
        assertEquals(Arrays.asList("文件类型|TXT|0|20|Y", "分隔符|,|0|20|Y"), GoodsImportExportTest.rows(IMPORT_ROWS));
    }

    @Test
    public void otherScreenButtonsAndKeysOpenTheirScreensAndTheDpadMovesTheHighlight() {
        // Each row of the table holds a button id, the screen it must start and the optype extra
        // it must carry. A 0 also matches an intent with no optype, since getIntExtra defaults to
        // 0.
        OtherActivity other = (OtherActivity) Screens.start(new Intent().setComponent(Screens.component(OtherActivity.class)));
        Object[][] buttons = {{R.id.btn_Scan1, ScanActivity.class, 10}, {R.id.btn_Scan2, ScanActivity.class, 11},
                {R.id.btn_Scan3, ScanActivity.class, 13}, {R.id.btn_Scan4, PrintActivity.class, 0},
                {R.id.btn_5, PrintActivity3.class, 0}, {R.id.btn_6, PrintSettingActivity.class, 0},
                {R.id.btn_7, QueryActivity.class, 0}, {R.id.btn_8, GoodsQueryActivity.class, 0},
                {R.id.btn_9, InformationActivity.class, 0}};
        for (int i = 0; i < buttons.length; i++) {
            Button button = other.findViewById((Integer) buttons[i][0]);
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only what
            // the last click or key started.
            Intent started = shadowOf(other).getNextStartedActivity();
            assertEquals(((Class<?>) buttons[i][1]).getName(), started.getComponent().getClassName());
            assertEquals(buttons[i][2], started.getIntExtra("optype", 0));
            // Only the first six entries also answer a number key: KEYCODE_1 + i gives keys 1 to 6
            // for btn_Scan1 through btn_6.
            if (i < 6) {
                other.onKeyDown(KeyEvent.KEYCODE_1 + i, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1 + i));
                started = shadowOf(other).getNextStartedActivity();
                assertEquals(((Class<?>) buttons[i][1]).getName(), started.getComponent().getClassName());
                assertEquals(buttons[i][2], started.getIntExtra("optype", 0));
            }
        }
        int[] keys = {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN};
        // The four moves form a loop: left lands on btn_6, up on btn_Scan3, right on btn_Scan4 and
        // down back on btn_Scan1.
        int[] highlighted = {R.id.btn_6, R.id.btn_Scan3, R.id.btn_Scan4, R.id.btn_Scan1};
        for (int i = 0; i < keys.length; i++) {
            other.onKeyDown(keys[i], new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            assertEquals(Color.RED, ((Button) other.findViewById(highlighted[i])).getCurrentTextColor());
            // (i + 3) % 4 names the button reached by the previous key, which must turn white
            // again; for i = 0 it wraps to btn_Scan1.
            assertEquals(Color.WHITE, ((Button) other.findViewById(highlighted[(i + 3) % 4])).getCurrentTextColor());
        }
    }

    @Test
    public void otherScreenSyncConnectsFirstThenShowsProgressAndClosesIt() {
        ShopDatabase shop = new ShopDatabase("shop_i9_sync");
        // The item_no in the shop's view is expected to arrive in GOODS as ITEM_SUBID.
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, item_no, Goodsname) values ('0001', '6911', 'S11', '面包')");
        shop.pointAppAt();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity other = Screens.start(new Intent().setComponent(Screens.component(OtherActivity.class)));
        Button sync = button(other, R.string.main_btn_sync);
        // This first click comes before the app has a connection, so it only shows the connecting,
        // retry-later toast.
        sync.performClick();
        assertEquals("正在连接数据库，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Waits for the connection the app opens by itself; only the second click then runs the
        // sync.
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        sync.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog closing marks the end of the sync, and the goods row is checked only
        // after that.
        Screens.until(() -> !progress.isShowing());
        assertEquals(Arrays.asList("6911|S11|面包"), GoodsImportExportTest.rows("select BARCODE, ITEM_SUBID, GOODSNAME from GOODS"));
    }

    @Test
    public void goodsInformationListsSearchesByScanAndTextAndReturnsTheRow() {
        goods("6921", "G1", "苹果", "1kg");
        goods("6922", "G2", "香蕉", "500g");
        goods("6923", "G3", "苹果汁", "1L");
        InformationActivity info = (InformationActivity) Screens.start(new Intent().setComponent(Screens.component(InformationActivity.class)));
        ListView list = info.findViewById(R.id.lv_goods);
        // All three local goods must appear before any search.
        Screens.until(() -> list.getAdapter().getCount() == 3);
        // A scan broadcast puts the code into the search field and filters the list to the one
        // matching row.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanEvent.ACTION).putExtra(ScanEvent.EXTRA_CODE, "6922"));
        Screens.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("6922", ((EditText) info.findViewById(R.id.et_text)).getText().toString());
        // The searches match on item code, name and spec: "G3" finds one row, "苹果" finds both 苹果
        // and 苹果汁, and "500g" finds 香蕉's spec, which leaves 6922 for the click below.
        for (String text : new String[] {"G3", "苹果", "500g"}) {
            ((EditText) info.findViewById(R.id.et_text)).setText(text);
            info.findViewById(R.id.btn_search).performClick();
            Screens.until(() -> list.getAdapter().getCount() == (text.equals("苹果") ? 2 : 1));
        }
        assertEquals("6922", ((Goods) list.getAdapter().getItem(0)).getBarcode());
        // Picking a row finishes the screen with RESULT_OK and the Goods as the "result" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("6922", shadowOf(info).getResultIntent().<Goods>getParcelableExtra("result").getBarcode());
    }

    @Test
    public void goodsInformationSearchesTheServerWhenReadingFromTheDatabase() {
        // This local row must not show: with SP_IS_READ_DB set, the list starts empty and the
        // search returns only the shop's row.
        goods("6931", "L1", "本地货", "");
        ShopDatabase shop = new ShopDatabase("shop_i9_info");
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, item_no, Goodsname, spec) values "
                + "('*', '6932', 'R2', '远程饼干', '200g'), ('*', '6933', 'R3', '远程牛奶', '1L')");
        shop.pointAppAt();
        BaseApplication.getInstance().getPrefs().putBoolean("SP_IS_READ_DB", true);
        InformationActivity info = (InformationActivity) Screens.start(new Intent().setComponent(Screens.component(InformationActivity.class)));
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        ListView list = info.findViewById(R.id.lv_goods);
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) info.findViewById(R.id.et_text)).setText("饼干");
        info.findViewById(R.id.btn_search).performClick();
        // "饼干" matches only 远程饼干, whose item_no R2 comes back as item_subid.
        Screens.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("R2", ((Goods) list.getAdapter().getItem(0)).getItem_subid());
        // No dialog may be left showing once the server search is done.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Inserts one row into the app's local GOODS table through the DAO session, leaving the other
     * Goods fields at their defaults.
     */
    static void goods(String barcode, String itemSubid, String name, String spec) {
        Goods goods = new Goods();
        goods.setBarcode(barcode);
        goods.setItem_subid(itemSubid);
        goods.setGoodsname(name);
        goods.setSpec(spec);
        BaseApplication.getInstance().getDaoSession().getGoodsDao().insert(goods);
    }

    /**
     * Returns the root view of the fragment at index tab in the support fragment manager, which
     * these tests read as that tab's list. It throws if there are fewer fragments or if that root
     * is not a ListView.
     */
    static ListView list(Activity screen, int tab) {
        return (ListView) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Types into a row's field and leaves it, as a user moving on to the next field. */
    static void edit(View row, int id, String text) {
        EditText field = row.findViewById(id);
        // Focus is taken before the text changes and dropped after, so whatever the row does when
        // the field loses focus sees the new text.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    static Button button(Activity screen, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, and
        // the first match is taken. get(0) throws if nothing matches, and the cast fails if the
        // match is not a Button.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
