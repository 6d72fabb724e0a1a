/*
 * Puts adapters into RecyclerViews inside a bare Activity and lays them out by hand at 480×2000
 * px, so view holders exist for lookup by adapter position. After each data change a test lays out
 * again before looking up or tapping a row. The tests cover click positions after inserts,
 * StickyHeadAdapterWrapper choosing each survey row's layout, and LoadMoreWrapper's no-more and
 * failed-then-retry footers.
 */
package com.valtaria.ihome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtaria.ihome.adapter.PlotsAdapter;
import com.valtaria.ihome.adapter.SurveyAdapter;
import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.recyclerview.loadmore.LoadMoreWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The lists' adapter base, the sticky-head wrapper and the load-more footer, in RecyclerViews on a screen. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerListTest {

    private Activity activity;
    private LinearLayout screen;

    @Before
    public void setUp() {
        // A fresh Activity and root layout for each test, so lists from one test never share a
        // screen with another's.
        activity = Robolectric.setupActivity(Activity.class);
        screen = new LinearLayout(activity);
        activity.setContentView(screen);
    }

    /**
     * Adds the list with a fixed 480×2000 size and lays it out once, so rows that fit are bound at
     * once.
     */
    private RecyclerView list(RecyclerView.Adapter adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        screen.addView(rv, new LinearLayout.LayoutParams(480, 2000));
        lay(rv);
        return rv;
    }

    /**
     * Measures with exact specs and lays out at the same size; tests call it again after changes
     * so new or moved holders are bound before they are looked up.
     */
    private static void lay(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
    }

    private static List<PlotBean> plots(String... names) {
        List<PlotBean> plots = new ArrayList<>();
        for (String name : names) {
            PlotBean p = new PlotBean();
            p.setProjectName(name);
            plots.add(p);
        }
        return plots;
    }

    private static String footer(RecyclerView rv, LoadMoreWrapper wrapper) {
        // The footer is the wrapper's last position, one past the wrapped rows. The holder is null
        // unless the list was laid out since the footer appeared.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(wrapper.getItemCount() - 1);
        return ((TextView) holder.itemView.findViewById(R.id.tv_loading_more)).getText().toString();
    }

    @Test
    public void rowsBelowAnInsertReportTheirNewPositionWhenTapped() {
        PlotsAdapter adapter = new PlotsAdapter(activity);
        final int[] tapped = {-1};
        adapter.setOnItemClickListener((holder, item, position) -> tapped[0] = position);
        adapter.setData(plots("天河花园", "白云山庄"));
        RecyclerView rv = list(adapter);
        // Inserting at 0 moves 白云山庄 from 1 to 2. The tap must report 2, not the position it was
        // bound at.
        adapter.insert(0, plots("海珠花苑").get(0));
        lay(rv);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, tapped[0]);
        // Two rows inserted at 1 push it from 2 to 4.
        adapter.insertAll(1, plots("碧桂园", "保利中心"));
        lay(rv);
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, tapped[0]);
    }

    @Test
    public void stickyHeadWrapperGivesEachSurveyQuestionItsOwnRow() {
        SurveyAdapter survey = new SurveyAdapter(activity);
        // Two questions of type 0 and 1; the wrapper must give the first row edt_suggest and the
        // second rgp_choice.
        survey.setData(Arrays.asList(new Gson().fromJson(
                "[{\"title\":\"意见\",\"type\":0},{\"title\":\"保洁\",\"type\":1}]", EiqDisplayBean.SurveyItem[].class)));
        RecyclerView rv = list(new StickyHeadAdapterWrapper(survey) {
            // No header content is checked, so binding a header does nothing.
            @Override
            protected void onBindHeader(StickyViewHolder holder, int position, int layoutId, Object value) {
            }
        });
        assertNotNull(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_suggest));
        assertNotNull(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rgp_choice));
    }

    @Test
    public void noMoreShowsItsRowOnAListWhoseFooterWasHidden() {
        PlotsAdapter adapter = new PlotsAdapter(activity);
        adapter.setData(plots("海珠花苑"));
        LoadMoreWrapper wrapper = new LoadMoreWrapper(activity, adapter).setNoMoreEnabled(true);
        RecyclerView rv = list(wrapper);
        // After loadMoreFinished(false) with no-more enabled, the list must hold two children: the
        // one estate and the no-more footer.
        wrapper.loadMoreFinished(false);
        lay(rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("没有更多数据", footer(rv, wrapper));
    }

    @Test
    public void retryOnAFailedFooterReloadsItsOwnList() {
        // Counts load-more calls, index 0 for the failed list and index 1 for the later one.
        final int[] loads = {0, 0};
        PlotsAdapter first = new PlotsAdapter(activity);
        first.setData(plots("天河花园"));
        LoadMoreWrapper failed = new LoadMoreWrapper(activity, first, () -> loads[0]++);
        RecyclerView failedList = list(failed);
        failed.loadMoreFinished(true);
        lay(failedList);
        failed.loadMoreFailed();
        lay(failedList);
        assertEquals("加载失败，点击重试", footer(failedList, failed));

        PlotsAdapter second = new PlotsAdapter(activity);
        second.setData(plots("白云山庄"));
        LoadMoreWrapper later = new LoadMoreWrapper(activity, second, () -> loads[1]++);
        RecyclerView laterList = list(later);
        later.loadMoreFinished(true);
        lay(laterList);
        // Runs work posted to the main looper, which may include load calls, then zeroes both
        // counters so only the retry is counted.
        shadowOf(Looper.getMainLooper()).idle();
        loads[0] = loads[1] = 0;

        // Position 1 is the failed list's footer, just after its one row. Tapping it must show
        // loading, call the first list's loader once and leave the second's untouched.
        failedList.findViewHolderForAdapterPosition(1).itemView.performClick();
        lay(failedList);
        lay(laterList);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("努力加载中...", footer(failedList, failed));
        assertEquals(1, loads[0]);
        assertEquals(0, loads[1]);
    }
}
