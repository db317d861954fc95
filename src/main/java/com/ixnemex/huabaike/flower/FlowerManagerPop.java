/*
 * Shows a bottom sheet of share targets and post actions, and turns each tap into a numeric code
 * for the caller. Share taps go to the ShareListener as platform codes 0 to 4 and leave the sheet
 * open. Action taps go to the ManagerListener with action codes, and every action except the font
 * step dismisses the sheet. The constructor's type decides which admin row is shown, and fontsize
 * starts a three-step font cycle held in the fontsize field. The day/night toggle runs here: it
 * writes system brightness settings, first asking for write-settings access on API 23 and above,
 * and stores the mode in the shared preference is_nightmode_before.
 */
package com.ixnemex.huabaike.flower;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ScreenBrightness;

public class FlowerManagerPop extends Dialog implements View.OnClickListener {
    private final TextView tv_opinion_quan;
    private final TextView tv_opinion_wechat;
    private final TextView tv_opinion_qq;
    private final TextView tv_opinion_weibo;
    private final TextView tv_opinion_link;

    private final TextView tv_opinion_del;
    private final TextView tv_opinion_edit;
    private final TextView tv_opinion_choice;
    private final TextView tv_opinion_cream;
    private final TextView tv_opinion_transfer;
    private final TextView tv_opinion_author;
    private final TextView tv_opinion_collection;
    private final TextView tv_opinion_font;
    private final TextView tv_opinion_sun;
    private final TextView tv_opinion_report;
    private final TextView tv_opinion_black;
    private final TextView tv_opinion_cancle;
    private final View viewById;
    private final View view_line;

    private final LinearLayout ll_opinion;
    private Activity context;
    /**
     * Brightness mode read once at construction; setScreenBrightness uses it to decide whether
     * leaving night mode goes back to automatic brightness.
     */
    private int screenMode;
    /**
     * Current font step; the cycle code uses only the values 15, 17 and 18.
     */
    private int fontsize;

    /**
     * Action codes sent: 3 cream, 4 author, 5 collection, 6 report, 7/8/9 font small/medium/big
     * (the new size), 10 delete, 11 blacklist.
     */
    public interface ManagerListener {
        void onManagerClick(View v, int type);
    }

    private ManagerListener managerListener;

    public void setOnManagerClickListener(ManagerListener managerClickListener) {
        this.managerListener = managerClickListener;
    }

    /**
     * Has an effect only while the sheet is showing, so the caller must call it after show().
     * State 1 means already collected, so the label offers to remove it; any other value offers to
     * add it.
     */
    public void setManagerCollect(int state) {
        if (isShowing()) {
            Drawable icon;
            if (state == 1) {
                icon = context.getResources().getDrawable(R.mipmap.icon_opinion_collection);
                tv_opinion_collection.setText("取消收藏");
            } else {
                icon = context.getResources().getDrawable(R.mipmap.icon_opinion_collection_down);
                tv_opinion_collection.setText("添加收藏");
            }
            tv_opinion_collection.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    /**
     * Same rule as the collection toggle: it is ignored while the sheet is hidden, and state 1
     * shows the remove-from-blacklist label and icon.
     */
    public void setManagerBlack(int state) {
        if (isShowing()) {
            Drawable icon;
            if (state == 1) {
                icon = context.getResources().getDrawable(R.mipmap.icon_opinion_remove_black);
                tv_opinion_black.setText("解除黑名单");
            } else {
                icon = context.getResources().getDrawable(R.mipmap.icon_opinion_add_black);
                tv_opinion_black.setText("加入黑名单");
            }
            tv_opinion_black.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    /**
     * Ignored while the sheet is hidden; creamState 1 means the post is already featured, so the
     * label offers to undo it.
     */
    public void setManagerCream(int creamState) {
        if (isShowing()) {
            Drawable icon;
            if (creamState == 1) {
                icon = context.getResources().getDrawable(R.mipmap.icon_opinion_cream);
                tv_opinion_cream.setText("取消加精");
            } else {
                icon = context.getResources().getDrawable(R.mipmap.icon_opinion_cream_down);
                tv_opinion_cream.setText("帖子加精");
            }
            tv_opinion_cream.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    /**
     * type chooses the admin row: 0 hides it, 1 shows delete without cream, 2 and 3 show both, and
     * other values keep the layout's defaults. fontsize picks the starting font icon.
     */
    public FlowerManagerPop(Activity context, int themeResId, int type, int fontsize) {
        super(context, themeResId);
        this.context = context;
        this.fontsize = fontsize;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_community_manager, null);
        tv_opinion_quan = view.findViewById(R.id.tv_opinion_quan);
        tv_opinion_wechat = view.findViewById(R.id.tv_opinion_wechat);
        tv_opinion_qq = view.findViewById(R.id.tv_opinion_qq);
        tv_opinion_weibo = view.findViewById(R.id.tv_opinion_weibo);
        tv_opinion_link = view.findViewById(R.id.tv_opinion_link);

        ll_opinion = view.findViewById(R.id.ll_opinion);
        tv_opinion_del = view.findViewById(R.id.tv_opinion_del);
        tv_opinion_edit = view.findViewById(R.id.tv_opinion_edit);
        tv_opinion_choice = view.findViewById(R.id.tv_opinion_choice);
        tv_opinion_cream = view.findViewById(R.id.tv_opinion_cream);
        tv_opinion_transfer = view.findViewById(R.id.tv_opinion_transfer);
        view_line = view.findViewById(R.id.view_line);

        tv_opinion_author = view.findViewById(R.id.tv_opinion_author);
        tv_opinion_font = view.findViewById(R.id.tv_opinion_font);
        tv_opinion_collection = view.findViewById(R.id.tv_opinion_collection);
        tv_opinion_sun = view.findViewById(R.id.tv_opinion_sun);
        tv_opinion_report = view.findViewById(R.id.tv_opinion_report);
        tv_opinion_black = view.findViewById(R.id.tv_opinion_black);
        tv_opinion_cancle = view.findViewById(R.id.tv_opinion_cancle);
        viewById = view.findViewById(R.id.view);

        // Edit, choice and transfer are always hidden and are never given a click listener.
        tv_opinion_edit.setVisibility(View.GONE);
        tv_opinion_choice.setVisibility(View.GONE);
        tv_opinion_transfer.setVisibility(View.GONE);

        tv_opinion_quan.setOnClickListener(this);
        tv_opinion_wechat.setOnClickListener(this);
        tv_opinion_qq.setOnClickListener(this);
        tv_opinion_weibo.setOnClickListener(this);
        tv_opinion_link.setOnClickListener(this);
        tv_opinion_del.setOnClickListener(this);
        tv_opinion_author.setOnClickListener(this);
        tv_opinion_font.setOnClickListener(this);
        tv_opinion_collection.setOnClickListener(this);
        tv_opinion_sun.setOnClickListener(this);
        tv_opinion_report.setOnClickListener(this);
        tv_opinion_cream.setOnClickListener(this);
        tv_opinion_black.setOnClickListener(this);
        tv_opinion_cancle.setOnClickListener(this);
        viewById.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度铺满全屏
        getWindow().setWindowAnimations(R.style.pop_anim);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);//显示在底部
        // A fontsize other than 15, 17 or 18 leaves icon null, which clears the font button's top
        // drawable.
        Drawable icon = null;
        if (fontsize == 15)
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_font_small);
        else if (fontsize == 17)
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_font_medium);
        else if (fontsize == 18)
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_font_big);
        tv_opinion_font.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        switch (type) {
            case 0:
                ll_opinion.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
            case 1:
                ll_opinion.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_opinion_del.setVisibility(View.VISIBLE);
                tv_opinion_cream.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                ll_opinion.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_opinion_del.setVisibility(View.VISIBLE);
                tv_opinion_cream.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Read before any toggle in this dialog, so the value reflects the mode as it was when the
        // sheet was built.
        screenMode = ScreenBrightness.getScreenMode(context.getContentResolver());
        // The label shows what a tap would switch to: when night mode is stored, it offers day
        // mode with the sun icon, and otherwise night mode with the moon.
        boolean is_nightmode_before = SPHelper.getBoolean(context, "is_nightmode_before", false);
        if (is_nightmode_before) {
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_sun);
            tv_opinion_sun.setText("日间模式");
        } else {
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_moon);
            tv_opinion_sun.setText("夜间模式");
        }
        tv_opinion_sun.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    @Override
    public void onClick(View v) {
        // All handling depends on managerListener: without it, even share, cancel and backdrop
        // taps do nothing.
        if (managerListener != null) {
            switch (v.getId()) {
                // Platform codes: moments 2, WeChat 1, QQ 0, Weibo 3, link 4. None of these taps
                // dismisses the sheet.
                case R.id.tv_opinion_quan:
                    if (shareListener != null)
                        shareListener.onShare(2);
                    break;
                case R.id.tv_opinion_wechat:
                    if (shareListener != null)
                        shareListener.onShare(1);
                    break;
                case R.id.tv_opinion_qq:
                    if (shareListener != null)
                        shareListener.onShare(0);
                    break;
                case R.id.tv_opinion_weibo:
                    if (shareListener != null)
                        shareListener.onShare(3);
                    break;
                case R.id.tv_opinion_link:
                    if (shareListener != null)
                        shareListener.onShare(4);
                    break;
                case R.id.tv_opinion_del:
                    // Delete dismisses before the callback, while author, below, calls back first
                    // and then dismisses.
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_del, 10);
                    break;
                case R.id.tv_opinion_author:
                    managerListener.onManagerClick(tv_opinion_author, 4);
                    dismiss();
                    break;
                // Steps 15 to 17 (code 8), 17 to 18 (code 9), and 18 back to 15 (code 7), keeping
                // the sheet open. With any other value, no callback fires and the icon is cleared.
                case R.id.tv_opinion_font:
                    int i = fontsize;
                    Drawable icon = null;
                    if (i == 15) {
                        fontsize = 17;
                        icon = context.getResources().getDrawable(R.mipmap.icon_opinion_font_medium);
                        managerListener.onManagerClick(tv_opinion_font, 8);
                    } else if (i == 17) {
                        fontsize = 18;
                        icon = context.getResources().getDrawable(R.mipmap.icon_opinion_font_big);
                        managerListener.onManagerClick(tv_opinion_font, 9);
                    } else if (i == 18) {
                        fontsize = 15;
                        icon = context.getResources().getDrawable(R.mipmap.icon_opinion_font_small);
                        managerListener.onManagerClick(tv_opinion_font, 7);
                    }
                    tv_opinion_font.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                    break;
                case R.id.tv_opinion_collection:
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_collection, 5);
                    break;
                case R.id.tv_opinion_sun:
                    // On API 23 and above, without write-settings access, this opens the system
                    // grant page for this package with request code 0 and leaves the sheet open,
                    // so the user must tap again after granting. With access, or below API 23, the
                    // sheet closes and the mode flips.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivityForResult(intent, 0);
                        } else {
                            dismiss();
                            setScreenBrightness();
                        }
                    } else {
                        dismiss();
                        setScreenBrightness();
                    }
                    break;
                case R.id.tv_opinion_report:
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_report, 6);
                    break;
                case R.id.tv_opinion_cream:
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_cream, 3);
                    break;
                case R.id.tv_opinion_black:
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_black, 11);
                    break;
                // The cancel button and the backdrop view only close the sheet.
                case R.id.tv_opinion_cancle:
                case R.id.view:
                    this.dismiss();
                    break;
            }
        }
    }

    /**
     * Flips between the modes using the stored flag. Leaving night mode goes back to automatic
     * brightness if that was the mode at construction, and otherwise sets manual brightness 50.
     * Entering night mode sets manual brightness 10. SCREEN_BRIGHTNESS uses the 0 to 255 scale.
     * The label and icon then offer the opposite mode, and the inverted flag is saved.
     */
    private void setScreenBrightness() {
        boolean is_nightmode_before = SPHelper.getBoolean(context, "is_nightmode_before", false);
        Drawable icon = null;
        if (is_nightmode_before) {
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_moon);
            tv_opinion_sun.setText("夜间模式");
            if (screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                ScreenBrightness.setScreenMode(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                ScreenBrightness.setScreenMode(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                saveBrightness(context.getContentResolver(), 50);
            }

        } else {
            icon = context.getResources().getDrawable(R.mipmap.icon_opinion_sun);
            tv_opinion_sun.setText("日间模式");
            ScreenBrightness.setScreenMode(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            saveBrightness(context.getContentResolver(), 10);

        }
        tv_opinion_sun.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        is_nightmode_before = !is_nightmode_before;
        SPHelper.saveBoolean(context, "is_nightmode_before", is_nightmode_before);
    }

    /**
     * Writes system settings, which on API 23 and above needs write-settings access; inside this
     * class it is reached only after the canWrite check or below API 23. After writing, observers
     * of the brightness URI are notified of the change.
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        // 改变成手动调节屏幕的亮度，否则自动调节屏幕会改变
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        resolver.notifyChange(uri, null);
    }

    private ShareListener shareListener;

    /**
     * plateform carries the codes 0 to 4 sent from the share buttons in onClick.
     */
    public interface ShareListener {
        void onShare(int plateform);
    }

    public void setOnShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }


}
