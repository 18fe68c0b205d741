/*
 * Shows one Goods item passed in the "product" extra and fills the labels from its fields. The
 * input-price row is hidden by a preference and, when user rights are on, also by the permission.
 * A result for request 2002 replaces the item with the first edited one and refills the views. On
 * back, a changed item is returned under "good".
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.skbrt.R;

import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    private TextView codeText,nameText,costMoneyText,sellMoneyText,
            vipMoneyText,typeText,specText,inputMoneyText,
            itemNoText,categoryText,addressText,supplyText;
    private TextView brandText,dayText,unitText,colorText,sizeText;
    private Goods goods;

    private boolean resultChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setTitleText(getString(R.string.goods_detail_title));
        // The activity must be started with extras holding a "product" parcel; getExtras is not
        // checked for null.
        goods = getIntent().getExtras().getParcelable("product");
        bindViews();
        fillData();

    }

    private void bindViews() {
        codeText = (TextView) findViewById(R.id.tv_code);
        nameText = (TextView) findViewById(R.id.tv_name);
        costMoneyText = (TextView) findViewById(R.id.tv_cost_money);
        sellMoneyText = (TextView) findViewById(R.id.tv_sell_money);
        inputMoneyText = (TextView) findViewById(R.id.tv_input_money);
        vipMoneyText = (TextView) findViewById(R.id.tv_vip_money);
        specText = (TextView) findViewById(R.id.tv_guige);
        brandText = (TextView) findViewById(R.id.tv_brand);
        addressText = (TextView) findViewById(R.id.tv_address);
        itemNoText = (TextView) findViewById(R.id.tv_itemno);
        dayText = (TextView) findViewById(R.id.tv_day);
        typeText = (TextView) findViewById(R.id.tv_type);
        supplyText = (TextView) findViewById(R.id.tv_supply);
        unitText = (TextView) findViewById(R.id.tv_unit);
        categoryText = (TextView) findViewById(R.id.tv_category);
        colorText = (TextView) findViewById(R.id.tv_color);
        sizeText = (TextView) findViewById(R.id.tv_size);

        // Shown only if the preference allows it and, when "SP_USER_RIGHT" is true, the permission
        // does too. For example, preference true, rights on and permission false hides the row.
        boolean inPriceShow = BaseApplication.getInstance().getPrefs().getBooleanOrDefault("SP_PSHOW_INPRICE", true);
        if(BaseApplication.getInstance().getPrefs().getBooleanOrDefault("SP_USER_RIGHT", false)) {
            boolean permissionInPriceShow = BaseApplication.getInstance().getPermission().isInPrice_show();
            inPriceShow = inPriceShow&&permissionInPriceShow;
        }
        if(!inPriceShow){
            findViewById(R.id.tv_title1).setVisibility(View.GONE);
            inputMoneyText.setVisibility(View.GONE);
        }
    }

    private void fillData() {
        // Attaches the current DAO session to an object that came from a parcel, so it can use the
        // database like a loaded entity.
        goods.__setDaoSession(daoSession);
        codeText.setText(goods.getBarcode());
        nameText.setText(goods.getGoodsname());
        itemNoText.setText(goods.getItem_subid());
        costMoneyText.setText(goods.getOutprice2()+"");
        specText.setText(goods.getSpec());
        inputMoneyText.setText(goods.getInprice()+"");
        vipMoneyText.setText(goods.getVipprice()+"");
        sellMoneyText.setText(goods.getOutprice()+"");
        addressText.setText(goods.getProduct_area());
        supplyText.setText(goods.getSupcust_name());
        unitText.setText(goods.getUnit());
        categoryText.setText(goods.getItem_clsname());
        sizeText.setText(goods.getSize_no());
        colorText.setText(goods.getColor_no());
        // Types other than 1-3 leave the type label as it was. Sections made visible are never
        // hidden again, so refilling after an edit from type 2 to type 1 leaves the clothing
        // section shown.
        switch (goods.getType()){
            case 1:
                typeText.setText("称重商品");
                break;
            case 2:
                typeText.setText("服装鞋类");
                findViewById(R.id.ll_cloth).setVisibility(View.VISIBLE);
                break;
            case 3:
                typeText.setText("管理批号");
                findViewById(R.id.ll_batch).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK&&requestCode == 2002&&data!=null&&data.getExtras()!=null) {
            List<Goods> editedGoods = data.getExtras().getParcelableArrayList("product");
            // An empty or missing list is ignored, and resultChanged stays false.
            if(editedGoods==null||editedGoods.size()==0)return;
            goods = editedGoods.get(0);
            fillData();
            resultChanged=true;
        }
    }

    @Override
    public void navigateBack() {
        // Without a change no result is set, so the caller sees RESULT_CANCELED. Note the key is
        // "good", not "product".
        if(resultChanged) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("good",goods);
            setResult(Activity.RESULT_OK,resultIntent);
        }
        finishSlide();
    }
}
