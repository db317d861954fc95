/*
 * Screen for applying as a talent: it loads two lists of option strings from the network, shows
 * them as checkbox grids, and submits the chosen entries along with a written description.
 * initWeight reads the intent extras, builds both grids and starts the load. When the load
 * succeeds, onNext fills both adapters and resets their checked state. onViewClicked maps the
 * checked positions back to strings and validates the input. putDarenPost then sends everything as
 * JSON inside a form field and closes the screen when the status is 1.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MBaseAty;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.DarenTypeEntity;
import com.ixnemex.huabaike.utils.Global;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DarenTypeActivity extends MBaseAty {

    RecyclerView rlvDarenType1;
    RecyclerView rlvDarenType2;
    EditText etDarenTypeDes;
    Button btnDarenType;
    LinearLayout ll;
    View view;
    private DarenTypeActivity self;
    private DarenTypeAdapter adapter1, adapter2;
    /**
     * Option strings from the server; adapter positions index into these lists, so they must be
     * replaced together with the adapters' data.
     */
    private List<String> fields;
    private List<String> type;
    private LoadingDialog loadingDialog;
    /**
     * Value of the "data" intent extra (0 when absent), sent unchanged as "did".
     */
    private int did;
    /**
     * Value of the "data2" intent extra: 0 hides the option container and makes the choices
     * optional, while any other value shows it and requires a choice in each grid.
     */
    private int show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daren_type);
        // Views are bound before super.onCreate runs, so the fields are already set when the base
        // class goes on to its own setup.
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("");
        did = getIntent().getIntExtra("data", 0);
        show = getIntent().getIntExtra("data2", 0);
        if (show == 0) {
            ll.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        fields = new ArrayList<>();
        type = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // The field grid has 4 columns and the type grid has 3, each using the same row layout.
        GridLayoutManager mgr1 = new GridLayoutManager(self, 4);
        rlvDarenType1.setLayoutManager(mgr1);
        adapter1 = new DarenTypeAdapter(self, R.layout.item_daren_type);
        rlvDarenType1.setAdapter(adapter1);
        GridLayoutManager mgr2 = new GridLayoutManager(self, 3);
        rlvDarenType2.setLayoutManager(mgr2);
        adapter2 = new DarenTypeAdapter(self, R.layout.item_daren_type);
        rlvDarenType2.setAdapter(adapter2);
        // The request starts only after both adapters exist, because onNext writes into them.
        getDarenType();
    }

    private void getDarenType() {
        LoadingUtil.startLoading(loadingDialog);
        DisposableObserver<DarenTypeEntity> observer = new DisposableObserver<DarenTypeEntity>() {
            @Override
            public void onNext(DarenTypeEntity darenTypeEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                fields = darenTypeEntity.getFields();
                type = darenTypeEntity.getType();
                adapter1.setDatas(fields);
                // A max of -1 lets any number of fields be checked, and 3 caps the types. Each
                // call also resets every position to unchecked, with one entry per string.
                adapter1.initCheckBox(fields.size(), -1);
                adapter2.setDatas(type);
                adapter2.initCheckBox(type.size(), 3);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, only the loading dialog is closed, and both grids stay empty.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().getDarentype(Global.getHeaders("")));
    }

    public void onViewClicked() {
        // Keys are positions, so each checked key selects the matching string; for example, fields
        // ["a","b","c"] with {0:false,1:true,2:true} gives ["b","c"].
        Map<Integer, Boolean> map1 = adapter1.getCheckStatus();
        Set<Integer> set1 = map1.keySet();
        List<String> fields_p = new ArrayList<>();
        for (int i : set1) {
            if (map1.get(i)) {
                fields_p.add(fields.get(i));
            }
        }
        Map<Integer, Boolean> map2 = adapter2.getCheckStatus();
        Set<Integer> set2 = map2.keySet();
        List<String> type_p = new ArrayList<>();
        for (int i : set2) {
            if (map2.get(i)) {
                type_p.add(type.get(i));
            }
        }
        // Only when the option container is visible must each grid have at least one checked
        // entry.
        if (show != 0) {
            if (fields_p.size() == 0) {
                ToastUtil.showMessage(self, "请选择擅长领域");
                return;
            }
            if (type_p.size() == 0) {
                ToastUtil.showMessage(self, "请选择擅长品种");
                return;
            }
        }
        // The text is trimmed before the isEmpty test, so input of only spaces, such as "  ",
        // counts as empty and shows the prompt.
        if (etDarenTypeDes.getText().toString().trim() == null || etDarenTypeDes.getText().toString().trim().isEmpty()) {
            ToastUtil.showMessage(self, "阐述自己申请达人的优势");
            return;
        }
        putDarenPost(etDarenTypeDes.getText().toString().trim(), fields_p, type_p);

    }

    private void putDarenPost(String des, List<String> fields_p, List<String> type_p) {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uid", UserUtil.getUserID());
        dataMap.put("did", did);
        // With show at 0, the body carries only uid, did and des.
        if (show != 0) {
            dataMap.put("fields", fields_p);
            dataMap.put("type", type_p);
        }
        dataMap.put("des", des);
        // The same JSON string goes to Global.getHeaders and, wrapped as the "jsonStr" form field,
        // into the request body.
        String data = new Gson().toJson(dataMap);
        Map<String, String> formBodyParams = new HashMap<>();
        formBodyParams.put("jsonStr", data);
        DisposableObserver<ResultEntity> observer = new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                // The server message is shown whether or not the status is 1, and only status 1
                // closes the screen.
                if (resultEntity.getStatus() == 1) {
                    self.finish();
                }
                ToastUtil.showMessage(self, resultEntity.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // On failure, only the loading dialog is closed, and the screen stays open with
                // the selections intact.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {

            }
        };
        widgetDataSource.execute(observer, widgetDataSource.getNetworkService().putDarenPost(Global.getHeaders(data), formBodyParams));
    }
}
