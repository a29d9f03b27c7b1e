/*
 * Shows the shopping cart screen and switches it between a normal mode with the settlement bar and
 * an edit mode with the delete bar, driven by the title bar's right icon.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;

//购物车
public class ShopCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while the delete bar is shown; each tap on the editor icon flips it along with the icon
     * image and the two bars.
     */
    private boolean isEditor=false;
    private ImageView iv_Back;
    private TextView tv_titlel;
    private ImageView iv_editor;
    private RelativeLayout relative_settlement;
    private RelativeLayout relative_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        initView();
        initListener();
    }

    private void initView() {
        iv_Back=findViewById(R.id.iv_back);
        tv_titlel=findViewById(R.id.tv_title);
        tv_titlel.setText("购物车");
        // The title bar's cart-icon slot is reused as the edit toggle, so its clicks arrive under
        // the iv_shoppingcart id.
        iv_editor=findViewById(R.id.iv_shoppingcart);
        iv_editor.setImageResource(R.drawable.shopcareditor);
        relative_settlement=findViewById(R.id.relative_settlement);
        relative_delete=findViewById(R.id.relative_delete);
    }


    private void initListener() {
        iv_Back.setOnClickListener(this);
        iv_editor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shoppingcart:
                // Entering edit mode hides settlement and shows delete, and the other branch
                // restores both, so each tap leaves exactly one of the two bars visible.
                if(!isEditor){
                    iv_editor.setImageResource(R.drawable.shopcareditorfinish);
                    isEditor=true;
                    relative_settlement.setVisibility(View.GONE);
                    relative_delete.setVisibility(View.VISIBLE);
                } else if (isEditor) {
                    iv_editor.setImageResource(R.drawable.shopcareditor);
                    isEditor=false;
                    relative_settlement.setVisibility(View.VISIBLE);
                    relative_delete.setVisibility(View.GONE);
                }
                break;
        }

    }
}
