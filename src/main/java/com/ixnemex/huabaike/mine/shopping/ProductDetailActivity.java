/*
 * Shows one product that can be redeemed with points and lets the user exchange points for it.
 * onCreate binds the views, then initWeight sets up the banner counter, the detail-image list and
 * a scroll listener that fades in the title bar. onResume fetches the product detail and a list of
 * question texts each time the screen returns to the front, then fills the views from the replies.
 * The delivery address is picked in AddressActivity, returned through onActivityResult and kept in
 * addressListEntity. The buy button checks that address, asks for confirmation and calls
 * commitOeders, which posts the order and opens ConvertFinishActivity on success.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.SwipMBaseAty;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;
import com.ixnemex.huabaike.mine.entity.InfosEntity;
import com.ixnemex.huabaike.mine.entity.OrdersResultEntity;
import com.ixnemex.huabaike.mine.entity.ProductDetailEntity;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;
import com.ixnemex.huabaike.wedgit.MyScrollView;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends SwipMBaseAty {
    private ProductDetailActivity self;
    ConvenientBanner cbProductDetailHead;
    TextView tvProductDetailImgnum;
    TextView tvProductDetailName;
    TextView tvProductDetailPrice;
    TextView tvProductDetailOldPrice;
    TextView tvProductDetailNum;
    TextView tvProductTran;
    TextView tvProductAddressName;
    TextView tvProductAddressTel;
    TextView tvProductAddress;
    ImageView ivLocalIcon;
    RelativeLayout rlProductAddress;
    LinearLayout llProductDetailContainerQuestion;
    TextView tvProductDetailBuy;
    RecyclerView rlvProductDetail;
    MyScrollView sc;
    View viewWhite;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlChange;
    ImageView ivBackBk;
    /**
     * Banner image URLs from the last detail reply. The page listener reads this list to show the
     * "n/total" counter, and it stays null until the first reply arrives.
     */
    private List<String> bannerimgs;
    private ProductDetailAdapter adapter;
    /**
     * Banner height in pixels, captured once after the first layout. It is 0 before that, so any
     * positive scroll then falls into the fully opaque title-bar branch.
     */
    private int height;
    private YXWidgetDataSource yxWidgetDataSource;
    private LoadingDialog loadingDialog;
    /**
     * Product id passed in under the "data" extra. It is sent both with the detail request and
     * with the order.
     */
    private String proid;
    private ProductDetailEntity productDetailEntity;
    /**
     * Address chosen in AddressActivity. It is null until a RESULT_OK reply arrives, and
     * commitOeders dereferences it, so the buy click checks it first.
     */
    private AddressListEntity addressListEntity;

    /**
     * ButterKnife.bind must run after setContentView and before initWeight, because initWeight
     * uses the bound views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        self = this;
        ButterKnife.bind(this);
        initWeight();
    }

    public void initWeight() throws NullPointerException {
        yxWidgetDataSource = new YXWidgetDataSource();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        proid = getIntent().getStringExtra("data");
        // Binding made this view clickable when it attached the click listener. Resetting the flag
        // here keeps the buy button disabled until a detail reply sets bn_type 1, and
        // onViewClicked reads the same flag to decide whether buying is allowed.
        tvProductDetailBuy.setClickable(false);
        cbProductDetailHead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the first page shows "1/5" for five images.
                if (bannerimgs != null && bannerimgs.size() > 0)
                    tvProductDetailImgnum.setText((position + 1) + "/" + bannerimgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This hint stays until an address comes back in onActivityResult, which clears it.
        tvProductAddressName.setHint("你还未填写收货信息，请点击此处填写");
        // Nested scrolling is off so the list scrolls with the outer MyScrollView instead of on
        // its own.
        rlvProductDetail.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvProductDetail.setLayoutManager(layoutManager);
        adapter = new ProductDetailAdapter(self, R.layout.item_product_detail);
        rlvProductDetail.setAdapter(adapter);
        getHeighOfTopView();
        sc.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // 当滚动的距离 <= 0 的时候，隐藏标题栏并设置其背景色为#00000000
                if (y <= 0) {
                    // At the top of the page the title bar is hidden and transparent. Only the
                    // overlay back icon ivBackBk is shown, and the status bar text is set for a
                    // dark background.
                    rlChange.setVisibility(View.GONE);
                    rlChange.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    // 设置状态栏文字的颜色  白色
                    ivBackBk.setVisibility(View.VISIBLE);
                    StatusBarUtil.setLightStatusBar(getWindow(), false);
                } else if (y > 0 && y < height) { //当滚动距离在 0 - banner高度 之间的时候，标题栏背景色从#00000000到白色渐变，跟随着滚动距离的变化而变化。
                    rlChange.setVisibility(View.VISIBLE);
                    // Between the top and the banner height, the alpha grows with the scroll
                    // distance. For example, with height 600 and y 150, scale is 0.25 and alpha is
                    // 63.75, which is cast to 63; the title text and the white background both use
                    // that alpha.
                    float scale = (float) y / height;
                    float alpha = (255 * scale);
                    tvTitle.setText("花粉专属");
                    tvTitle.setTextColor(Color.argb((int) alpha, 00, 00, 00));
                    rlChange.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // 设置状态栏文字的颜色  黑色
                    ivBackBk.setVisibility(View.GONE);
                    StatusBarUtil.setLightStatusBar(getWindow(), true);
                } else {  //当滚动距离大于banner区域的时候
                    // Past the banner the bar is fully opaque and uses the fixed colours from
                    // resources.
                    rlChange.setVisibility(View.VISIBLE);
                    tvTitle.setText("花粉专属");
                    StatusBarUtil.setLightStatusBar(getWindow(), true);
                    ivBackBk.setVisibility(View.GONE);
                    rlChange.setBackgroundColor(getResources().getColor(R.color.white));
                    tvTitle.setTextColor(getResources().getColor(R.color.c33_70));
                }
            }
        });
    }

    //获取头部banner的高度，用于改变色值
    private void getHeighOfTopView() {
        // The banner has no height until it is laid out, so the height is read in a global layout
        // callback.
        ViewTreeObserver vto = cbProductDetailHead.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the height is captured only once; later layout
                // changes do not update it.
                cbProductDetailHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = cbProductDetailHead.getHeight();
            }
        });

    }

    /**
     * Both requests run on every resume, including the return from AddressActivity, so the product
     * state and the buy button are refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The same JSON body goes into the detail request and into Global.getShopHeaders.
        map.put("uid", UserUtil.getUserID());
        map.put("proid", proid);
        String json = new Gson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<ProductDetailEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ProductDetailEntity entity) {
                // The loading dialog started above is stopped here or in onError. The second
                // request's onNext does not stop it.
                LoadingUtil.stopLoading(loadingDialog);
                if (entity != null) {
                    self.productDetailEntity = entity;
                    bannerimgs = entity.getBanner();
                    // The banner pages and the counter are set only when the list is non-empty, so
                    // a reply without images leaves the banner as it was.
                    if (bannerimgs != null && bannerimgs.size() > 0) {
                        tvProductDetailImgnum.setText("1/" + bannerimgs.size());
                        //商品轮播图
                        cbProductDetailHead.setPages(new CBViewHolderCreator() {
                            @Override
                            public BannerViewHolder createHolder() {
                                return new BannerViewHolder();
                            }
                        }, bannerimgs).setPointViewVisible(true).setManualPageable(true);
                    }
                    //商品名称
                    if (entity.getProname() != null)
                        tvProductDetailName.setText(entity.getProname());
                    //当前价格
                    if (entity.getJifen() != null)
                        tvProductDetailPrice.setText(entity.getJifen());
                    //原价
                    if (entity.getPrice() != null) {
                        tvProductDetailOldPrice.setText(entity.getPrice());
                        //删除线
                        tvProductDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    //剩余数量
                    if (entity.getKucun() > 0) {
                        // The text is "剩余", then the count, then "件". For a count of 12 the string
                        // is "剩余12件" with length 5, so the spans are [0,2), [2,4) in the system
                        // colour and [4,5). Any stock of 0 or less shows "售罄" instead.
                        SpannableString spannableString = new SpannableString("剩余" + entity.getKucun() + "件");
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c99_46)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 2, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c99_46)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvProductDetailNum.setText(spannableString);
                    } else {
                        tvProductDetailNum.setText("售罄");
                    }
                    //按钮状态
                    if (entity.getBn_type() == 1) {
                        // bn_type 1 enables the button, while 2 and 3 both disable it with the
                        // grey background. Any other value leaves the background and clickable
                        // flag as they were.
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_green_50);
                        tvProductDetailBuy.setClickable(true);
                    } else if (entity.getBn_type() == 2) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_gray_30);
                        tvProductDetailBuy.setClickable(false);
                    } else if (entity.getBn_type() == 3) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_gray_30);
                        tvProductDetailBuy.setClickable(false);
                    }
                    //按钮显示文字
                    if (entity.getBn_txt() != null && !entity.getBn_txt().isEmpty())
                        tvProductDetailBuy.setText(entity.getBn_txt());
                    //商品详情图
                    List<String> proimgs = entity.getProimgs();
                    // An empty or missing list leaves the adapter's previous images in place.
                    if (proimgs != null && proimgs.size() > 0) {
                        adapter.setDatas(proimgs);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }
        }, yxWidgetDataSource.getNetworkService().getProductDetail(Global.getShopHeaders(json), json));
        // The second request sends an empty string as the header body and fills the question list.
        yxWidgetDataSource.execute(new DisposableObserver<InfosEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(InfosEntity entity) {
                // The list is used without a null check, so a reply without lists stops here.
                List<String> list = entity.getLists();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin is 15 pixels. The params object is created but not applied to the
                // inflated rows.
                layoutParams.topMargin = 15;
                // The container is cleared first because this request runs on every resume;
                // without this the rows would pile up.
                llProductDetailContainerQuestion.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    ViewGroup group = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.question_layout, llProductDetailContainerQuestion, false);
                    TextView questionView = group.findViewById(R.id.tv_question);
                    questionView.setText(list.get(i));
                    llProductDetailContainerQuestion.addView(group);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }
        }, yxWidgetDataSource.getNetworkService().getInfodes(Global.getShopHeaders("")));
    }

    /**
     * One handler serves all four bound click targets and branches on the view id.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_bk:
                finish();
                break;
            case R.id.rl_product_address:
                intent = new Intent(self, AddressActivity.class);
                intent.putExtra("data", "getAddress");
                // Request code 24 is the value onActivityResult checks to accept the returned
                // address.
                startActivityForResult(intent, 24);
                break;
            case R.id.tv_product_detail_buy:
                // isClickable acts as the buy-allowed flag, driven by bn_type in the detail reply.
                if (tvProductDetailBuy.isClickable()) {
                    // The order needs a stored address with province, city and district names,
                    // plus non-blank name, phone and address text on screen. If any is missing,
                    // the user is sent to pick an address instead.
                    if (addressListEntity == null || addressListEntity.getShengname() == null || addressListEntity.getShiname() == null || addressListEntity.getQuname() == null || tvProductAddressName.getText().toString().trim().isEmpty() || tvProductAddressTel.getText().toString().trim().isEmpty() || tvProductAddress.getText().toString().trim().isEmpty()) {
                        UtilDialog.showAlertDialog(ProductDetailActivity.this, "", "请填写收货地址", "", "确定", null, new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                Intent intent = new Intent(self, AddressActivity.class);
                                intent.putExtra("data", "getAddress");
                                startActivityForResult(intent, 24);
                            }
                        });
                    } else {
                        // For a price of "500" the string is "确定使用500积分兑换", with length 11. The
                        // spans cover [0,4), then [4,9) in the system colour, which takes in the
                        // number and "积分", and finally [9,11).
                        String str = "确定使用" + productDetailEntity.getJifen() + "积分兑换";
                        Spannable span = new SpannableString(str);
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 4, str.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)), str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        UtilDialog.showAlertDialogTip(ProductDetailActivity.this, "", span, productDetailEntity.getProname(), "(确认兑换后无法取消)", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                commitOeders();
                            }
                        });
                    }
                } else if (productDetailEntity != null) {
                    // A tap on a disabled button shows the server's button text as a toast, if a
                    // detail reply has arrived.
                    ToastUtil.showMessage(self, productDetailEntity.getBn_txt());
                }
                break;
        }
    }

    /**
     * Called only from the confirm dialog, after onViewClicked has checked that addressListEntity
     * is set.
     */
    private void commitOeders() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("proid", proid);//产品id
        map.put("ShouhuaName", addressListEntity.getHname());//收货人姓名
        map.put("ShouhuaPhone", addressListEntity.getHtel());//收货人电话
        map.put("shengid", addressListEntity.getShengid());//省id
        map.put("shiid", addressListEntity.getShiid());//市id
        map.put("quid", addressListEntity.getQuid());//区id
        map.put("ShouhuaAddress", addressListEntity.getSaddr());//收货人地址
        String json = new Gson().toJson(map);
        yxWidgetDataSource.execute(new DisposableObserver<OrdersResultEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(OrdersResultEntity orEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, orEntity.getMsg());
                // Status 1 means success. The message is toasted either way, but only success
                // deducts points and leaves the screen.
                if (orEntity.getStatus() == 1) {
                    if (UserUtil.getUserInfo().getActionjifen() != null) {
                        // The cached point balance is reduced locally by the product price. For
                        // example, "1200" minus "500" is stored back as "700". Both values are
                        // parsed as integers.
                        int hjifen = Integer.parseInt(UserUtil.getUserInfo().getActionjifen());
                        hjifen = hjifen - Integer.parseInt(productDetailEntity.getJifen());
                        UserUtil.getUserInfo().setActionjifen(hjifen + "");
                    }
                    Intent intent = new Intent(self, ConvertFinishActivity.class);
                    // The new order id goes under "data" and 0 under "data2" for
                    // ConvertFinishActivity. This screen then finishes.
                    intent.putExtra("data", orEntity.getNewOID());
                    intent.putExtra("data2", 0);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtil.stopLoading(loadingDialog);
            }
        }, yxWidgetDataSource.getNetworkService().commitOrders(Global.getShopHeaders(json), json));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 24 && data != null) {
                // The address comes back as a serializable extra under "data". A null leaves the
                // previous display unchanged, but it still replaces the stored address.
                addressListEntity = (AddressListEntity) data.getSerializableExtra("data");
                if (addressListEntity != null) {
                    ivLocalIcon.setVisibility(View.VISIBLE);
                    tvProductAddress.setVisibility(View.VISIBLE);
                    tvProductAddressTel.setVisibility(View.VISIBLE);
                    tvProductAddressName.setText(addressListEntity.getHname());
                    tvProductAddressName.setHint("");
                    tvProductAddressTel.setText(addressListEntity.getHtel());
                    // The full address is the province, city and district names followed by the
                    // street text, joined with no separators.
                    tvProductAddress.setText(addressListEntity.getShengname() + addressListEntity.getShiname() + addressListEntity.getQuname() + addressListEntity.getSaddr());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initWeight has created the data source.
        if (yxWidgetDataSource != null)
            yxWidgetDataSource.unsubscribe();
    }

    /*** Banner */
    class BannerViewHolder implements Holder<String> {
        /**
         * Set in createView and used by UpdateUI, so each holder has to create its view before it
         * is updated.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // The view is inflated without a parent because the banner attaches it to its own page
            // container.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Each page loads its URL with a placeholder, no crossfade and centre cropping.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).dontAnimate().centerCrop();
            Glide.with(context).load(data).apply(options).into(mImageView);
        }
    }
}
