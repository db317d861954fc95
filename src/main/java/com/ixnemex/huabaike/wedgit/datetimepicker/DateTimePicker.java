/*
 * Bottom dialog with year, month, day, hour and minute wheels whose values stay between minDate
 * and maxDate. selectedTime is the shared state: each wheel's listener writes its field into it
 * and calls refresh. refresh clamps it into range and rebuilds every wheel, so each wheel offers
 * only values inside the range for the fields above it. OK passes selectedTime to ResultHandler,
 * and Cancel only dismisses. The builder supplies title, colours, shown fields, labels and
 * looping.
 */
package com.ixnemex.huabaike.wedgit.datetimepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 底部弹出的日期时间选择框：年、月、日（按 ShowType 再加时、分）几个滚轮，范围限定在 minDate 与 maxDate 之间，
 * 点确定通过 ResultHandler 交回所选时间。
 */
public class DateTimePicker {

    public enum ShowType {
        DAY, HOUR, MINUTE
    }

    public interface ResultHandler {
        void handle(Date date);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar minTime = Calendar.getInstance();
    private final Calendar maxTime = Calendar.getInstance();
    /**
     * The current choice, written by every wheel and read when OK is pressed.
     */
    private final Calendar selectedTime = Calendar.getInstance();
    private final Builder builder;
    private Dialog dialog;
    /**
     * Set on OK, so that with keepLastSelected later calls to show keep this choice.
     */
    private boolean hasSelected;

    private DatePickerView yearPicker;
    private DatePickerView monthPicker;
    private DatePickerView dayPicker;
    private DatePickerView hourPicker;
    private DatePickerView minutePicker;

    public DateTimePicker(Context context, ResultHandler resultHandler, Date minDate, Date maxDate, Builder builder) {
        this.context = context;
        this.handler = resultHandler;
        // A null builder gives defaults, including the title from resources.
        this.builder = builder == null ? new Builder(context) : builder;
        minTime.setTime(minDate);
        maxTime.setTime(maxDate);
        initDialog();
        initView();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.DateTimePickerDialog);
        dialog.setCancelable(true);
        // Back closes the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_date_time_sel);
        Window window = dialog.getWindow();
        // Anchored to the bottom at full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = d.widthPixels;
        window.setAttributes(params);
    }

    private void initView() {
        yearPicker = dialog.findViewById(R.id.year_picker);
        monthPicker = dialog.findViewById(R.id.month_picker);
        dayPicker = dialog.findViewById(R.id.day_picker);
        hourPicker = dialog.findViewById(R.id.hour_picker);
        minutePicker = dialog.findViewById(R.id.minute_picker);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOK = dialog.findViewById(R.id.btn_ok);

        tvTitle.setText(builder.title);
        tvTitle.setTextColor(builder.titleTextColor);
        btnCancel.setTextColor(builder.cancelTextColor);
        btnOK.setTextColor(builder.okTextColor);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnOK.setOnClickListener(v -> {
            // Set before the handler runs, so the choice counts as made even if the handler shows
            // the picker again.
            hasSelected = true;
            handler.handle(selectedTime.getTime());
            dialog.dismiss();
        });

        // DAY hides hour and minute, HOUR hides only minute, and MINUTE shows both.
        boolean showHour = builder.showType != ShowType.DAY;
        boolean showMinute = builder.showType == ShowType.MINUTE;
        hourPicker.setVisibility(showHour ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showMinute ? View.VISIBLE : View.GONE);
        int labelVisibility = builder.showYMDHMLabel ? View.VISIBLE : View.GONE;
        dialog.findViewById(R.id.tv_year_label).setVisibility(labelVisibility);
        dialog.findViewById(R.id.tv_month_label).setVisibility(labelVisibility);
        dialog.findViewById(R.id.tv_day_label).setVisibility(labelVisibility);
        // A hour or minute label follows showYMDHMLabel only while its wheel is shown.
        dialog.findViewById(R.id.tv_hour_label).setVisibility(showHour ? labelVisibility : View.GONE);
        dialog.findViewById(R.id.tv_minute_label).setVisibility(showMinute ? labelVisibility : View.GONE);

        // All five wheels get the colours and loop option, including hidden ones.
        for (DatePickerView picker : new DatePickerView[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setColors(builder.textColor, builder.selectedTextColor);
            picker.setIsLoop(builder.loopScroll);
        }
        yearPicker.setOnSelectListener(text -> {
            // Wheel text is parsed back to a number; the month wheel shows 1–12, so one is
            // subtracted for Calendar's zero-based MONTH.
            setKeepingDay(Calendar.YEAR, Integer.parseInt(text));
            refresh();
        });
        monthPicker.setOnSelectListener(text -> {
            setKeepingDay(Calendar.MONTH, Integer.parseInt(text) - 1);
            refresh();
        });
        dayPicker.setOnSelectListener(text -> {
            // Set directly, since the day wheel lists only days that exist in the selected month;
            // refresh then clamps the result into range.
            selectedTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
            refresh();
        });
        hourPicker.setOnSelectListener(text -> {
            selectedTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
            refresh();
        });
        minutePicker.setOnSelectListener(text -> {
            selectedTime.set(Calendar.MINUTE, Integer.parseInt(text));
            refresh();
        });
    }

    /**
     * 改年或月时保留日，超出该月天数时取该月最后一天（如 3 月 31 日改到 2 月得 2 月 28/29 日）
     */
    private void setKeepingDay(int field, int value) {
        int day = selectedTime.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first stops an overflow. For example, 31 March changed to February would
        // become 3 March, but here it gives 1 February, then day min(31, 28 or 29).
        selectedTime.set(Calendar.DAY_OF_MONTH, 1);
        selectedTime.set(field, value);
        selectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * 打开选择框，选中 date（限定在范围内）；keepLastSelected 时若已选过则保持上次所选
     */
    public void show(Date date) {
        // Without keepLastSelected, or before the first OK, each show starts at date, or at the
        // current time when date is null.
        if (!(builder.keepLastSelected && hasSelected)) {
            selectedTime.setTime(date == null ? new Date() : date);
        }
        refresh();
        dialog.show();
    }

    /**
     * 把所选时间限定在范围内，再按所选年月重建各滚轮的数据
     */
    private void refresh() {
        // Clamping before the fields are read keeps each wheel's list containing the selected
        // value.
        if (selectedTime.before(minTime)) {
            selectedTime.setTime(minTime.getTime());
        }
        if (selectedTime.after(maxTime)) {
            selectedTime.setTime(maxTime.getTime());
        }
        int year = selectedTime.get(Calendar.YEAR);
        int month = selectedTime.get(Calendar.MONTH) + 1;
        int day = selectedTime.get(Calendar.DAY_OF_MONTH);
        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);

        // Each flag holds only when all larger fields equal the bound's. For example, with minDate
        // 2020-03-15 10:30, the day wheel starts at 15 only in March 2020, and minutes start at 30
        // only at 10 o'clock that day.
        boolean minYear = year == minTime.get(Calendar.YEAR);
        boolean maxYear = year == maxTime.get(Calendar.YEAR);
        boolean minMonth = minYear && month == minTime.get(Calendar.MONTH) + 1;
        boolean maxMonth = maxYear && month == maxTime.get(Calendar.MONTH) + 1;
        boolean minDay = minMonth && day == minTime.get(Calendar.DAY_OF_MONTH);
        boolean maxDay = maxMonth && day == maxTime.get(Calendar.DAY_OF_MONTH);
        boolean minHour = minDay && hour == minTime.get(Calendar.HOUR_OF_DAY);
        boolean maxHour = maxDay && hour == maxTime.get(Calendar.HOUR_OF_DAY);

        // The year wheel is unpadded; the other wheels pad values under 10 with a zero.
        fill(yearPicker, minTime.get(Calendar.YEAR), maxTime.get(Calendar.YEAR), year, false);
        fill(monthPicker, minYear ? minTime.get(Calendar.MONTH) + 1 : 1, maxYear ? maxTime.get(Calendar.MONTH) + 1 : 12, month, true);
        fill(dayPicker, minMonth ? minTime.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? maxTime.get(Calendar.DAY_OF_MONTH) : selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), day, true);
        fill(hourPicker, minDay ? minTime.get(Calendar.HOUR_OF_DAY) : 0, maxDay ? maxTime.get(Calendar.HOUR_OF_DAY) : 23, hour, true);
        fill(minutePicker, minHour ? minTime.get(Calendar.MINUTE) : 0, maxHour ? maxTime.get(Calendar.MINUTE) : 59,
                selectedTime.get(Calendar.MINUTE), true);
    }

    /**
     * Builds strings for from..to inclusive and selects value's position, clamped to the list. For
     * example, from 3 to 12 with value 5 selects index 2, "05". With one choice the wheel is
     * locked.
     */
    private void fill(DatePickerView picker, int from, int to, int value, boolean pad) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(pad && i < 10 ? "0" + i : String.valueOf(i));
        }
        picker.setData(list);
        // A value below from selects index 0, and a value above to selects the last item.
        picker.setSelected(Math.max(0, Math.min(value, to) - from));
        picker.setCanScroll(list.size() > 1);
    }

    /**
     * Options for the picker, set through setters that each return the builder so calls can be
     * chained.
     */
    public static class Builder {
        CharSequence title;
        int titleTextColor = 0xFF333333;
        int cancelTextColor = 0xFF333333;
        int okTextColor = 0xFF333333;
        int textColor = 0xFF333333;
        int selectedTextColor = 0xFF59B29C;
        /**
         * 是否记住最后选择，默认不记住，每次弹出选择框，都以传入的默认时间为准
         */
        boolean keepLastSelected;
        /**
         * 是否在滚轮旁显示 年/月/日/时/分
         */
        boolean showYMDHMLabel = true;
        /**
         * Passed to every wheel's setIsLoop, so the ends of each list join.
         */
        boolean loopScroll;
        /**
         * The default shows all five wheels.
         */
        ShowType showType = ShowType.MINUTE;

        public Builder(Context context) {
            title = context.getString(R.string.title);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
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

        public Builder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public Builder setKeepLastSelected(boolean keepLastSelected) {
            this.keepLastSelected = keepLastSelected;
            return this;
        }

        public Builder setShowYMDHMLabel(boolean showYMDHMLabel) {
            this.showYMDHMLabel = showYMDHMLabel;
            return this;
        }

        public Builder setLoopScroll(boolean loopScroll) {
            this.loopScroll = loopScroll;
            return this;
        }

        public Builder setShowType(ShowType showType) {
            this.showType = showType;
            return this;
        }
    }
}
