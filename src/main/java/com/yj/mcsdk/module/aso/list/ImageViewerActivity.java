/*
 * Shows full-screen images in a ViewPager, with the source chosen by the "from" intent extra: "1"
 * shows an ASO task's screenshots with a tip per page, "2" a CPA task's step images with one
 * shared tip, and "3" a plain URL list with no notes. onCreate reads the extras, binds views, sets
 * the adapter through initViewPager and opens the page given by "index". After that, page changes,
 * including arrow clicks, reach showPage through onPageSelected, which updates the counter, notes
 * and arrows.
 */
package com.yj.mcsdk.module.aso.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageView backIcon;
    private LinearLayout backLayout;
    private ViewPager viewPager;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView notesText;
    private TextView currentPageText;
    private TextView sumPageText;

    /**
     * Filled only when from is "1".
     */
    private AsoTaskInfo asoTaskInfo;
    /**
     * Filled only when from is "2".
     */
    private CpaTaskInfo cpaTaskInfo;
    // 来源：1 ASO任务截图；2 CPA任务步骤图；3 图片地址列表
    private String from;
    // 图片地址列表
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> adImageUrls = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        // The total-pages label is set from the same list the adapter shows, so the counter and
        // the pages agree.
        if (from.equals("1")) {
            sumPageText.setText(String.valueOf(asoTaskInfo.getScreenshotSimples().size()));
            ImagePagerAdapter adapter = new ImagePagerAdapter(this, asoTaskInfo.getScreenshotSimples());
            viewPager.setAdapter(adapter);
        } else if (from.equals("2")) {
            final ArrayList<String> urls = cpaTaskInfo.getCpaTaskSubmitStepsImageUrls();
            sumPageText.setText(String.valueOf(urls.size()));
            ImagePagerAdapter adapter = new ImagePagerAdapter(this, urls);
            viewPager.setAdapter(adapter);
        } else if (from.equals("3")) {
            sumPageText.setText(String.valueOf(imageUrls.size()));
            ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
            viewPager.setAdapter(adapter);
        }
        // The page listener is added after the adapter is set. The touch listener lets a tap close
        // the viewer while swipes still change pages.
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnTouchListener(new ImageViewerTouchListener(this));
    }

    /**
     * Position is zero-based while the counter is one-based: page 0 shows "1".
     */
    private void showPage(int position) {
        if (from.equals("1")) {
            // Tips are looked up by the same position as the screenshots, so the tip list needs at
            // least as many entries.
            String notes = asoTaskInfo.getScreenshotTips().get(position);
            notesText.setText(ThemeStyleManager.fromHtmlWithThemeColor(notes));
            currentPageText.setText(String.valueOf(position + 1));
            // Moves the pager when called from onCreate with the requested start index.
            viewPager.setCurrentItem(position);

            // Both arrows are shown, then the left one is hidden on the first page and the right
            // one on the last; with 4 screenshots, position 3 hides the right arrow.
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else if (position == asoTaskInfo.getScreenshotSimples().size() - 1) {
                rightArrow.setVisibility(View.GONE);
            }
        } else if (from.equals("2")) {
            // Every step image shares this single tip text.
            String notes = cpaTaskInfo.getSubmitScreenshotTips();
            notesText.setText(ThemeStyleManager.fromHtmlWithThemeColor(notes));
            currentPageText.setText(String.valueOf(position + 1));
            viewPager.setCurrentItem(position);

            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else if (position == cpaTaskInfo.getCpaTaskSubmitStepsImageUrls().size() - 1) {
                rightArrow.setVisibility(View.GONE);
            }
        } else if (from.equals("3")) {
            notesText.setVisibility(View.GONE);
            currentPageText.setText(String.valueOf(position + 1));
            viewPager.setCurrentItem(position);

            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else if (position == imageUrls.size() - 1) {
                rightArrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_back) finish();
        // Arrows step one page; ViewPager clamps an index outside its pages, and onPageSelected
        // then refreshes the labels.
        if (viewId == R.id.iv_left) viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        if (viewId == R.id.iv_right) viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeStyleManager.getInstance().applyTheme(this);

        // "from" decides what the "data" extra holds: an AsoTaskInfo for "1", a CpaTaskInfo for
        // "2" and a string list for "3".
        from = getIntent().getStringExtra("from");
        if (from.equals("1")) {
            asoTaskInfo = (AsoTaskInfo) getIntent().getSerializableExtra("data");
        } else if (from.equals("2")) {
            cpaTaskInfo = (CpaTaskInfo) getIntent().getSerializableExtra("data");
        } else if (from.equals("3")) {
            imageUrls = getIntent().getStringArrayListExtra("data");
        }
        setContentView(R.layout.mc_activity_imageviewer);

        backIcon = (ImageView) findViewById(R.id.iv_back);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        notesText = (TextView) findViewById(R.id.tv_notes);
        currentPageText = (TextView) findViewById(R.id.tv_current_page);
        sumPageText = (TextView) findViewById(R.id.tv_sum_page);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        backLayout.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        initViewPager();
        // A missing "index" extra opens the first page; showPage is called directly so the labels
        // and arrows are set for the starting page before any swipe.
        showPage(getIntent().getIntExtra("index", 0));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
