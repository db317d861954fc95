/*
 * Bottom dialog for a community post that offers share targets, management actions, font size,
 * favorite, blacklist and a day/night brightness toggle. The constructor inflates the layout,
 * routes every option's click to onClick, and picks which management rows show from the caller's
 * level. onClick turns each tap into a numeric code for ManagerListener or a platform number for
 * ShareListener, while font size and day/night are handled inside the dialog. The caller sends
 * server state back through the setCommunityManager* methods, which only repaint while the dialog
 * is showing. Night mode is kept in the shared preference is_nightmode_before and in the system
 * brightness settings.
 */
package com.ixnemex.huabaike.community.communitydetail;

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
import com.ixnemex.huabaike.community.entity.CommunityManagerStatusEntity;
import com.ixnemex.huabaike.utils.ScreenBrightness;

public class CommunityManagerPop extends Dialog implements View.OnClickListener {

    private TextView tv_opinion_quan, tv_opinion_wechat, tv_opinion_qq, tv_opinion_weibo;
    private TextView tv_opinion_link;
    private LinearLayout ll_opinion;
    private TextView tv_opinion_del, tv_opinion_edit, tv_opinion_choice, tv_opinion_cream;
    private TextView tv_opinion_transfer, tv_opinion_author, tv_opinion_font,
            tv_opinion_collection,tv_opinion_sun, tv_opinion_report, tv_opinion_black, tv_opinion_cancle;
    private View view_line, viewById;
    private ShareListener shareListener;
    private ManagerListener managerListener;
    private Activity context;
    /**
     * Role code from the constructor. It decides which management rows show and whether setVisible
     * can show the edit option.
     */
    private int level;
    /**
     * Current font size, expected to be 15, 17 or 18. The constructor picks the matching icon and
     * onClick moves it along the cycle.
     */
    private int fontsize;
    private CommunityManagerStatusEntity communityStatusEntity;
    /**
     * Brightness mode read once at construction, before any toggle. When leaving night mode,
     * setScreenBrightness restores automatic mode only if this was 1.
     */
    private final int screenMode;

    public void setOnManagerClickListener(ManagerListener managerListener) {
        this.managerListener = managerListener;
    }

    /**
     * 更新收藏状态
     */
    public void setCommunityManagerCollect(int is_favorites) {
        // Repaints only while showing. A call made while the dialog is hidden changes nothing and
        // is not applied later.
        if (isShowing()) {
            Drawable drawable;
            // Only 1 counts as favorited; 0 or any other value shows the not-yet-favorited icon
            // and label.
            if (is_favorites == 1) {
                drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_collection);
                tv_opinion_collection.setText("取消收藏");
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_collection_down);
                tv_opinion_collection.setText("添加收藏");
            }
            // The icon is drawn above the text at its own intrinsic size, as it is for every
            // option in this dialog.
            tv_opinion_collection.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 更新黑名单状态
     */
    public void setCommunityManagerBlack(int is_black) {
        if (isShowing()) {
            Drawable drawable;
            // Only 1 counts as blacklisted; any other value shows the add-to-blacklist icon and
            // label.
            if (is_black == 1) {
                drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_remove_black);
                tv_opinion_black.setText("解除黑名单");
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_add_black);
                tv_opinion_black.setText("加入黑名单");
            }
            tv_opinion_black.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }


    /**
     * 更新顶级pop显示
     */
    public void setCommunityManagerStatus(CommunityManagerStatusEntity entity) {
        // The entity is stored even when hidden, but the cream and choice rows are repainted only
        // if the dialog is showing now. A null entity leaves them as they were.
        communityStatusEntity=entity;
        if (isShowing()) {
            if (communityStatusEntity != null) {
                Drawable drawable;
                if (communityStatusEntity.getDigest() == 1) {   //加精//取消加精
                    drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_cream);
                    tv_opinion_cream.setText("取消加精");
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_cream_down);
                    tv_opinion_cream.setText("帖子加精");
                }
                tv_opinion_cream.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // Each flag sets its own row: a value other than 1 shows the not-set icon and
                // label.
                if (communityStatusEntity.getIshot() == 1) { //精选//下架精选
                    drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_choice);
                    tv_opinion_choice.setText("下架精选");
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_choice_down);
                    tv_opinion_choice.setText("明日精选");
                }
                tv_opinion_choice.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }
    }

    //0游客  1原主  2新主持  3管理员
    public CommunityManagerPop(Activity context, int themeResId, int level, int fontsize) {
        super(context, themeResId);
        this.context = context;
        this.level = level;
        this.fontsize = fontsize;
        // Every id looked up below must exist in this layout, because the setOnClickListener calls
        // that follow would throw on a null view.
        View view1 = LayoutInflater.from(context).inflate(R.layout.pop_community_manager, null);
        tv_opinion_quan = view1.findViewById(R.id.tv_opinion_quan);
        tv_opinion_wechat = view1.findViewById(R.id.tv_opinion_wechat);
        tv_opinion_qq = view1.findViewById(R.id.tv_opinion_qq);
        tv_opinion_weibo = view1.findViewById(R.id.tv_opinion_weibo);
        tv_opinion_link = view1.findViewById(R.id.tv_opinion_link);

        ll_opinion = view1.findViewById(R.id.ll_opinion);
        tv_opinion_del = view1.findViewById(R.id.tv_opinion_del);
        tv_opinion_edit = view1.findViewById(R.id.tv_opinion_edit);
        tv_opinion_choice = view1.findViewById(R.id.tv_opinion_choice);
        tv_opinion_cream = view1.findViewById(R.id.tv_opinion_cream);
        tv_opinion_transfer = view1.findViewById(R.id.tv_opinion_transfer);
        view_line = view1.findViewById(R.id.view_line);

        tv_opinion_author = view1.findViewById(R.id.tv_opinion_author);
        tv_opinion_font = view1.findViewById(R.id.tv_opinion_font);
        tv_opinion_collection = view1.findViewById(R.id.tv_opinion_collection);
        tv_opinion_sun = view1.findViewById(R.id.tv_opinion_sun);
        tv_opinion_report = view1.findViewById(R.id.tv_opinion_report);
        tv_opinion_black = view1.findViewById(R.id.tv_opinion_black);
        tv_opinion_cancle = view1.findViewById(R.id.tv_opinion_cancle);
        viewById = view1.findViewById(R.id.view);


        tv_opinion_quan.setOnClickListener(this);
        tv_opinion_wechat.setOnClickListener(this);
        tv_opinion_qq.setOnClickListener(this);
        tv_opinion_weibo.setOnClickListener(this);
        tv_opinion_link.setOnClickListener(this);

        tv_opinion_del.setOnClickListener(this);
        tv_opinion_edit.setOnClickListener(this);
        tv_opinion_choice.setOnClickListener(this);
        tv_opinion_cream.setOnClickListener(this);
        tv_opinion_transfer.setOnClickListener(this);

        tv_opinion_author.setOnClickListener(this);
        tv_opinion_font.setOnClickListener(this);
        tv_opinion_collection.setOnClickListener(this);
        tv_opinion_sun.setOnClickListener(this);
        tv_opinion_report.setOnClickListener(this);
        tv_opinion_black.setOnClickListener(this);
        tv_opinion_cancle.setOnClickListener(this);
        // The view with id view is handled like cancel in onClick, so tapping it closes the
        // dialog.
        viewById.setOnClickListener(this);

        setContentView(view1);
        // Window attributes are set after setContentView: full width, the pop_anim animation
        // style, and anchored to the bottom of the screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.pop_anim);
        this.getWindow().setGravity(Gravity.BOTTOM);

        // A fontsize other than 15, 17 or 18 leaves the drawable null, so the font option shows no
        // icon and onClick never advances it.
        Drawable drawable1 = null;
        if (fontsize == 15) {
            drawable1 = context.getResources().getDrawable(R.mipmap.icon_opinion_font_small);
        } else if (fontsize == 17) {
            drawable1 = context.getResources().getDrawable(R.mipmap.icon_opinion_font_medium);
        } else if (fontsize == 18) {
            drawable1 = context.getResources().getDrawable(R.mipmap.icon_opinion_font_big);
        }
        tv_opinion_font.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);

        // Level 0 hides the whole management row and its divider. Level 1 shows only delete and
        // edit, levels 2 and 3 show all five options, and any other value keeps the layout's
        // default visibility.
        if (level != 0) {
            switch (level) {
                case 1:  //原发
                    ll_opinion.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    tv_opinion_del.setVisibility(View.VISIBLE);
                    tv_opinion_edit.setVisibility(View.VISIBLE);
                    tv_opinion_choice.setVisibility(View.GONE);
                    tv_opinion_cream.setVisibility(View.GONE);
                    tv_opinion_transfer.setVisibility(View.GONE);
                    break;
                case 2:  //新主持
                case 3:  //管理员
                    ll_opinion.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    tv_opinion_del.setVisibility(View.VISIBLE);
                    tv_opinion_edit.setVisibility(View.VISIBLE);
                    tv_opinion_choice.setVisibility(View.VISIBLE);
                    tv_opinion_cream.setVisibility(View.VISIBLE);
                    tv_opinion_transfer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            ll_opinion.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        // Captured before any toggle, so setScreenBrightness can return to the mode in effect when
        // the dialog was built.
        screenMode = ScreenBrightness.getScreenMode(context.getContentResolver());
        Drawable drawable;
        // The preference is true while night mode is on. In that case the option offers the switch
        // back to day with the sun icon; otherwise it shows the moon icon.
        if (SPHelper.getBoolean(context, "is_nightmode_before", false)) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_sun);
            tv_opinion_sun.setText("日间模式");
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_moon);
            tv_opinion_sun.setText("夜间模式");
        }
        tv_opinion_sun.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public void onClick(View v) {
        // No branch runs unless a ManagerListener is set, not even share or cancel. Share taps
        // also need a ShareListener.
        if (managerListener != null) {
            Drawable drawable = null;
            switch (v.getId()) {
                // Each share tap passes a fixed platform number (quan 2, wechat 1, qq 0, weibo 3,
                // link 4) and leaves the dialog open.
                case R.id.tv_opinion_quan:
                    if (shareListener != null) {
                        shareListener.onShare(2);
                    }
                    break;
                case R.id.tv_opinion_wechat:
                    if (shareListener != null) {
                        shareListener.onShare(1);
                    }
                    break;
                case R.id.tv_opinion_qq:
                    if (shareListener != null) {
                        shareListener.onShare(0);
                    }
                    break;
                case R.id.tv_opinion_weibo:
                    if (shareListener != null) {
                        shareListener.onShare(3);
                    }
                    break;
                case R.id.tv_opinion_link:
                    if (shareListener != null) {
                        shareListener.onShare(4);
                    }
                    break;
                // Delete, edit, transfer, report and black dismiss before notifying. Choice,
                // cream, author and collection notify first, so a listener that calls a
                // setCommunityManager* method synchronously still repaints a dialog that is
                // showing.
                case R.id.tv_opinion_del:    //删除
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_del, 10);
                    break;
                case R.id.tv_opinion_edit:   //编辑
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_edit, 11);
                    break;
                case R.id.tv_opinion_choice:  //精选
                    managerListener.onManagerClick(tv_opinion_choice, 1);
                    dismiss();
                    break;
                case R.id.tv_opinion_cream:  //加精
                    managerListener.onManagerClick(tv_opinion_cream, 2);
                    dismiss();
                    break;
                case R.id.tv_opinion_transfer:  //转发
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_transfer, 3);
                    break;
                case R.id.tv_opinion_author:
                    managerListener.onManagerClick(tv_opinion_author, 4);
                    dismiss();
                    break;
                case R.id.tv_opinion_collection:  //加入收藏
                    managerListener.onManagerClick(tv_opinion_collection, 5);
                    dismiss();
                    break;
                case R.id.tv_opinion_report:  //举报
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_report, 6);
                    break;
                case R.id.tv_opinion_black:  //加入黑名单
                    dismiss();
                    managerListener.onManagerClick(tv_opinion_black, 12);
                    break;
                // Cycles 15 → 17 → 18 → 15 and reports the new size as code 8, 9 or 7, and the
                // dialog stays open. For example, fontsize 17 becomes 18, shows the big icon and
                // sends 9. Any other starting value sends nothing and clears the icon.
                case R.id.tv_opinion_font: //字体大小
                    if (fontsize == 15) {
                        fontsize = 17;
                        drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_font_medium);
                        managerListener.onManagerClick(tv_opinion_font, 8);
                    } else if (fontsize == 17) {
                        fontsize = 18;
                        drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_font_big);
                        managerListener.onManagerClick(tv_opinion_font, 9);
                    } else if (fontsize == 18) {
                        fontsize = 15;
                        drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_font_small);
                        managerListener.onManagerClick(tv_opinion_font, 7);
                    }
                    tv_opinion_font.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case R.id.view:
                // Cancel and the view with id view only close the dialog, with no callback.
                case R.id.tv_opinion_cancle:  //取消
                    dismiss();
                    break;
                case R.id.tv_opinion_sun:
                    // From API 23, writing system settings needs the user's grant. Without it the
                    // dialog stays open and the system write-settings screen for this package
                    // opens, so the user must tap again after granting. Below API 23 the toggle
                    // runs directly.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:"+context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivityForResult(intent, 0);
                        }else {
                            dismiss();
                            setScreenBrightness();
                        }
                    }else {
                        dismiss();
                        setScreenBrightness();
                    }
                    break;
            }
        }
    }

    /**
     * Toggles night mode from the stored flag. Leaving night restores automatic mode if screenMode
     * was 1, otherwise it sets manual mode at brightness 50. Entering night sets manual mode at
     * brightness 10. The icon and label flip to offer the reverse change, and the stored flag is
     * inverted last, from the value read at the start.
     */
    private void setScreenBrightness() {
        Drawable drawable;
        boolean is_nightmode_before = SPHelper.getBoolean(context, "is_nightmode_before", false);
        if (is_nightmode_before) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_moon);
            tv_opinion_sun.setText("夜间模式");
            if (screenMode == 1) {
                ScreenBrightness.setScreenMode(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                ScreenBrightness.setScreenMode(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                saveBrightness(context.getContentResolver(), 50);
            }

        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_opinion_sun);
            tv_opinion_sun.setText("日间模式");
            ScreenBrightness.setScreenMode(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            saveBrightness(context.getContentResolver(), 10);
        }
        tv_opinion_sun.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        SPHelper.saveBoolean(context, "is_nightmode_before", !is_nightmode_before);
    }

    /**
     * Switches the system to manual brightness mode and writes the raw value to the
     * screen_brightness setting, which uses a 0–255 scale. It then notifies observers of that
     * setting's URI so the change is picked up. Writing needs the write-settings grant that
     * onClick checks on API 23 and up.
     */
    public void saveBrightness(ContentResolver resolver, int brightness) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        resolver.notifyChange(uri, null);
    }

    /**
     * Edit shows only when isSelf is true and level is not 0. Call this after construction,
     * because the constructor's level switch may already have shown it.
     */
    public void setVisible(boolean isSelf) {
        if (isSelf) {
            if (level == 0) {
                tv_opinion_edit.setVisibility(View.GONE);
            } else {
                tv_opinion_edit.setVisibility(View.VISIBLE);
            }
        } else {
            tv_opinion_edit.setVisibility(View.GONE);
        }
    }

    public void setOnShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        /**
         * platType is the fixed number that each share option passes from onClick.
         */
        void onShare(int platType);
    }

    public interface ManagerListener {
        /**
         * 管理选项
         *
         * @param view     被点击的选项
         * @param level    1精选2加精3转发4观看楼主但与5收藏6举报7小号8中号9大号10删除11编辑12加入黑名单
         */
        void onManagerClick(View view, int level);
    }
}
