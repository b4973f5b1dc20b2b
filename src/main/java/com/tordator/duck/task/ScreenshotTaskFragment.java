/*
 * Shows the screenshot task list as a two-column grid with loading, error and content panels, sort
 * buttons, a reupload banner and an optional floating entry. onResume registers the fragment with
 * PresenterManager under its class name and calls refresh, and onStop undoes the registration.
 * showExchange loads a new list, then re-applies the last sort by clicking the matching button,
 * and hands a ScreenshotRefreshRunnable to the host executor. sortMode holds the current order and
 * is read by that runnable. The static countDownViews map is shared with the adapter and emptied
 * in onStop.
 */
package com.tordator.duck.task;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.adapter.TaskListAdapter;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.mvp_presenter.PresenterManager;
import com.tordator.duck.net.ScreenshotTaskListRepository;
import com.tordator.duck.view.ExchangeView;

import java.util.HashMap;
import java.util.Map;

//截图页
public class ScreenshotTaskFragment extends BaseTaskFragment implements ExchangeView, View.OnClickListener {

    /**
     * Static, so every instance and its adapter use this one map. onStop releases each view in it
     * and clears it.
     */
    public static Map<String, CountDownTextView> countDownViews = new HashMap<>();

    View rootView;
    String tag = ScreenshotTaskFragment.class.getSimpleName();
    View floatEntryView;

    View loadingProgressBar;
    View reuploadTaskLayout;
    RelativeLayout netErrLayout;
    LinearLayout successLayout;

    Button retryButton;
    RecyclerView recyclerView;
    TaskListAdapter adapter;


    View difficultyArrow;
    View priceArrow;

    View defaultButton;
    View recommendButton;
    View priceButton;
    View difficultyButton;
    /**
     * Order passed to PresenterManager.sortBy: 0 is default, 1 is recommend, 2 and 3 are the two
     * price directions, and 4 and 5 are the two difficulty directions. -1 means no order has been
     * applied yet.
     */
    public int sortMode = -1;



    /**
     * The adapter is built with the shared countdown map before any view exists. initView attaches
     * it to the RecyclerView later.
     */
    public ScreenshotTaskFragment() {
        adapter = new TaskListAdapter(countDownViews);
    }


    public static ScreenshotTaskFragment newInstance() {
        ScreenshotTaskFragment f = new ScreenshotTaskFragment();
        return f;
    }

    /**
     * Clears the selection on all four sort buttons and returns both arrows to the normal icon.
     * Each sort click calls this first, then marks the button it chose.
     */
    private void resetFilterButtons() {
        defaultButton.setSelected(false);
        recommendButton.setSelected(false);
        priceButton.setSelected(false);
        difficultyButton.setSelected(false);

        priceArrow.setBackgroundResource(R.mipmap.screen_list_up_normal);
        difficultyArrow.setBackgroundResource(R.mipmap.screen_list_up_normal);
    }

    /**
     * Clears active before asking PresenterManager for fresh data. Both the retry button and
     * onResume come through here.
     */
    @Override
    public void refresh() {
        active = false;
        PresenterManager.getInstance().refresh();
    }

    public View getListView() {
        return adapter.firstItemView;
    }

    /**
     * Must run after rootView is inflated, because every lookup below reads from it.
     */
    public void initView() {
        floatEntryView = rootView.findViewById(R.id.layout_float_entry);
        loadingProgressBar = rootView.findViewById(R.id.loading_progressBar);
        reuploadTaskLayout = rootView.findViewById(R.id.lay_have_reupload_task);
        netErrLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.success_lay);

        retryButton = rootView.findViewById(R.id.fail_btn);
        priceArrow = rootView.findViewById(R.id.arrow_symbol_price);
        difficultyArrow = rootView.findViewById(R.id.arrow_symbol_difficulty);

        defaultButton = rootView.findViewById(R.id.btn_default);
        // The default button starts out selected while sortMode is still -1. The first
        // showExchange still applies order 0 through its default branch.
        defaultButton.setSelected(true);
        defaultButton.setOnClickListener(this);

        recommendButton = rootView.findViewById(R.id.btn_recommend);
        recommendButton.setOnClickListener(this);

        priceButton = rootView.findViewById(R.id.btn_price);
        priceButton.setOnClickListener(this);

        difficultyButton = rootView.findViewById(R.id.btn_difficulty);
        difficultyButton.setOnClickListener(this);

        retryButton.setOnClickListener(this);
        reuploadTaskLayout.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * Default and recommend ignore a click on the mode that is already active. Price and
     * difficulty flip between their two directions on every click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_have_reupload_task:
                // The cast throws if the host activity is not a ScreenshotTaskActivity. The
                // exception is printed and the tab stays as it was.
                try {
                    ((ScreenshotTaskActivity) getActivity()).switchTab(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fail_btn:
                refresh();
                break;
            case R.id.btn_default:
                if (sortMode != 0) {
                    resetFilterButtons();
                    adapter.setData(PresenterManager.getInstance().sortBy(0));
                    defaultButton.setSelected(true);
                    sortMode = 0;
                }
                break;
            case R.id.btn_recommend:
                if (sortMode != 1) {
                    resetFilterButtons();
                    adapter.setData(PresenterManager.getInstance().sortBy(1));
                    recommendButton.setSelected(true);
                    sortMode = 1;
                }
                break;
            case R.id.btn_price:
                resetFilterButtons();
                // Example: a first price click (sortMode 0) sorts by 2 and shows the pressed2
                // arrow. A second click sees 2 and flips to 3 with pressed1, and a third goes back
                // to 2.
                if (sortMode == 2) {
                    priceArrow.setBackgroundResource(R.mipmap.screen_list_up_pressed1);
                    adapter.setData(PresenterManager.getInstance().sortBy(3));
                    sortMode = 3;
                } else {
                    priceArrow.setBackgroundResource(R.mipmap.screen_list_up_pressed2);
                    adapter.setData(PresenterManager.getInstance().sortBy(2));
                    sortMode = 2;
                }
                priceButton.setSelected(true);
                break;
            case R.id.btn_difficulty:
                resetFilterButtons();
                // Works like price but starts at 4 with pressed1 and flips to 5 with pressed2, so
                // the arrow pairing is the reverse of price's.
                if (sortMode == 4) {
                    difficultyArrow.setBackgroundResource(R.mipmap.screen_list_up_pressed2);
                    adapter.setData(PresenterManager.getInstance().sortBy(5));
                    sortMode = 5;
                } else {
                    difficultyArrow.setBackgroundResource(R.mipmap.screen_list_up_pressed1);
                    adapter.setData(PresenterManager.getInstance().sortBy(4));
                    sortMode = 4;
                }
                difficultyButton.setSelected(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.screenshot_task_fragment, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered under the class-name tag on every resume and unregistered in onStop, so each
        // visit is paired.
        PresenterManager.getInstance().register(tag, this);
        refresh();
    }


    @Override
    public void onStop() {
        super.onStop();

        PresenterManager.getInstance().unregister(tag);

        // Releases every countdown view collected while the page was visible, then empties the
        // shared map so the next list starts with none.
        for (Map.Entry<String, CountDownTextView> entry : countDownViews.entrySet()) {
            CountDownTextView view = entry.getValue();
            view.release();
        }
        countDownViews.clear();
    }


    @Override
    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showExchange(ScreenshotTaskListRepository model) {
        // The banner shows only when the model reports a reupload task. Clicking it switches the
        // activity to tab 1.
        if (model.hasReuploadTask()) {
            reuploadTaskLayout.setVisibility(View.VISIBLE);
        } else {
            reuploadTaskLayout.setVisibility(View.GONE);
        }

        // The unsorted list is shown first. The button click below replaces it with
        // PresenterManager's sorted list.
        adapter.setData(model.taskList);

        int tempSort = sortMode;
        // sortMode is cleared so that the default and recommend clicks do run, since they skip a
        // mode that is already active. performClick calls onClick straight away.
        sortMode = -1;


        // re-apply the previous sort; for the toggling buttons the opposite mode is preset
        // so that the click lands on the same direction again
        switch (tempSort) {
            case 0:
                defaultButton.performClick();
                break;

            case 1:
                recommendButton.performClick();
                break;

            // Trace: tempSort 2 sets sortMode to 3, so the price click takes its else branch and
            // lands on 2 again. Case 3 mirrors this, and cases 4 and 5 do the same for difficulty.
            case 2:
                sortMode = 3;
                priceButton.performClick();
                break;

            case 3:
                sortMode = 2;
                priceButton.performClick();
                break;

            case 4:
                sortMode = 5;
                difficultyButton.performClick();

                break;

            case 5:
                sortMode = 4;
                difficultyButton.performClick();
                break;

            // Covers -1 on the first load and any unknown value by falling back to order 0.
            default:
                defaultButton.performClick();
                break;
        }

        showFloatEntry(model.floatEntry);

        // The runnable runs on the host executor and posts its UI work back to the host handler.
        HostHolder.getHost().getExecutor().execute(new ScreenshotRefreshRunnable(this));

    }

    /**
     * A null entry hides the floating view. Otherwise the icon is loaded into the view, a click
     * listener is set, and a show event is reported every time this runs.
     */
    private void showFloatEntry(HomeEntryBean model) {
        if (model == null) {
            floatEntryView.setVisibility(View.GONE);
        } else {
            floatEntryView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(model.url), floatEntryView,
                    ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);

            floatEntryView.setOnClickListener(new ScreenshotFloatEntryClickListener(this, model));
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "截图 浮标 show");
            EventReporter.report("novice_red_envelope", params);

        }
    }

}
