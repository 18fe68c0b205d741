/*
 * Main screen with a menu icon and an import button. The menu icon reports selection 100 to the
 * host activity. The import button opens a confirmation dialog, and ImportConfirmListener starts
 * the import once the user confirms. The import shares startTime, dialog and handler with
 * ImportConfirmListener and ImportHandler as package-private fields. The host activity must
 * implement MainMenuListFragment.OnMenuItemClickListener.
 */
package com.jalnevel.sale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevel.sale.ui.MainActivity;
import com.jalnevel.skbrt.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 程序主界面
 */

public class MainContainerFragment extends Fragment implements View.OnClickListener, MainActivity.Refreshable {


    /**
     * Set when the import is confirmed; read again when message 400 arrives.
     */
    long startTime;

    private MainMenuListFragment.OnMenuItemClickListener menuListener;
    /**
     * Null until the import is confirmed. After that it holds the confirmation dialog, which is
     * reused for progress and then for the result.
     */
    SweetAlertDialog dialog;
    /**
     * Built in a field initializer with the no-argument Handler constructor, so it uses the looper
     * of the thread that constructs the fragment.
     */
    Handler handler = new ImportHandler(this);

    public MainContainerFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        if (!(activity instanceof MainMenuListFragment.OnMenuItemClickListener)) {
            // Fails before super.onAttach when the host activity cannot receive menu selections.
            throw new ClassCastException();
        }

        this.menuListener = (MainMenuListFragment.OnMenuItemClickListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_container, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        ImageView ivMenu = (ImageView) v.findViewById(R.id.iv_menu);
        TextView tvImport = (TextView) v.findViewById(R.id.tv_import);
        refresh();
        ivMenu.setOnClickListener(this);
        tvImport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_menu:
                // menuListener is only assigned in onAttach, so before attachment the tap is
                // ignored.
                if (menuListener != null) {
                    // 100 lies outside the indexes 0 to 3 that MainMenuListFragment reports for
                    // its four items, so the activity can tell this source apart.
                    menuListener.onMenuSelected(100);
                }
                break;


            case R.id.tv_import:

                // Asks for confirmation before importing. Confirming starts the import, which
                // replaces the existing goods.
                SweetAlertDialog dialog = new SweetAlertDialog(this.getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.sure_load_data))
                        .setContentText(getString(R.string.overwrite_data))
                        .setCancelText(getString(R.string.cancel))
                        .setConfirmText(getString(R.string.ok))
                        .showCancelButton(true)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(new ImportConfirmListener(this));
                // Cancelling only closes the dialog, because its cancel listener is null.
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onResume() {

        super.onResume();
    }


}
