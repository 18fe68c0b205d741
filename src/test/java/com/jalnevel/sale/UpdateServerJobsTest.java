/*
 * Runs the update check, the package download, the script-file download and the SQL loader against
 * an HTTP server started in-process on a free port. Before each test SP_UPDATE_URL is pointed at
 * that server. serve writes files under folder/<softtype>, the directory the server answers from.
 * The work runs off the main thread, so tests wait with Screens.until before they assert.
 * encrypted builds script files with the app's own DES key and IV so that its decryptor accepts
 * them. connectScreen gives every loader test a fresh MySQL database.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.jalnevel.sale.app.AppConfig;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.FileBean;
import com.jalnevel.sale.task.SqlScriptTask;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.DownloadSqlActivity;
import com.jalnevel.sale.ui.MainActivity;
import com.jalnevel.sale.ui.SQLConnectActivity;
import com.jalnevel.sale.util.DesCipher;
import com.jalnevel.sale.util.FileDecryptor;
import com.jalnevel.skbrt.R;
import com.jalnevel.stubs.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check, the script download and the SQL script loader against the update-server
 * stand-in (stubs/updateserver) on a free local port, the app's SP_UPDATE_URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2") // a sandbox of its own, for the platform set below
public class UpdateServerJobsTest {

    static {
        // On the handheld (Dalvik) Retrofit hands its replies to the main thread; it tells by the VM's
        // name, so its platform is made here as on the handheld, in this class's own sandbox.
        String vm = System.getProperty("java.vm.name");
        // Retrofit's Platform chooses its platform when the class initialises, so it is loaded
        // here while the property says Dalvik. The finally block restores the real name even if
        // loading fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The file list and the scripts are written as GB2312 bytes, so their Chinese text must be
     * encoded the same way here.
     */
    static final Charset GB2312 = Charset.forName("GB2312");
    final Application app = RuntimeEnvironment.getApplication();
    File folder;
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Android does this for every app that targets N or later: a file:// Uri may not leave the app.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        folder = Files.createTempDirectory("updateserver").toFile();
        // Port 0 lets the system choose a free port, and the real port is read back for the URL.
        server = UpdateServer.start(folder, 0);
        BaseApplication.getInstance().getPrefs().putString("SP_UPDATE_URL",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/invoice/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The server is stopped with no delay before its folder is deleted.
        HandheldApplication.wipe(folder);
    }

    void serve(int softtype, String name, byte[] bytes) throws Exception {
        // The softtype number is the directory name. The tests use 1 for the version file and
        // packages and 2 for the script list and script files. An existing file is overwritten.
        File dir = new File(folder, String.valueOf(softtype));
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), bytes);
    }

    /** A script as the integration files carry it: GB2312 text, DES-encrypted with the app's cipher, as hex. */
    static byte[] encrypted(String script) throws Exception {
        // Creating a DesCipher first makes sure its static key and IV are set before they are read
        // by reflection with a null instance.
        new DesCipher();
        Field key = DesCipher.class.getDeclaredField("key"), iv = DesCipher.class.getDeclaredField("iv");
        key.setAccessible(true);
        iv.setAccessible(true);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, (Key) key.get(null), (AlgorithmParameterSpec) iv.get(null));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(script.getBytes(GB2312))) {
            // Each ciphertext byte becomes two lowercase hex digits, for example 0x0a becomes
            // "0a", so the file is twice the ciphertext's length.
            hex.append(String.format("%02x", b));
        }
        return hex.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static String entry(String name, String first, String second, String dlf, String dlf2, String remark) {
        // The JSON is built by plain concatenation with no escaping, so values must not contain
        // quotes or backslashes.
        return "{\"name\":\"" + name + "\",\"firstName\":\"" + first + "\",\"secondName\":\"" + second
                + "\",\"DLF\":\"" + dlf + "\",\"DLF2\":\"" + dlf2 + "\",\"remark\":\"" + remark + "\"}";
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView remark = (TextView) row.findViewById(R.id.tv_remark);
            // The remark is appended only when its view is visible. An entry "V6 对接" with remark
            // "商业版" therefore shows as "V6 对接(商业版)", because the row's remark text includes the
            // parentheses.
            rows.add(((TextView) row.findViewById(R.id.id_treenode_label)).getText()
                    + (remark.getVisibility() == View.VISIBLE ? remark.getText().toString() : ""));
        }
        return rows;
    }

    static void click(ListView list, int position) {
        // The click passes a null view, so the list's listener must work from the position alone.
        list.performItemClick(null, position, position);
        Screens.idle();
    }

    static void waitForToast(String text) {
        // showedToast looks at every toast shown since the last reset, not only the latest one.
        Screens.until(() -> ShadowToast.showedToast(text));
    }

    MainActivity mainScreen() {
        return (MainActivity) Screens.start(new Intent(app, MainActivity.class));
    }

    static void press(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Screens.idle();
    }

    SQLConnectActivity connectScreen(String database) {
        // The database and the connection preferences are set before the screen starts, so it
        // opens with them already saved.
        new ShopDatabase(database).pointAppAt();
        return (SQLConnectActivity) Screens.start(new Intent(app, SQLConnectActivity.class).putExtra("forget", false));
    }

    /** Presses the connection screen's "load SQL" button and picks the given choice of its list. */
    static void loadSql(SQLConnectActivity screen, int choice) {
        screen.findViewById(R.id.btn_setupSQL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv_content)).performItemClick(null, choice, choice);
        Screens.idle();
    }

    @Test
    public void key8FindsANewerPackageDownloadsItAndHandsItToTheInstaller() throws Exception {
        // The version file ends with CRLF, and the package name in it must still be recognised as
        // newer.
        serve(1, "appks.txt", "ksbrt_V1.1.apk\r\n".getBytes(StandardCharsets.US_ASCII));
        byte[] apk = new byte[40000];
        // The package content is arbitrary, but it is compared byte for byte after the download.
        Arrays.fill(apk, (byte) 7);
        serve(1, "ksbrt_V1.1.apk", apk);
        MainActivity main = mainScreen();

        press(main, KeyEvent.KEYCODE_8);
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("有新版本更新", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        offer.findViewById(R.id.btn_left).performClick();
        // The install intent is the last step of the download, so waiting for it also waits for
        // the file to be written.
        Screens.until(() -> shadowOf(main).peekNextStartedActivity() != null);

        Dialog download = ShadowDialog.getLatestDialog();
        // The progress dialog ends at 100 and is dismissed, not left on screen.
        assertEquals(100, ((CircleProgress) download.findViewById(R.id.circle_progress)).getProgress());
        assertFalse(download.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppConstants.dbFolder, "ksbrt_V1.1.apk").toPath()));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The installer is handed a content:// Uri that the app's FileProvider resolves to the package.
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("ksbrt_V1.1.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void updateOffersOnlyAHigherVersionAndReportsWhatFails() throws Exception {
        MainActivity main = mainScreen();
        // None of these names is higher than the installed version, so each check ends in the same
        // toast and no offer dialog.
        for (String name : new String[]{"ksbrt_V1.0.apk", "ksbrt_V0.9.9.apk", "ksbrt_V0.10.apk"}) {
            serve(1, "appks.txt", name.getBytes(StandardCharsets.US_ASCII));
            press(main, KeyEvent.KEYCODE_8);
            waitForToast("已是最新版本");
            // The reset stops a toast from the previous round from satisfying the next wait.
            ShadowToast.reset();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        serve(1, "appks.txt", "ksbrt_V1.0.1.apk".getBytes(StandardCharsets.US_ASCII));
        press(main, KeyEvent.KEYCODE_8);
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        // The package it names is missing on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        waitForToast("下载失败：ksbrt_V1.0.1.apk");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed download leaves no partial package in dbFolder.
        assertFalse(new File(AppConstants.dbFolder, "ksbrt_V1.0.1.apk").exists());

        // A missing version file gives the bare failure toast. A stopped server gives the same
        // toast followed by a colon and the error.
        new File(new File(folder, "1"), "appks.txt").delete();
        press(main, KeyEvent.KEYCODE_8);
        waitForToast("检查更新失败");
        server.stop(0);
        press(main, KeyEvent.KEYCODE_8);
        Screens.until(() -> ShadowToast.getTextOfLatestToast().startsWith("检查更新失败："));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without an active network the check is refused before any request, so the toast is
        // already there when the click returns. The button takes the same path as key 8.
        main.findViewById(R.id.btn_8).performClick();
        assertEquals("不能连接到网络，不能更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadChoiceShowsTheChannelsFilesAndSavesTheChosenOneAsDbDlf() throws Exception {
        byte[] script = encrypted("create table t_QR_a (id int)\r\nGO\r\n");
        // Both entries share their first and second names, so the list builds a three-level tree
        // with the two entries as leaves under one second-level node. Only v6.DLF is served.
        serve(2, "list.txt", ("[" + entry("V6 对接", "ksbrt", "思迅", "v6.DLF", "SQL", "商业版") + ","
                + entry("V8", "ksbrt", "思迅", "v8.DLF", "SQL", "") + "]").getBytes(GB2312));
        serve(2, "v6.DLF", script);
        SQLConnectActivity connect = connectScreen("shop_i10_download");

        loadSql(connect, 1);
        Intent started = shadowOf(connect).getNextStartedActivityForResult().intent;
        assertEquals(DownloadSqlActivity.class.getName(), started.getComponent().getClassName());
        Activity files = Screens.start(started);
        ListView list = (ListView) files.findViewById(R.id.lv_data);
        Screens.until(() -> list.getAdapter().getCount() > 0);
        // At first only the top level shows. Clicking row 0 expands it, and clicking row 1 expands
        // the second-level node. Row 2 is then the first leaf, and clicking it downloads v6.DLF.
        assertEquals(Arrays.asList("ksbrt"), rows(list));
        click(list, 0);
        click(list, 1);
        assertEquals(Arrays.asList("ksbrt", "思迅", "V6 对接(商业版)", "V8"), rows(list));
        click(list, 2);
        Screens.until(() -> new File(AppConstants.dbFile).exists());
        // After the file appears, one more idle lets the screen save the chosen entry, show its
        // toast and finish.
        Screens.idle();

        // The downloaded file is stored still encrypted, exactly as served. The chosen entry is
        // kept as JSON under DOWN_SOFT_FILE_INFO.
        assertArrayEquals(script, Files.readAllBytes(new File(AppConstants.dbFile).toPath()));
        assertEquals("v6.DLF", JSON.parseObject(BaseApplication.getInstance().getPrefs()
                .getString("DOWN_SOFT_FILE_INFO"), FileBean.class).getDLF());
        assertTrue(ShadowToast.showedToast("下载成功"));
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        shadowOf(connect).receiveResult(started, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        // Once the result arrives, the connection screen shows the chosen entry's name and goes on
        // to load the script, which ends in the load-failure toast.
        assertEquals("V6 对接", ((TextView) connect.findViewById(R.id.tv_version)).getText().toString());
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("加载失败:"));
    }

    @Test
    public void fileTreeSkipsPackageOnlyNamesAndAMissingFileFailsTheDownload() throws Exception {
        // The entry whose DLF2 equals AppConfig.downloadKey is left out of the tree, so only the
        // other two first names show.
        serve(2, "list.txt", ("[" + entry("新包", "apk", "a", "k.apk", AppConfig.downloadKey, "") + ","
                + entry("V6", "ksbrt", "思迅", "gone.DLF", "SQL", "") + ","
                + entry("T1", "other", "天", "t.DLF", "SQL", "") + "]").getBytes(GB2312));
        Activity files = Screens.start(new Intent(app, DownloadSqlActivity.class).putExtra("flag", 1));
        ListView list = (ListView) files.findViewById(R.id.lv_data);
        Screens.until(() -> list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("ksbrt", "other"), rows(list));
        click(list, 0);
        click(list, 1);
        // Row 2 is the leaf of the second-level node after the two expansions. Its gone.DLF is not
        // served, the failure toast names the local db.DLF, and the screen stays open.
        click(list, 2);
        waitForToast("下载失败：db.DLF");
        assertFalse(new File(AppConstants.dbFile).exists());
        assertFalse(files.isFinishing());
    }

    @Test
    public void loadSqlRunsTheDecryptedScriptAndEndsInTheScreensFailureMessageOnMariaDb() throws Exception {
        // The script is written encrypted to dbFile, where the loader's choice 0 reads it.
        Files.write(new File(AppConstants.dbFile).toPath(), encrypted("create table t_QR_a (id int)\r\nGO\r\n"));
        SQLConnectActivity connect = connectScreen("shop_i10_load");

        loadSql(connect, 0);
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("加载失败:"));
        // MariaDB rejects the first T-SQL statement (if exists … drop view v_QR_messages).
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("SQL syntax"));
        // After a failure the progress dialog is closed and no decrypted copy is left at
        // dbBackupFile.
        assertFalse(connect.progressDialog.isShowing());
        assertFalse(new File(AppConstants.dbBackupFile).exists());
    }

    @Test
    public void loadSqlWithoutAFileOrWithAnUnencryptedOneSaysSo() throws Exception {
        SQLConnectActivity connect = connectScreen("shop_i10_nofile");
        loadSql(connect, 0);
        // With no script file the toast appears before the click returns, without any background
        // work.
        assertEquals("找不到指定文件", ShadowToast.getTextOfLatestToast());
        Files.write(new File(AppConstants.dbFile).toPath(), "create table t (id int)\r\nGO\r\n".getBytes(GB2312));
        loadSql(connect, 0);
        // Plain text that is not encrypted fails with nothing after the colon, so the exact text
        // is compared.
        Screens.until(() -> "加载失败:".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scriptIsDecryptedAndSplitIntoBatchesAtGoLines() throws Exception {
        // The script holds a comment line, an indented line, a blank line and two GO lines in
        // different case and spacing.
        Files.write(new File(AppConstants.dbFile).toPath(), encrypted("-- 对接脚本\r\ncreate view v_QR_a as\r\n"
                + "  select name from t_cargo\r\n\r\nGO\r\nupdate t_QR_a set memo = '库存'\r\n go \r\n"));
        // Decrypting writes dbFile's plain text to dbBackupFile, which readSqlStatements then
        // reads.
        FileDecryptor.decryptConfigFile(null);
        // In the expected batches the comment and blank lines are dropped, leading spaces are
        // trimmed, and CRLF becomes "\n". A line holding only " go " in any case ends a batch, and
        // every batch ends with "\n".
        assertEquals(Arrays.asList("create view v_QR_a as\nselect name from t_cargo\n", "update t_QR_a set memo = '库存'\n"),
                SqlScriptTask.readSqlStatements(new File(AppConstants.dbBackupFile)));
    }
}
