/*
 * Shows a bottom-anchored dialog with two scrolling hour columns, so the user can pick a start
 * hour and an end hour and hand them to a ResultHandler. The constructor builds the dialog, finds
 * its views and applies Builder styling in that order. Each later call to show(start, end) formats
 * both hours, rebuilds the hour lists, attaches selection listeners and opens the dialog. The
 * listeners write the current picks into shared fields, which the OK button reads. OK passes both
 * values to the handler only when start is not after end; otherwise the dialog stays open.
 */
package com.ixnemex.huabaike.wedgit.datetimepicker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;

import java.util.ArrayList;

public class DateHourPicker {

    /**
     * Created once in the constructor; every view field below is looked up inside its content
     * view.
     */
    private Dialog datePickerDialog;

    private Context context;
    private ResultHandler handler;

    private TextView tvTitle;
    private TextView btnOK;
    private TextView btnCancel;
    private FrameLayout fyHeader;
    private RelativeLayout lyBody;
    private DatePickerView hourPickerStart;
    private DatePickerView hourPickerEnd;
    private View segmentLineView;

    private ArrayList<String> hoursStart;
    private ArrayList<String> hoursEnd;

    private static final int MIN_HOUR = 0;
    private static final int MAX_HOUR = 24;
    /**
     * Current picks as two-digit strings such as "08". show() seeds them, the column listeners
     * overwrite them and the OK click reads them.
     */
    private String startHours;
    private String endHours;

    public DateHourPicker(Context mContext, ResultHandler resultHandler) {
        this(mContext, resultHandler, null);
    }

    /**
     * The order of the three calls matters: initView needs the content view that initDialog sets,
     * and updateView styles the views that initView found. A null builder means default styling.
     */
    public DateHourPicker(Context mContext, ResultHandler resultHandler, Builder builder) {
        this.context = mContext;
        this.handler = resultHandler;

        initDialog();
        initView();
        updateView(builder);
    }

    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.DateTimePickerDialog);
            // Back navigation can dismiss the dialog, but touches outside it do not. A dismissal
            // either way does not call the handler.
            datePickerDialog.setCancelable(true);
            datePickerDialog.setCanceledOnTouchOutside(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.pop_push_time_sel);
            // Show the dialog at the bottom, spanning the full screen width
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Full display width in pixels, so the sheet spans edge to edge; height is left to the
            // layout.
            params.width = d.widthPixels;
            window.setAttributes(params);
        }
    }

    private void initView() {
        fyHeader = datePickerDialog.findViewById(R.id.fy_header);
        lyBody = datePickerDialog.findViewById(R.id.ly_body);
        segmentLineView = datePickerDialog.findViewById(R.id.segment_line_view);
        hourPickerStart = datePickerDialog.findViewById(R.id.hour_picker_start);
        hourPickerEnd = datePickerDialog.findViewById(R.id.hour_picker_end);
        btnCancel = datePickerDialog.findViewById(R.id.btn_cancel);
        tvTitle = datePickerDialog.findViewById(R.id.tv_title);
        btnOK = datePickerDialog.findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the handler is not called and the picks stay in
                // the fields.
                datePickerDialog.dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares numerically, so equal hours pass: "08" and "08" give 8 <= 8, and the
                // handler gets ("08", "08"). Start "15" with end "09" fails and a toast is shown
                // instead.
                if (Integer.parseInt(startHours) <= Integer.parseInt(endHours)) {
                    handler.handle(startHours, endHours);
                    datePickerDialog.dismiss();
                } else {
                    ToastUtil.showMessage(context, "\u5f00\u59cb\u65f6\u95f4\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
                }
            }
        });
    }

    private void updateView(Builder builder) {
        // With no Builder, the defaults from its constructor are used, such as a 1-pixel divider
        // and grey text.
        if (builder == null) {
            builder = new Builder(context);
        }
        fyHeader.setBackgroundColor(builder.headerBackgroundColor);
        lyBody.setBackgroundColor(builder.bodyBackgroundColor);
        segmentLineView.setBackgroundColor(builder.segmentingLineColor);
        // The divider is stretched to full width, and segmentingLineHeight is taken as a raw pixel
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, builder.segmentingLineHeight);
        segmentLineView.setLayoutParams(layoutParams);

        hourPickerStart.setColors(builder.textColor, builder.selectedTextColor);
        hourPickerEnd.setColors(builder.textColor, builder.selectedTextColor);

        btnCancel.setText(builder.cancel);
        tvTitle.setText(builder.title);
        btnOK.setText(builder.ok);

        btnCancel.setTextColor(builder.cancelTextColor);
        tvTitle.setTextColor(builder.titleTextColor);
        btnOK.setTextColor(builder.okTextColor);

        setIsLoop(builder.loopScroll);
    }

    /**
     * Runs on every show(), so both columns are rebuilt from scratch each time the dialog opens.
     */
    private void initTimer() {
        initArrayList();

        // The bound is inclusive, so each column holds 25 entries, "00" through "24".
        for (int j = MIN_HOUR; j <= MAX_HOUR; j++) {
            hoursStart.add(formatTimeUnit(j));
        }
        for (int j = MIN_HOUR; j <= MAX_HOUR; j++) {
            hoursEnd.add(formatTimeUnit(j));
        }

        loadComponent();
    }

    private String formatTimeUnit(int unit) {
        // Pads single digits with one zero: 7 gives "07", while 10 and 24 stay as they are. The
        // strings this yields must match the list entries for setSelected to find them.
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    private void initArrayList() {
        if (hoursStart == null) {
            hoursStart = new ArrayList<>();
        }
        if (hoursEnd == null) {
            hoursEnd = new ArrayList<>();
        }
        // Clearing matters because the lists are reused: without it, a second show() would append
        // another 25 entries, giving 50.
        hoursStart.clear();
        hoursEnd.clear();
    }

    private void loadComponent() {
        hourPickerStart.setData(hoursStart);
        hourPickerEnd.setData(hoursEnd);
        // Pre-selects the values passed to show(), already formatted to match the list entries.
        hourPickerStart.setSelected(startHours);
        hourPickerEnd.setSelected(endHours);
        executeAnimator(hourPickerStart);
        executeAnimator(hourPickerEnd);
        executeScroll();
    }

    /**
     * Each selection writes straight into startHours or endHours, so OK always sees the latest
     * pick in each column. Re-run on every show().
     */
    private void addListener() {
        hourPickerStart.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                startHours = text;
            }
        });
        hourPickerEnd.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                endHours = text;
            }
        });
    }

    private void executeAnimator(View view) {
        // A short pulse on each column: opacity drops to 0 and returns to 1, while both axes scale
        // up to 1.3 and back, over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F),
                PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.3F, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.3F, 1.0F));
        animator.setDuration(200).start();
    }

    private void executeScroll() {
        // A column with one entry or none cannot scroll. With the 25 hour entries built here, both
        // columns can scroll.
        hourPickerStart.setCanScroll(hoursStart.size() > 1);
        hourPickerEnd.setCanScroll(hoursEnd.size() > 1);
    }

    /**
     * Hours are formatted before initTimer so loadComponent can select them, and listeners are
     * attached before the dialog appears. For example, show(9, 18) opens with "09" and "18"
     * selected.
     */
    public void show(int starthour, int endhour) {
        startHours = formatTimeUnit(starthour);
        endHours = formatTimeUnit(endhour);
        initTimer();
        addListener();
        datePickerDialog.show();
    }

    /**
     * Both columns share one looping setting, taken from Builder.loopScroll.
     */
    private void setIsLoop(boolean isLoop) {
        hourPickerStart.setIsLoop(isLoop);
        hourPickerEnd.setIsLoop(isLoop);
    }

    /**
     * Gets the confirmed start and end hours as two-digit strings, and only after the start <= end
     * check in the OK handler has passed.
     */
    public interface ResultHandler {
        void handle(String starthour, String endhour);
    }

    /**
     * Holds styling and labels for the dialog. Fields are package-private, and updateView reads
     * them directly. Each setter returns this so calls can be chained.
     */
    public static class Builder {
        /**
         * 对话框标题
         */
        CharSequence title;
        /**
         * 取消按钮文字
         */
        CharSequence cancel;
        /**
         * 确定按钮文字
         */
        CharSequence ok;
        /**
         * 小时标签
         */
        CharSequence startHour, endHour;

        /**
         * 标题文字颜色
         */
        int titleTextColor;
        /**
         * 取消文字颜色
         */
        int cancelTextColor;
        /**
         * 确定文字颜色
         */
        int okTextColor;
        /**
         * 小时标签文字颜色
         */
        int hourLabelTextColor;
        /**
         * 默认文字颜色
         */
        int textColor;
        /**
         * 选中的文字颜色
         */
        int selectedTextColor;

        /**
         * 头部背景颜色
         */
        int headerBackgroundColor;

        /**
         * 身体背景颜色
         */
        int bodyBackgroundColor;

        /**
         * 分割线颜色
         */
        int segmentingLineColor;

        /**
         * 分割线高度
         */
        int segmentingLineHeight;


        /**
         * 是否记住最后选择，默认不记住，每次弹出选择框，都以传入的默认时间为准
         */
        boolean keepLastSelected;

        /**
         * 是否循环滚动
         */
        boolean loopScroll;


        /**
         * Loads text defaults from string resources, with the platform's own cancel and OK labels.
         * Colors are ARGB ints with a 0xFF alpha byte, so each default is fully opaque.
         */
        public Builder(Context context) {
            title = context.getString(R.string.title);
            cancel = context.getString(android.R.string.cancel);
            ok = context.getString(android.R.string.ok);
            startHour = context.getString(R.string.hour);
            endHour = context.getString(R.string.hour);

            titleTextColor = 0xFF333333;
            cancelTextColor = 0xFF333333;
            okTextColor = 0xFF333333;

            hourLabelTextColor = 0xFF333333;

            textColor = 0xFF333333;
            selectedTextColor = 0xFF59B29C;

            headerBackgroundColor = 0xFFFFFFFF;
            bodyBackgroundColor = 0xFFFFFFFF;

            segmentingLineColor = 0xFFC9C9C9;
            segmentingLineHeight = 1;

            keepLastSelected = false;
            loopScroll = false;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setOk(CharSequence ok) {
            this.ok = ok;
            return this;
        }

        public Builder setStartHour(CharSequence startHour) {
            this.startHour = startHour;
            return this;
        }

        public Builder setEndHour(CharSequence endHour) {
            this.endHour = endHour;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setOkTextColor(int okTextColor) {
            this.okTextColor = okTextColor;
            return this;
        }

        public Builder setHourLabelTextColor(int hourLabelTextColor) {
            this.hourLabelTextColor = hourLabelTextColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public Builder setHeaderBackgroundColor(int headerBackgroundColor) {
            this.headerBackgroundColor = headerBackgroundColor;
            return this;
        }

        public Builder setBodyBackgroundColor(int bodyBackgroundColor) {
            this.bodyBackgroundColor = bodyBackgroundColor;
            return this;
        }

        public Builder setSegmentingLineColor(int segmentingLineColor) {
            this.segmentingLineColor = segmentingLineColor;
            return this;
        }

        /**
         * Value is in pixels, since updateView passes it straight into LayoutParams as a height.
         */
        public Builder setSegmentingLineHeight(int segmentingLineHeight) {
            this.segmentingLineHeight = segmentingLineHeight;
            return this;
        }

        public Builder setKeepLastSelected(boolean keepLastSelected) {
            this.keepLastSelected = keepLastSelected;
            return this;
        }

        /**
         * Applied to both hour columns together through setIsLoop in updateView.
         */
        public Builder setLoopScroll(boolean loopScroll) {
            this.loopScroll = loopScroll;
            return this;
        }
    }
}
