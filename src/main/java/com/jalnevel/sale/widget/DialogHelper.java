/*
 * Builds and shows the app's modal dialogs from fixed layouts, each in a new Dialog with the
 * MyDialog style. Each show method goes through the same steps in order: set the content view,
 * find its views by id, fill in text, attach one of this package's small listener classes that
 * holds the dialog and the caller's callback, then call show(). On a confirming click the
 * listeners call the callback first and dismiss afterwards, and each of them skips a null
 * callback. Every show method except showTwoButtonDialog then checks the SP_LIMIT_APP preference
 * after show() and, when it is true, sets window flags on the dialog.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.adapter.GoodsDialogAdapter;
import com.jalnevel.sale.adapter.ListDialogAdapter;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.KeyboardHelper;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.skbrt.R;

import java.sql.Connection;
import java.util.List;

public class DialogHelper {

    /**
     * Called with no arguments when the user presses a button; for showTwoButtonDialog this also
     * covers the cancelling button. The listener dismisses the dialog right after the call.
     */
    public interface SureCallback {
        void onSure();
    }

    /**
     * Receives the adapter position of the tapped row, counted from 0, before the dialog is
     * dismissed.
     */
    public interface ItemChooseCallback {
        void onItemChosen(int position);
    }

    /**
     * Receives the raw text of the quantity and price fields, which may be empty. The confirm path
     * passes a null remark and the product's index in the products list.
     */
    public interface RevenueConfirmCallback {
        void onSure(String quantity, String price, String remark, int position);
    }

    /**
     * Receives the quantity and price text, but only after both fields have been checked to be
     * non-empty.
     */
    public interface QtyConfirmCallback {
        void onSure(String quantity, String price);
    }

    // Show a list of goods for the user to select
    public static void showGoodsDialog(Context context, List<Goods> products, ItemChooseCallback itemChooseCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_listview);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText("选择商品");
        ListView lv = (ListView) dialog.findViewById(R.id.lv_content);
        GoodsDialogAdapter adapter = new GoodsDialogAdapter(context, products);
        lv.setAdapter(adapter);
        // A tap reports the row position to itemChooseCallback, which may be null, and then closes
        // the dialog.
        lv.setOnItemClickListener(new ItemClickDismissListener(itemChooseCallback, dialog));
        TextView textView = (TextView) dialog.findViewById(R.id.tv_cancel);
        textView.setOnClickListener(new CancelTextClickListener(dialog));
        // Selection, unlike a tap, only updates the adapter's selected index and redraws the list.
        // It leaves the dialog open.
        lv.setOnItemSelectedListener(new GoodsSelectListener(adapter));
        dialog.show();
        // Read after show(). When the preference is absent it counts as false and the window flags
        // stay as they are.
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_LIMIT_APP", Boolean.valueOf(false))) {
            dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    // Shows a message dialog with an optional title;
    // sureCallback will be called on the left button, the right button only dismisses.
    public static void showMessageDialog(Context context, String title, String message, SureCallback sureCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_message);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        // A null or empty title hides the title view rather than leaving it blank.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        View ll = dialog.findViewById(R.id.ll_bottom);
        ll.setVisibility(View.GONE);
        View btnOK = dialog.findViewById(R.id.btn_left);
        // SureClickListener runs sureCallback, if it is non-null, and then dismisses the dialog.
        btnOK.setOnClickListener(new SureClickListener(sureCallback, dialog));
        View btnCancel = dialog.findViewById(R.id.btn_right);
        // The right button closes the dialog without calling anything.
        btnCancel.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_LIMIT_APP", Boolean.valueOf(false))) {
            dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    // Shows a dialog asking the user for a confirmation action (YES|NO);
    // sureCallback will be called if they confirm, dismissCallback if they cancel.
    public static void showTwoButtonDialog(Context context, String title, String message, SureCallback sureCallback, SureCallback dismissCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_message);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        View ll = dialog.findViewById(R.id.ll_bottom);
        ll.setVisibility(View.GONE);
        View btnOK = dialog.findViewById(R.id.btn_left);
        btnOK.setOnClickListener(new SureDismissClickListener(sureCallback, dialog));
        View btnCancel = dialog.findViewById(R.id.btn_right);
        // The right button calls dismissCallback, skipped when null, and then closes, so the
        // caller also learns about a refusal.
        btnCancel.setOnClickListener(new SureDismissListener(dismissCallback, dialog));
        // No SP_LIMIT_APP window-flag step follows show() in this method.
        dialog.show();
    }

    // Shows a dialog asking if the user wants to update;
    // sureCallback will be called if they confirm.
    public static void showUpdateDialog(Context context, String msg, SureCallback sureCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_updata_apk);
        // Only the message text is filled in; no title view is looked up.
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setText(msg);
        View btnOK = dialog.findViewById(R.id.btn_left);
        btnOK.setOnClickListener(new UpdateSureClickListener(sureCallback, dialog));
        View btnCancel = dialog.findViewById(R.id.btn_right);
        // Cancel only closes the dialog; sureCallback is not told about the refusal.
        btnCancel.setOnClickListener(new ApkCancelClickListener(dialog));
        dialog.show();
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_LIMIT_APP", Boolean.valueOf(false))) {
            dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }


    // a dialog with a list and an optional title;
    // itemChooseCallback will be called with the position of the item the user taps.
    public static void showListDialog(Context context, String title, String[] strings, ItemChooseCallback itemChooseCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_listview);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        // The text is set first, and the view is hidden afterwards when the title is null or
        // empty.
        tvTitle.setText(title);
        if(TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        ListView lv = (ListView) dialog.findViewById(R.id.lv_content);
        // Positions reported to the callback index into strings; for example, tapping the third
        // row passes 2.
        ListDialogAdapter adapter = new ListDialogAdapter(context, strings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ItemClickListener(itemChooseCallback, dialog));
        lv.setOnItemSelectedListener(new StringSelectListener(adapter));
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_LIMIT_APP", Boolean.valueOf(false))) {
            dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    /**
     * 弹出商品信息及录入项内容（数量、价格）的对话框
     *
     * @param context 上下文对象
     * @param index 未使用
     * @param isMore 为true时显示中间按钮，左右按钮文字改为“覆盖”和“累加”
     * @param mProduct 当前操作的商品
     * @param products 商品列表，用于计算当前商品的索引位置
     * @param editScan 未使用
     * @param priceEditable 为false时价格输入框不可编辑
     * @param clickPrice 为true时显示价格输入项，否则隐藏
     * @param notAllow 为true时隐藏零售价和会员价按钮
     * @param cash 为true时给数量输入框添加文本监听
     * @param connection 未使用
     * @param qtyAdd 未使用
     * @param revenueConfirmCallback 左按钮的回调接口
     * @param addCallback 右按钮使用的回调接口
     *
     */
    public static void showRevenueDialog(final Context context,
                                         final int index, final boolean isMore, final Goods mProduct, final List<Goods> products,
                                         final boolean editScan, final boolean priceEditable, final boolean clickPrice,
                                         final boolean notAllow, final boolean cash, final Connection connection,
                                         final String qtyAdd,
                                         final RevenueConfirmCallback revenueConfirmCallback, final RevenueConfirmCallback addCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_revenue_product);
        final EditText etCount = dialog.findViewById(R.id.et_count);
        final EditText etPrice = dialog.findViewById(R.id.et_price);
        final Button btnSellPrice = dialog.findViewById(R.id.btn_sell);
        final Button btnVipPrice = dialog.findViewById(R.id.btn_cost);
        final Button btnOk = dialog.findViewById(R.id.btn_left);
        final Button btnMid = dialog.findViewById(R.id.btn_mid);
        final Button btnCancel = dialog.findViewById(R.id.btn_right);
        // With isMore the middle button is made visible and the left and right buttons are
        // relabelled. Otherwise the layout's own labels and visibility stay.
        if(isMore) {
            btnMid.setVisibility(View.VISIBLE);
            btnOk.setText("覆盖");
            btnCancel.setText("累加");
        }
        final TextView tvPriceTitle = dialog.findViewById(R.id.tv_title1);
        final TextView tvQuantity = dialog.findViewById(R.id.tv_quantity);
        // The single-element arrays give the fill-price listeners a shared reference, so they read
        // the price when clicked.
        final String[] vipPrices = new String[1];
        // mProduct must be non-null; its vip price, out price and quantity seed the buttons and
        // fields.
        vipPrices[0] = String.valueOf(mProduct.getVipprice());
        final String[] sellPrices = new String[1];
        sellPrices[0] = String.valueOf(mProduct.getOutprice());
        // btnVipPrice shows vipprice and btnSellPrice shows outprice; the price field itself starts
        // with outprice.
        btnVipPrice.setText(String.format("会员价：%s", vipPrices[0]));
        btnSellPrice.setText(String.format("零售价：%s", sellPrices[0]));
        etPrice.setText(String.valueOf(mProduct.getOutprice()));
        etCount.setText(String.valueOf(mProduct.getQty()));
        // Selecting the whole quantity makes typed digits replace it instead of being appended.
        etCount.selectAll();
        if(cash) {
            etCount.addTextChangedListener(new EmptyTextWatcher());
        }
        // The two price buttons can still change a disabled price field, because they call setText
        // directly.
        if(!priceEditable) {
            etPrice.setEnabled(false);
        }
        // Without clickPrice the price title and field are hidden. The field still holds outprice,
        // and the confirm button still sends that text.
        if (clickPrice) {
            tvPriceTitle.setText("价格：");
        } else {
            tvPriceTitle.setVisibility(View.GONE);
            etPrice.setVisibility(View.GONE);
        }
        // With both buttons hidden, the price can change only by typing, and only when the field
        // is editable.
        if (notAllow) {
            btnSellPrice.setVisibility(View.GONE);
            btnVipPrice.setVisibility(View.GONE);
        }
        // The product's position is found by matching its key against the keys built from all
        // products. It is -1 when no key matches, and that value still reaches the callback.
        int position = AppUtils.toKeyList(products).indexOf(AppUtils.buildGoodsKey(mProduct));
        // Wrapped in an array because the confirm listener reads indexes[0] only when it is
        // clicked.
        final int[] indexes = { position };
        btnVipPrice.setOnClickListener(new FillPriceClickListener(etPrice, vipPrices));
        btnSellPrice.setOnClickListener(new FillSellPriceClickListener(etPrice, sellPrices));
        // Selects the quantity text again once all fields and listeners are set up, then asks for
        // the soft keyboard on it after a delay.
        Selection.selectAll(etCount.getText());
        KeyboardHelper.showKeyboardDelayed(etCount);
        // Left button: sends quantity, price, a null remark and the index, then closes.
        btnOk.setOnClickListener(new RevenueConfirmClickListener(etCount, etPrice, revenueConfirmCallback, indexes, dialog));
        // Right button: addCallback is passed in, and whether the dialog closes depends on isMore
        // and on addCallback being non-null.
        btnCancel.setOnClickListener(new RevenueCancelClickListener(isMore, etCount, etPrice, addCallback, dialog));
        // The middle button is visible only with isMore and just closes the dialog.
        btnMid.setOnClickListener(new MidDismissClickListener(dialog));
        dialog.show();
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_LIMIT_APP", Boolean.valueOf(false))) {
            dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    // Shows a dialog for the user to enter quantity and price;
    // qtyConfirmCallback will be called with both values if they confirm and neither is empty.
    public static void showQtyDialog(
            final Context context,
            final ScanInfo scanInfo,
            final QtyConfirmCallback qtyConfirmCallback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_qtys);
        final EditText etQuantity = dialog.findViewById(R.id.et_qty1);
        final EditText etPrice = dialog.findViewById(R.id.et_qty2);
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_left);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_right);
        // scanInfo must be non-null; its qty and price fill the two fields as text.
        etQuantity.setText(String.valueOf(scanInfo.getQty()));
        etPrice.setText(String.valueOf(scanInfo.getPrice()));
        // Both fields request the keyboard after a delay, and the price field's request is made
        // last.
        KeyboardHelper.showKeyboardDelayed(etQuantity);
        KeyboardHelper.showKeyboardDelayed(etPrice);
        // The OK listener checks both fields and keeps the dialog open while either one is empty.
        btnOk.setOnClickListener(new QtyConfirmClickListener(etQuantity, context, etPrice, qtyConfirmCallback, dialog));
        btnCancel.setOnClickListener(new QtyCancelClickListener(dialog));
        dialog.show();
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_LIMIT_APP", Boolean.valueOf(false))) {
            dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }
}
