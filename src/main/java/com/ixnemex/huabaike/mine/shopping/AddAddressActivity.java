/*
 * Edits a delivery address. When the launching intent carries an address entity under "data", the
 * form is prefilled and saving updates that address; otherwise saving creates a new one. The area
 * comes from a PopAddress picker, which calls back areaGet with the shengid, shiid and quid values
 * and names; these are kept in fields until save. Saving checks the form in a fixed order, then
 * posts JSON to the add or update endpoint and finishes with RESULT_OK on status 1. A picked
 * contact's phone number can fill the phone field through onActivityResult.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jmessage.support.annotation.Nullable;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends MBaseAty implements PopAddress.AreaGetListener {

    EditText etAddressNewName;
    EditText etAddressNewTel;
    TextView tvAddressNewArea;
    ImageView ivAddressNewArea;
    EditText etAddressNewAddress;
    CheckBox cbAddressNewDefault;
    TextView tvAddressNewSave;

    private AddAddressActivity self;
    /**
     * Area IDs sent with every save; they stay 0 until they are set from an edited address or from
     * areaGet.
     */
    private int shengid;
    private int shiid;
    private int quid;

    private AddressListEntity addressListEntity;

    private YXWidgetDataSource yxWidgetDataSource;

    /**
     * 0 creates a new address and 1 updates the one passed in; initWeight sets it from whether the
     * data extra is present.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_new);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // A separate data source is created here and is also handed to PopAddress; onDestroy
        // unsubscribes it.
        yxWidgetDataSource = new YXWidgetDataSource();
        addressListEntity = (AddressListEntity) getIntent().getSerializableExtra("data");
        String data2 = getIntent().getStringExtra("data2");
        // The value "prize" in data2 switches the save button and checkbox to the red prize
        // styling; any other value, or none, keeps the green one.
        if (data2 != null && "prize".equals(data2)) {
            tvAddressNewSave.setBackgroundResource(R.drawable.bg_gradient_red_50);
            cbAddressNewDefault.setButtonDrawable(R.drawable.selector_check_prize);
        } else {
            tvAddressNewSave.setBackgroundResource(R.drawable.bg_oval_green_50);
            cbAddressNewDefault.setButtonDrawable(R.drawable.selector_check);
        }
        if (addressListEntity != null) {
            setTitle("编辑收货人地址");
            type = 1;
            if (addressListEntity.getHname() != null) {
                etAddressNewName.setText(addressListEntity.getHname());
            }
            if (addressListEntity.getHtel() != null) {
                etAddressNewTel.setText(addressListEntity.getHtel());
            }
            // The area IDs and text are copied only when all three area names are present;
            // otherwise the IDs stay 0 and the area text is left as the layout set it.
            if (addressListEntity.getShengname() != null && addressListEntity.getShiname() != null && addressListEntity.getQuname() != null) {
                shengid = addressListEntity.getShengid();
                shiid = addressListEntity.getShiid();
                quid = addressListEntity.getQuid();
                tvAddressNewArea.setText(addressListEntity.getShengname() + addressListEntity.getShiname() + addressListEntity.getQuname());
            }
            if (addressListEntity.getSaddr() != null) {
                etAddressNewAddress.setText(addressListEntity.getSaddr());
            }
            // moren 1 checks the default box, and any other value leaves it unchecked.
            if (addressListEntity.getMoren() == 1) {
                cbAddressNewDefault.setChecked(true);
            } else {
                cbAddressNewDefault.setChecked(false);
            }
        } else {
            setTitle("新增收货人地址");
            cbAddressNewDefault.setChecked(false);
            type = 0;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_new_area:
            case R.id.iv_address_new_area:
                // The text and the icon both open the same picker at the bottom of the window, and
                // this activity receives the choice through areaGet.
                PopAddress pop = new PopAddress(self, yxWidgetDataSource);
                pop.setAreaGetListener(self);
                pop.showAtLocation(ivAddressNewArea, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_address_new_save:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: name, phone present, phone at least 7 characters after trimming, area
                // text, street address. A phone of "123456" is rejected and "1234567" passes.
                if (etAddressNewName.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(self, "请填写收货人");
                    return;
                }
                if (etAddressNewTel.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(self, "请填写收货人手机");
                    return;
                }
                if (etAddressNewTel.getText().toString().trim().length() < 7) {
                    ToastUtil.showMessage(self, "手机号输入有误");
                    return;
                }
                // The area text is not trimmed, so only a truly empty label counts as missing.
                if (tvAddressNewArea.getText().toString().isEmpty()) {
                    ToastUtil.showMessage(self, "请选择所在地区");
                    return;
                }
                if (etAddressNewAddress.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage(self, "请填写详细地址");
                    return;
                }
                if (type == 0) {
                    saveArea();
                } else {
                    updateArea();
                }
                break;
        }
    }

    /**
     * 保存地址
     */
    private void saveArea() {
        Map<String, Object> params = new HashMap<>();
        // The user key is the user ID prefixed with hbk_, so user 42 is sent as hbk_42.
        params.put("HuserID", "hbk_" + UserUtil.getUserID());
        params.put("hname", etAddressNewName.getText().toString().trim());
        params.put("htel", etAddressNewTel.getText().toString().trim());
        params.put("shengid", shengid);
        params.put("shiid", shiid);
        params.put("quid", quid);
        params.put("haddr", etAddressNewAddress.getText().toString().trim());
        if (cbAddressNewDefault.isChecked()) {
            params.put("moren", 1);
        } else {
            params.put("moren", 0);
        }
        // The JSON body is also passed to Global.getShopHeaders, so the headers are built from the
        // exact string that is sent.
        String data = new Gson().toJson(params);
        yxWidgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // Only status 1 closes the form with RESULT_OK for the caller; any other status
                // leaves the screen open with no message.
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "保存失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {
            }
        }, yxWidgetDataSource.getNetworkService().addNewArea(Global.getShopHeaders(data), data));
    }

    /**
     * 更新地址
     */
    private void updateArea() {
        Map<String, Object> params = new HashMap<>();
        params.put("HuserID", "hbk_" + UserUtil.getUserID());
        // The body is the same as in saveArea plus the id of the address being edited, which is
        // why this runs only when type is 1 and addressListEntity is set.
        params.put("id", addressListEntity.getId());
        params.put("hname", etAddressNewName.getText().toString().trim());
        params.put("htel", etAddressNewTel.getText().toString().trim());
        params.put("shengid", shengid);
        params.put("shiid", shiid);
        params.put("quid", quid);
        params.put("haddr", etAddressNewAddress.getText().toString().trim());
        if (cbAddressNewDefault.isChecked()) {
            params.put("moren", 1);
        } else {
            params.put("moren", 0);
        }
        String data = new Gson().toJson(params);
        yxWidgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(self, "保存失败，请检查网络后重试");
            }

            @Override
            public void onComplete() {
            }
        }, yxWidgetDataSource.getNetworkService().updateArea(Global.getShopHeaders(data), data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned intent there is no contact URI to read, so the method stops here.
        if (data == null) return;
        // Request code 23 is the contact pick; only the phone number, the second entry of the
        // result, goes into the phone field.
        if (requestCode == 23) {
            String[] str = getPhoneContacts(data.getData());
            etAddressNewTel.setText(str[1]);// 设置选中联系人的电话
        }
    }

    /**
     * 获取联系人姓名和电话
     */
    private String[] getPhoneContacts(Uri data) {
        // Reads the first row at the contact URI for its display name and _ID, then queries the
        // phone rows whose CONTACT_ID equals that _ID and takes the first number. Returns {name,
        // number}: the number stays null when the phone query returns no cursor, and the whole
        // result is null when the contact query does.
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(data, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String[] contact = new String[2];
            contact[0] = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // 获取联系人的电话号码
            Cursor phone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{contactId}, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone.close();
            }
            cursor.close();
            return contact;
        }
        return null;
    }

    @Override
    public void areaGet(int shenid, String sheng, int shiid, String shi, int quid, String qu) {
        // The three names are joined with no separator, so A, B and C show as ABC; the IDs replace
        // any earlier choice or prefilled values.
        tvAddressNewArea.setText(sheng + shi + qu);
        this.shengid = shenid;
        this.shiid = shiid;
        this.quid = quid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initWeight has created the data
        // source.
        if (yxWidgetDataSource != null)
            yxWidgetDataSource.unsubscribe();
    }
}
