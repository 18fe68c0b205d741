/*
 * Shows two ScanInfoListFragment pages in a ViewPager: page 0 is built with status 1 and page 1
 * with status 0. The rows on the current page can then be uploaded. submit reads the current page
 * and takes that fragment's list reference and trimmed search text. It then opens either a confirm
 * dialog handled by ExportStartListener or a three-way choice dialog handled by
 * ExportChoiceListener. exportData sends scanInfos to UploadDataTask when a connection exists and
 * writeDb is set. The centre and F1 keys act on the fragment chosen by queryType, not on the page
 * shown.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jalnevel.hy.export.io.ZoomPageTransformer;
import com.jalnevel.hy.export.util.TabStripStyler;
import com.astuetz.PagerSlidingTabStrip;
import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.TabPagerAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.fragment.ScanInfoListFragment;
import com.jalnevel.sale.task.UploadDataTask;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询界面Activity
 *
 */
public class QueryActivity2 extends BaseActivity {
    String titleText;
    String[] typeNames;
    String searchText;
    int queryType = 0;
    int pageIndex;
    String keyword;
    int sqlStatus;
    int uploadStatus;
    String uploadMessage;
    int exportOption;


    private ScanEvent scanEvent;

    /**
     * The constructor's first argument gives status 1 to the fragment added first in initViews and
     * 0 to the second. That insertion order fixes each fragment's page index.
     */
    ScanInfoListFragment uploadedFragment = new ScanInfoListFragment(1, lotManager);
    ScanInfoListFragment unuploadedFragment = new ScanInfoListFragment(0, lotManager);

    private ViewPager viewPager = null;

    int limit = -1;
    int type = -1;

    Handler handler = new QueryActivity2Handler(this);
    private AutoRegisterListener eventListener = new QueryResultSubscriber(this);
    /**
     * Not a copy. It points at the list of whichever fragment submit last read, so exportData
     * works on that fragment's live list. It is null until submit first runs.
     */
    List<ScanInfo> scanInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_export);
        initViews();
        // A missing extra or key leaves queryType at 0, which titles the screen as unuploaded.
        if (getIntent().getExtras() != null) {
            queryType = getIntent().getExtras().getInt("querytype");
        }

        scanEvent = new ScanEvent(this, handler, 11);
        updateTitle();
        EventBusHolder.bindListener(this, eventListener);
        // With a connection and a non-probational app, startup shows the progress dialog and calls
        // resetOptions. Otherwise nothing is started here.
        if (NetworkUtil.isConnected(this) && !BaseApplication.getInstance().isProbational()) {
            progressDialog.show();
            resetOptions();
        }
    }

    /**
     * Chooses the upload or unupload label from queryType. Any other value leaves only the prefix.
     */
    private void updateTitle() {
        titleText = "查询 ";
        if(queryType == 1) {
            titleText += getResources().getString(R.string.upload).toString();
        } else if(queryType == 0) {
            titleText += getResources().getString(R.string.unupload).toString();
        }
        setTitleText(titleText);
    }

    private void initViews() {
        typeNames = getResources().getStringArray(R.array.type);
        ArrayList<Fragment> fragments = new ArrayList<>();

        String titles[] = getResources().getStringArray(R.array.item_query);

        fragments.add(uploadedFragment);
        fragments.add(unuploadedFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        setPageListener();
        viewPager.setAdapter(adapter);
        // With just two pages, an offscreen limit of three keeps both fragments alive, so their
        // lists and search fields survive page changes.
        viewPager.setOffscreenPageLimit(3);

        PagerSlidingTabStrip tab = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        tab.setViewPager(viewPager);
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        TabStripStyler.applyStyle(this, tab, getResources().getDisplayMetrics());
        //不使用滑动标题
        tab.setVisibility(View.GONE);
    }

    private void setPageListener() {
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }



    // The page shown decides: 0 is the uploaded page, 1 the unuploaded one.
    @Override
    protected void submit() {
        if(viewPager.getCurrentItem() == 0) {
            int count = uploadedFragment.scanInfos.size();
            // Taking the reference rather than a copy means a later upload sees any change the
            // fragment makes to its list in the meantime.
            scanInfos = uploadedFragment.scanInfos;
            searchText = uploadedFragment.getBarcodeEdit().getText().toString().trim();
            //直接弹出确认框
            showExportDialog();
        } else if(viewPager.getCurrentItem() == 1) {
            int count = unuploadedFragment.scanInfos.size();
            scanInfos = unuploadedFragment.scanInfos;
            searchText = unuploadedFragment.getBarcodeEdit().getText().toString().trim();
            //弹出选择确认框
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.Choose));
            // The dialog reports the tapped index to ExportChoiceListener: 0 is upload, 1 is
            // export and 2 is upload and export.
            String[] choices = {getString(R.string.upload), getString(R.string.export), getString(R.string.uploadAndexport) };
            dialog.setItems(choices, new ExportChoiceListener(this));
            dialog.create();
            dialog.show();
        }
    }

    /**
     * Asks for confirmation before exporting. The positive button goes to ExportStartListener and
     * the negative one to DialogCancelListener, and both receive this activity.
     */
    final void showExportDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.export_data));
        dialog.setMessage(getString(R.string.export_sure));
        dialog.setPositiveButton(getString(R.string.export), new ExportStartListener(this));
        dialog.setNegativeButton(getString(R.string.cancel), new DialogCancelListener(this));
        dialog.show();
    }

    final void exportData(String srearchText){
        // Does nothing for an empty list or a null connection. When writeDb is false it only shows
        // a toast. Otherwise it sends the list to UploadDataTask with mode 0.
        if (scanInfos.size() > 0) {
            if (BaseApplication.getInstance().getConnection() != null) {
                if(writeDb) {
                    new UploadDataTask(BaseApplication.getInstance().getConnection(), scanInfos, 0).execute();
                } else {
                    Toast.makeText(this, R.string.check_write_in_db, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code reaches ScanConnect before the switch runs.
        ScanConnect.receive(keyCode);
        switch (event.getKeyCode()) {
            // These two codes are consumed with no action and return true.
            case 220:
            case 224:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The target fragment follows queryType from the intent rather than viewPager's
                // current page, so it can differ from the page on screen.
                if(queryType == 1) {
                    uploadedFragment.search();
                } else if(queryType == 0) {
                    unuploadedFragment.search();
                }
                break;
            case KeyEvent.KEYCODE_F1:
                if(queryType == 1) {
                    uploadedFragment.getBarcodeEdit().requestFocus();
                } else if(queryType == 0) {
                    unuploadedFragment.getBarcodeEdit().requestFocus();
                }
                break;
            default:
                // Keys not handled here go to BaseActivity. The handled ones return true so the
                // event is consumed.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int currentItem = viewPager.getCurrentItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the session's cached entities, then drops any pending handler messages so nothing
        // queued reaches the destroyed activity.
        daoSession.clear();
        handler.removeCallbacksAndMessages(null);
        if (scanEvent != null) {
            scanEvent.scan_stop();
        }
    }
}
