/*
 * Lists warehouses and filters them by a keyword typed in the search bar. When isFirst is set, the
 * branches come from the "list" extra. Otherwise they come from the local Branch table, or, when
 * online, not probational and readDb is set, onCreate calls resetOptions and both lists start
 * empty. allBranches holds the full set and shownBranches the subset the adapter draws;
 * filterBranches rebuilds shownBranches from allBranches. Clicks, selection and search actions go
 * to listener classes that receive this activity.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalnevel.sale.adapter.BranchAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库列表界面
 */

public class StorageListActivity extends BaseActivity {
    /**
     * The adapter's list; its contents are replaced in place and the field is never reassigned.
     */
    List<Branch> shownBranches = new ArrayList<>();
    /**
     * The full set, filled once in onCreate; filtering reads it but never changes it.
     */
    List<Branch> allBranches = new ArrayList<>();
    private LinearLayout filterBar;
    private EditText searchText;
    private Button searchButton;
    ListView listView;
    BranchAdapter branchAdapter;
    private AutoRegisterListener eventListener = new StorageListEventSubscriber(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleText(getString(R.string.main_btn_storage));

        boolean isFirst = getIntent().getExtras().getBoolean("isFirst");

        EventBusHolder.bindListener(this, eventListener);

        if (isFirst) {
            ArrayList passedBranches = getIntent().getExtras().getParcelableArrayList("list");
            // Both lists receive the same passed Branch objects, so later filtering never alters
            // the extra's list.
            shownBranches.addAll(passedBranches);
            allBranches.addAll(shownBranches);
        } else {
            List<Branch> branches = new ArrayList<>();
            // On this path branches stays empty, so nothing is added to either list here.
            if (NetworkUtil.isOnline(this) && !BaseApplication.getInstance().isProbational() && readDb) {
                resetOptions();
            } else {
                branches = daoSession.getBranchDao().queryBuilder().list();
            }
            shownBranches.addAll(branches);
            allBranches.addAll(shownBranches);
        }


        listView = (ListView) findViewById(R.id.lv_data);

        filterBar = (LinearLayout) findViewById(R.id.ll_search);
        searchText = (EditText) findViewById(R.id.et_text);
        searchText.setHint(R.string.input_storage_search);
        searchButton = (Button) findViewById(R.id.btn_search);

        // The search bar is made visible explicitly on this screen.
        filterBar.setVisibility(View.VISIBLE);

        branchAdapter = new BranchAdapter(this, shownBranches);
        listView.setAdapter(branchAdapter);

        bindListeners();


        // The first row is preselected only when there are branches; the notify that follows
        // redraws in either case.
        if (shownBranches.size() > 0) {
            branchAdapter.setSelectedPosition(0);
        }
        branchAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new StorageListItemClickListener(this));
        searchText.setOnEditorActionListener(new StorageListEditorActionListener(this));
        searchButton.setOnClickListener(new StorageListClickListener(this));
        listView.setOnItemSelectedListener(new StorageListItemSelectedListener(this));
    }

    /**
     * An empty or whitespace-only keyword restores the full list. Otherwise the list shows every
     * branch whose name or number contains the trimmed keyword. The match is case-sensitive.
     */
    final void filterBranches() {
        final String keyword = searchText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // Filtering always starts again from allBranches, so a narrower keyword followed by a
            // wider one still works; for example "01" keeps a branch numbered "B01" or named
            // "Store 01".
            shownBranches.clear();
            for (Branch br : allBranches) {
                if (br.getBranch_name().contains(keyword) || br.getBranch_no().contains(keyword)) {
                    shownBranches.add(br);
                }
            }
            branchAdapter.notifyDataSetChanged();
        } else {
            // An empty or blank keyword copies the full set back.
            shownBranches.clear();
            shownBranches.addAll(allBranches);
            branchAdapter.notifyDataSetChanged();
        }
    }
}
