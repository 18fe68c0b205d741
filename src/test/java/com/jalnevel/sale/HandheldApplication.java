// Stand-in for the handheld (a device) in Robolectric runs.
package com.jalnevel.sale;

import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.skbrt.R;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in handheld for Robolectric runs: a handheld model the splash accepts, a mounted SD
 * card at one folder for the whole run (the app keeps its paths in static finals), emptied before
 * each start as on a fresh install, an event bus without the screens of earlier runs (a new
 * process's bus is empty), and a media player that knows the app's scan sound. As on a fresh install,
 * the phone-state permission is not granted (the app never asks for it at run time).
 */
public class HandheldApplication extends BaseApplication {

    /**
     * The process id keeps separate test JVMs from sharing a folder; being static final, one
     * folder serves every test in a run.
     */
    public static final File SDCARD = new File(System.getProperty("java.io.tmpdir"), "skbrt-sdcard-" + ProcessHandle.current().pid());

    @Override
    public void onCreate() {
        // The build values must be set before super.onCreate so the app reads the handheld model
        // from the start.
        ShadowBuild.setModel("A8");
        ShadowBuild.setVersionRelease("6.0");
        ShadowBuild.setManufacturer("wwzl");
        // Deleting and recreating the folder on every application start gives each test an empty
        // card.
        wipe(SDCARD);
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // These EventBus maps hold subscriptions by reflection; clearing them stops screens of
        // earlier tests from receiving events.
        for (String name : new String[] {"subscriptionsByEventType", "typesBySubscriber"}) {
            ((Map<?, ?>) ReflectionHelpers.getField(EventBusHolder.getBus(), name)).clear();
        }
        // Registers the raw message sound with a 100 ms duration and no preparation delay so the
        // shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // Runs last, once the card, permissions, bus and sound are ready.
        super.onCreate();
    }

    /**
     * Deletes children before the folder, since a non-empty folder cannot be deleted; listFiles
     * gives null for a file or a missing path, ending the recursion.
     */
    static void wipe(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                wipe(child);
            }
        }
        file.delete();
    }
}
