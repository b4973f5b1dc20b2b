/*
 * Lets the user invite friends by sharing either poster images with a QR code or a phrase followed
 * by their invite link. onCreate starts LoadPosterBitmapsTask on a background executor, which
 * fills bitmaps and the qrCodePath fields. That task then posts InitPostersTask, which calls
 * setupImages to build the pager and its dots and selects section 1. The share and save actions
 * read currentPage, which onPageSelected keeps in step, to pick the poster.
 */
package com.tordator.duck.invite_history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.TaskContext;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tordator.duck.wxapi.WXUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivateFriendActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    View sectionButton1;
    View sectionButton2;
    TextView phraseText;
    ViewGroup section1Container;
    ViewGroup section2Container;
    ViewGroup dotsContainer;
    ViewPager imagePager;
    /**
     * Holds one ImageView per loaded bitmap, at the same index as in bitmaps, and is handed to the
     * pager adapter.
     */
    List<ImageView> imageViews;
    /**
     * Holds one indicator dot per page and stays null until setupImages runs.
     */
    ImageView dots[];
    /**
     * Filled on the background loader thread, with three posters normally or one in activity mode,
     * in page order matching qrCodePath1 to qrCodePath3.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Default phrases; nextPhrase cycles through indices 0 to 2 and appends the invite link.
     */
    String[] phrases = {"Hi，朋友，好久不见！\n快和我一起来滑板鸭畅玩一下吧！\n点击下方链接直达\n ", "你努力赚钱的样子，真的很帅哦！\n还等什么，赶紧去滑板鸭加速升级赚钱吧！\n点击下方链接直达\n ", "小鲸等你很久啦，\n快来和我一起畅玩赚钱吧！\n点击下方链接直达\n "};
    String qrCodePath1;
    String qrCodePath2;
    String qrCodePath3;
    /**
     * Index of the visible pager page, updated by onPageSelected; it starts at 0.
     */
    int currentPage;
    /**
     * Set from the activity_mode intent extra; it switches to the single-poster set and to a
     * phrase array whose three entries are identical.
     */
    boolean activityMode;
    /**
     * Starts at 0, but nextPhrase increments before reading, so the call in onCreate shows
     * phrases[1] first.
     */
    int phraseIndex;


    /**
     * Must run on the UI thread after bitmaps is filled, because the number of pages and dots
     * comes from bitmaps.size(); InitPostersTask calls it that way. Every page ImageView gets the
     * same id, R.id.iv.
     */
    final void setupImages() {
        imageViews = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            ImageView img = new ImageView(this);
            img.setId(R.id.iv);

            img.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(img);
        }


        ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews);
        imagePager.setAdapter(adapter);
        imagePager.addOnPageChangeListener(this);
        // With at most three posters, a limit of four keeps every page attached whichever page is
        // current.
        imagePager.setOffscreenPageLimit(4);

        // The first dot starts highlighted to match page 0, and onPageSelected restyles all dots
        // later.
        dots = new ImageView[imageViews.size()];
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(MyApp.getInstance().toPixels(2), 0, MyApp.getInstance().toPixels(2), 0);
            imageView.setLayoutParams(params);

            dots[i] = imageView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_spot_purple_pressed);
            } else {
                dots[i].setBackgroundResource(R.mipmap.public_rotation_sign_normal);
            }

            dotsContainer.addView(dots[i]);
        }
    }

    /**
     * Advances phraseIndex with wrap-around (1, 2, 0, 1, ...) and shows that phrase plus the
     * invite link built from the current user's invite code.
     */
    public void nextPhrase() {
        phraseIndex++;
        // The fixed bound of 2 matches the three entries in both phrase arrays.
        if (phraseIndex > 2) {
            phraseIndex = 0;
        }
        phraseText.setText(phrases[phraseIndex] + TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code()));
    }

    public void saveQrCode() {
        MyApp.getInstance().executor.execute(new SaveQrCodeTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_save_img:
                saveQrCode();
                break;
            case R.id.btn_copy:
                // Copies the full displayed text, which is the phrase plus the invite link.
                InviteActivity.copyInviteCode(phraseText.getText().toString());
                break;

            // The selected state of sectionButton1 set here decides, in the WeChat branch below,
            // whether a poster image or the phrase text is shared.
            case R.id.btn_section1:
                sectionButton1.setSelected(true);
                sectionButton2.setSelected(false);
                section1Container.setVisibility(View.VISIBLE);
                section2Container.setVisibility(View.GONE);
                break;
            case R.id.btn_section2:
                sectionButton2.setSelected(true);
                sectionButton1.setSelected(false);
                section2Container.setVisibility(View.VISIBLE);
                section1Container.setVisibility(View.GONE);
                break;
            case R.id.btn_change:
                nextPhrase();
                break;
            case R.id.weixin_share_lay: {
                if (sectionButton1.isSelected()) {
                    // Returns early while posters are still loading, so bitmaps.get(currentPage)
                    // is not reached on an empty list.
                    if (bitmaps.isEmpty())
                        return;
                    Bitmap poster = bitmaps.get(currentPage);
                    WXUtil.shareImageToWX(this, poster, "2");
                } else {
                    WXUtil.shareTextToWx(this, phraseText.getText().toString(), "2");
                }
                break;
            }
            // QQ receives the saved file path instead of the Bitmap: page 1 maps to qrCodePath2,
            // page 2 to qrCodePath3, and any other page to qrCodePath1.
            case R.id.qq_share_lay: {
                if (bitmaps.isEmpty())
                    return;
                String path = qrCodePath1;
                if (currentPage == 1) {
                    path = qrCodePath2;
                } else if (currentPage == 2) {
                    path = qrCodePath3;
                }
                TencentUtil.shareLocalImageToQQ(this, path, null);
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_friend);
        CommonUtil.setStatusBarLightMode(this, true);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        sectionButton1 = findViewById(R.id.btn_section1);
        sectionButton2 = findViewById(R.id.btn_section2);

        section1Container = (ViewGroup) findViewById(R.id.container_section1);
        section2Container = (ViewGroup) findViewById(R.id.container_section2);
        imagePager = (ViewPager) findViewById(R.id.imgnavigationviewpager);
        phraseText = (TextView) findViewById(R.id.tv_phrase);
        dotsContainer = (ViewGroup) findViewById(R.id.viewGroup);

        // Read before the poster task starts, because LoadPosterBitmapsTask reads activityMode to
        // choose which posters to build.
        activityMode = getIntent().getBooleanExtra("activity_mode", false);

        if (activityMode) {
            phrases = new String[]{"限时冲级，领取现金奖励，\n快来和我一起滑板鸭试玩赚钱吧！\n点击下方链接直达\n ", "限时冲级，领取现金奖励，\n快来和我一起滑板鸭试玩赚钱吧！\n点击下方链接直达\n ", "限时冲级，领取现金奖励，\n快来和我一起滑板鸭试玩赚钱吧！\n点击下方链接直达\n "};
        }
        // Decoding and QR composition run off the UI thread, and the results return through
        // InitPostersTask posted to the host handler.
        HostHolder.getHost().getExecutor().execute(new LoadPosterBitmapsTask(this));

        // Sets the initial phrase text, which is index 1 as explained at phraseIndex.
        nextPhrase();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Records the page for the share and save actions, then resets every dot to the normal
     * drawable at toPixels(3) by toPixels(3). The selected dot then gets the highlight drawable at
     * toPixels(12) wide.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(R.mipmap.public_rotation_sign_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApp.getInstance().toPixels(3), MyApp.getInstance().toPixels(3));
            params.setMargins(MyApp.getInstance().toPixels(2), 0, MyApp.getInstance().toPixels(2), 0);
            dots[i].setLayoutParams(params);

            if (position == i) {
                dots[position].setBackgroundResource(R.drawable.banner_spot_purple_pressed);
                params = new LinearLayout.LayoutParams(MyApp.getInstance().toPixels(12), MyApp.getInstance().toPixels(3));
                dots[position].setLayoutParams(params);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are the prebuilt ImageViews, and each one gets its bitmap only when instantiated, with
     * position indexing both views and bitmaps.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> views;

        ImagePagerAdapter(List<ImageView> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, because instantiateItem returns the ImageView.
            return arg0 == arg1;
        }

        /**
         * Detaches the page view; the ImageView stays in views and is re-added if it is
         * instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView img = views.get(position);
            img.setImageBitmap(bitmaps.get(position));
            ((ViewPager) container).addView(img);
            return img;
        }


        /**
         * No adapter state is kept across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * Starts the screen without the activity_mode extra, so the default three-poster mode is used.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivateFriendActivity.class);
        context.startActivity(intent);
    }


}
