/*
 * Shows and saves the receipt and label print settings: header, footer, language, printer type,
 * paper size, connection type, Wi-Fi host and port, and several print options. onCreate loads each
 * preference into its view and into the flag fields, then attaches the listeners. submit reads the
 * radio buttons and text fields back, turns the chosen paper size into a stored width and height,
 * and writes every value to PrefsHelper under the same keys it was loaded from. The boolean
 * options are saved from the flag fields rather than from the checkboxes, so the flags must
 * reflect the user's choices before submit runs.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;
import com.zcw.togglebutton.ToggleButton;

/**
 * 打印设置
 */
public class PrintSettingActivity extends BaseActivity {

	private EditText wifiHostEdit;
	private EditText wifiPortEdit;
	private EditText headerEdit, footerEdit;
	private RadioButton radio30mm, radio40mm, radio58mm,
			radio80mm;
	private RadioButton radioPin, radioBluetooth, radioWifi,
			labelDefaultRadio, label38Radio;
	private CheckBox remarkCheck, unitCheck, numberCheck, goodsCheck,
			codeCheck;
	private ToggleButton blueToggle;
	TextView languageView, printerTypeView;
	private TextView tipsView;
	private Button saveButton, clearButton;
	private PrefsHelper prefsHelper;
	/**
	 * Loaded from preferences in onCreate and written back unchanged by submit, so they hold the
	 * values that are saved.
	 */
	boolean unitOn, numberOn, goodsOn, codeOn,labelBlueOn,labelDefaultOn, label38On,remarkOn;
	/**
	 * paperWidth is stored as 32, 44 or 107, each matching one width radio button; paperHeight is
	 * stored as 30 or 40.
	 */
	private int paperWidth, paperHeight,connectType;
	
	LinearLayout widthLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print);
		setTitleText(getString(R.string.setting_print_text));

		// 绑定视图
		headerEdit = (EditText) findViewById(R.id.et_page_header);
		footerEdit = (EditText) findViewById(R.id.et_page_footer);
		radio58mm = (RadioButton) findViewById(R.id.rb_print_58mm);
		radioPin = (RadioButton) findViewById(R.id.rb_print_pin);
		radio80mm = (RadioButton) findViewById(R.id.rb_print_80mm);
		languageView = (TextView) findViewById(R.id.tv_language);
		printerTypeView = (TextView) findViewById(R.id.tv_PrintType);
		// 是否打印扩展备注（默认为否）
		remarkCheck = (CheckBox) findViewById(R.id.cb_print_remark);
		// 是否打印单位（默认为否）
		unitCheck = (CheckBox) findViewById(R.id.cb_print_unit);

		radioBluetooth = (RadioButton) findViewById(R.id.rb_bluetooth);
		radioWifi = (RadioButton) findViewById(R.id.rb_wifi);

		wifiHostEdit = (EditText) findViewById(R.id.et_wifi_host);
		wifiPortEdit = (EditText) findViewById(R.id.et_wifi_port);

		blueToggle = (ToggleButton) findViewById(R.id.tb_blue_print);
		numberCheck = (CheckBox) findViewById(R.id.cb_print_number);

		goodsCheck = (CheckBox) findViewById(R.id.cb_print_netgoods);
		codeCheck = (CheckBox) findViewById(R.id.cb_print_code);
		widthLayout = (LinearLayout) findViewById(R.id.ll_width_set);

		labelDefaultRadio = (RadioButton) findViewById(R.id.rb_print_label_default);
		label38Radio = (RadioButton) findViewById(R.id.rb_print_label_38);
		radio30mm = (RadioButton) findViewById(R.id.rb_print_30mm);
		radio40mm = (RadioButton) findViewById(R.id.rb_print_40mm);

		tipsView = (TextView) findViewById(R.id.tv_infotips);
		clearButton = (Button) findViewById(R.id.btn_clear);
		saveButton = (Button) findViewById(R.id.btn_save);

		// 初始化相关参数
		prefsHelper = BaseApplication.getInstance().getPrefs();
		// Header and footer use plain getString. Language and printer type fall back to the
		// Chinese label and the default printer label when nothing is stored.
		String header = prefsHelper.getString("SP_PRINT_HEADER");
		String footer = prefsHelper.getString("SP_PRINT_FOOTER");
		String language = prefsHelper.getStringOrDefault("PRINT_LANGUAGE",
				getString(R.string.chinese));
		String printerType = prefsHelper.getStringOrDefault("PRINT_PRINTERTYPE",
				"默认(default)");

		remarkOn = prefsHelper.getBooleanOrDefault("PRINT_REMARK", false);
		unitOn = prefsHelper.getBooleanOrDefault("SP_PRINT_UNIT", false);
		numberOn = prefsHelper.getBooleanOrDefault("TB_PRINT_NUMBER", false);
		goodsOn = prefsHelper.getBooleanOrDefault("TB_PRINT_GOODS", false);
		codeOn = prefsHelper.getBooleanOrDefault("SP_PRINT_CODE", false);
		labelBlueOn = prefsHelper.getBooleanOrDefault("SP_LABEL_BLUE_PRINT", false);
		// The only option that defaults to true; all the others default to false.
		labelDefaultOn = prefsHelper.getBooleanOrDefault("PRINT_LABEL_DEFAULT", true);
		label38On = prefsHelper.getBooleanOrDefault("PRINT_LABEL_38", false);
		if (remarkOn) {
			remarkCheck.setChecked(true);
		} else {
			remarkCheck.setChecked(false);
		}
		if (unitOn) {
			unitCheck.setChecked(true);
		} else {
			unitCheck.setChecked(false);
		}
		if (numberOn) {
			numberCheck.setChecked(true);
		} else {
			numberCheck.setChecked(false);
		}

		if (goodsOn) {
			goodsCheck.setChecked(true);
		} else {
			goodsCheck.setChecked(false);
		}

		if (codeOn) {
			codeCheck.setChecked(true);
		} else {
			codeCheck.setChecked(false);
		}

		// widthLayout is made visible only when the toggle is stored on; otherwise its visibility
		// is left as the layout sets it.
		if (labelBlueOn) {
			blueToggle.setToggleOn();
			widthLayout.setVisibility(View.VISIBLE);
		} else {
			blueToggle.setToggleOff();
		}
		labelDefaultRadio.setChecked(labelDefaultOn);
		label38Radio.setChecked(label38On);
		
		paperWidth = prefsHelper.getInt("SP_PRINT_WIDTH");
		paperHeight = prefsHelper.getInt("SP_PRINT_HIGHT");
		// The printer model is read here only to lock options below; submit never writes it.
		String printType = prefsHelper.getString("SP_TYPE");

		headerEdit.setText(header);
		footerEdit.setText(footer);
		languageView.setText(language);
		printerTypeView.setText(printerType);
		// 0 selects Bluetooth; any other stored value selects Wi-Fi.
		connectType = prefsHelper.getIntOrDefault(
				"SP_PRINT_CONNECT_TYPE", 0);
		if (connectType == 0) {
			radioBluetooth.setChecked(true);
		} else {
			radioWifi.setChecked(true);
		}
		String wifiHost = prefsHelper.getStringOrDefault(
				"SP_PRINT_WIFI_HOST", "");
		int wifiPort = prefsHelper.getInt("SP_PRINT_WIFI_PORT");

		wifiHostEdit.setText(wifiHost);
		// A stored -1 leaves the port field empty. Any other value, 0 included, is shown.
		if (wifiPort != -1)
			wifiPortEdit.setText(String.valueOf(wifiPort));
		// For the "7S" model, the pin and 80 mm widths and both connection choices are disabled,
		// so the stored selections can't be changed here.
		if ("7S".equals(printType)) {
			radioPin.setEnabled(false);
			radio80mm.setEnabled(false);
			radioBluetooth.setEnabled(false);
			radioWifi.setEnabled(false);
		}
		// Maps the stored width back to a radio button: 107 selects pin, 44 selects 80 mm, and any
		// other value, including 32, selects 58 mm.
		if (paperWidth == 107) {
			radioPin.setChecked(true);
		} else if (paperWidth == 44) {
			radio80mm.setChecked(true);
		} else {
			radio58mm.setChecked(true);
		}
		
		// 40 selects the 40 mm label; any other value selects 30 mm.
		if (paperHeight==40) {
			radio40mm.setChecked(true);
		} else {
			radio30mm.setChecked(true);
		}

		// 绑定监听器
		saveButton.setOnClickListener(new PrintSettingSaveClickListener(this));
		// Listeners are attached only after all the setChecked and toggle calls above, so setting
		// the loaded state does not fire them.
		languageView.setOnClickListener(new PrintLanguageClickListener(this));
		printerTypeView.setOnClickListener(new PrintTypeClickListener(this));
		remarkCheck.setOnCheckedChangeListener(new PrintSettingRemarkListener(this));
		unitCheck.setOnCheckedChangeListener(new PrintSettingUnitListener(this));
		numberCheck.setOnCheckedChangeListener(new PrintSettingNumberListener(this));
		goodsCheck.setOnCheckedChangeListener(new PrintSettingGoodsListener(this));
		codeCheck.setOnCheckedChangeListener(new PrintSettingCodeListener(this));

		blueToggle.setOnToggleChanged(new PrintSettingToggleListener(this));
		labelDefaultRadio.setOnCheckedChangeListener(new PrintSettingLabelDefaultListener(this));
		label38Radio.setOnCheckedChangeListener(new PrintSettingLabel38Listener(this));
	}

	@Override
	protected void submit() {
		// The superclass submit runs first, then this method collects and saves the settings.
		super.submit();
		
		String header = headerEdit.getText().toString();
		String footer = footerEdit.getText().toString();
		String language = languageView.getText().toString().trim();
		String printerType = printerTypeView.getText().toString().trim(); 
		String wifiHost = wifiHostEdit.getText().toString();
		// An empty port field is saved as 0, and onCreate then shows "0" the next time.
		// Non-numeric text makes Integer.valueOf throw before anything is saved.
		int wifiPort = 0;
		if (!TextUtils.isEmpty(wifiPortEdit.getText().toString())) {
			wifiPort = Integer.valueOf(wifiPortEdit.getText().toString());
		}

		// Any choice other than 40 mm saves 30.
		if (radio40mm.isChecked()) {
			paperHeight = 40;
		} else {
			paperHeight = 30;
		} 
		// Anything other than 58 mm or 80 mm saves 107, the same value onCreate maps back to the
		// pin radio.
		if (radio58mm.isChecked()) {
			paperWidth = 32;
		} else if (radio80mm.isChecked()) {
			paperWidth = 44;
		} else {
			paperWidth = 107;
		}

		// If neither radio button is checked, connectType keeps the value loaded in onCreate.
		if (radioBluetooth.isChecked()) {
			connectType = 0;
		} else if (radioWifi.isChecked()) {
			connectType = 1;
		} 
		// 保存内容
		prefsHelper.putInt("SP_PRINT_WIDTH", paperWidth);
		// The height key is written under the same name onCreate reads, so a saved value is found
		// again on the next load.
		prefsHelper.putInt("SP_PRINT_HIGHT", paperHeight);
		prefsHelper.putInt("SP_PRINT_CONNECT_TYPE", connectType);
		prefsHelper.putInt("SP_PRINT_WIFI_PORT", wifiPort);
		prefsHelper.putString("SP_PRINT_WIFI_HOST", wifiHost);
		prefsHelper.putString("SP_PRINT_HEADER", header);
		prefsHelper.putString("SP_PRINT_FOOTER", footer);
		prefsHelper.putString("PRINT_LANGUAGE", language);
		prefsHelper.putString("PRINT_PRINTERTYPE", printerType);
		// These booleans come from the flag fields, not from the checkbox states, so a checkbox
		// change is saved only if the flag was updated to match.
		prefsHelper.putBoolean("PRINT_REMARK", remarkOn);
		prefsHelper.putBoolean("SP_PRINT_UNIT", unitOn);
		prefsHelper.putBoolean("TB_PRINT_NUMBER", numberOn);
		prefsHelper.putBoolean("TB_PRINT_GOODS", goodsOn);
		prefsHelper.putBoolean("SP_PRINT_CODE", codeOn);
		prefsHelper.putBoolean("PRINT_LABEL_38", label38On);
		prefsHelper.putBoolean("SP_LABEL_BLUE_PRINT", labelBlueOn);
		prefsHelper.putBoolean("PRINT_LABEL_DEFAULT", labelDefaultOn);
		prefsHelper.putBoolean("PRINT_LABEL_38", label38On);

		// Shown once all values have been written to preferences.
		toast("保存成功");
	}
}
