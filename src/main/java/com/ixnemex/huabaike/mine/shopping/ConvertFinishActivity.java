/*
 * Shows the completion screen after an exchange or a purchase. The "data" extra carries the new
 * order id, and the "data2" extra picks the wording and what the "look" button does. The "back"
 * button only closes the screen.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;

/**
 * 兑换/购买完成界面
 */
public class ConvertFinishActivity extends MBaseAty {

    TextView tvConvertOkLook;
    TextView tvConvertOkBack;
    TextView tvType;
    private ConvertFinishActivity self;
    private String newOID;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_convert_finish);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        newOID = getIntent().getStringExtra("data");
        // A missing "data2" extra reads as 0, which gives the exchange wording. Any value other
        // than 0 gives the purchase wording.
        type = getIntent().getIntExtra("data2", 0);
        if(type==0){
            setTitle("兑换成功");
            tvType.setText("恭喜您，兑换成功！");
        }else{
            setTitle("购买成功");
            tvType.setText("恭喜您，购买成功！");
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_convert_ok_look:
                // Only type 1 just closes the screen. Any other type, including 0, opens the order
                // detail for newOID and then closes this screen.
                if (type == 1) {
                    finish();
                } else {
                    Intent intent = new Intent(self, OrderDetailActivity.class);
                    intent.putExtra("data", newOID);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_convert_ok_back:
                finish();
                break;
            default:
                break;
        }
    }
}
