/*
 * Tags each list item with the first letter of its target, sorts the list by that tag, and draws a
 * vertical strip of letters. Touching or dragging on the strip shows the letter in an optional tip
 * view and scrolls the linked LinearLayoutManager to the first item with that tag, shifted by the
 * header count. The strip shows either all of A to Z plus "#" or only the tags found in the data,
 * and it is rebuilt whenever the data or that choice changes.
 */
package com.valtaria.ihome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 首字母索引条：按拼音首字母给数据打标签并排序，触摸字母时滚动列表到该字母的第一项。
 */
public class InitialIndexBar extends View {

    private static final String[] ALL_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Position in this list is the sort key for tags, which puts "#" after Z.
     */
    private static final List<String> ALL_INDEXES_LIST = Arrays.asList(ALL_INDEXES);
    /** First character of each pinyin initial in Chinese collation order (no pinyin starts with I, U or V). */
    private static final String PINYIN_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * Pairs by position with PINYIN_BOUNDS, so both strings must keep the same length, 23.
     */
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * Uses the China locale's collation, both to look up the initial and to order items that share
     * a tag.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = new ArrayList<>(ALL_INDEXES_LIST);
    private List<? extends BaseIndexPinyinBean> sourceData;
    private TextView tipView;
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;
    private int headerCount;

    public InitialIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public InitialIndexBar setTipView(TextView tipView) {
        this.tipView = tipView;
        return this;
    }

    /**
     * true shows only the letters found in the data; false shows A-Z and #.
     */
    public InitialIndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexes();
        return this;
    }

    public InitialIndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Tags every item with the initial of its target and sorts the list in place by tag, "#" last.
     */
    public InitialIndexBar setSourceData(List<? extends BaseIndexPinyinBean> data) {
        this.sourceData = data;
        if (data != null) {
            // Tagging must come before the sort because the comparator reads the tags. The list is
            // sorted in place, so the caller's list must be modifiable, and it is reordered.
            for (BaseIndexPinyinBean bean : data) bean.setBaseIndexTag(initialOf(bean.getTarget()));
            Collections.sort(data, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                    int byTag = ALL_INDEXES_LIST.indexOf(o1.getBaseIndexTag()) - ALL_INDEXES_LIST.indexOf(o2.getBaseIndexTag());
                    // Items with equal tags are ordered by collating their targets; a null target
                    // compares as the text "null".
                    return byTag != 0 ? byTag : collator.compare(String.valueOf(o1.getTarget()), String.valueOf(o2.getTarget()));
                }
            });
        }
        updateIndexes();
        return this;
    }

    /**
     * Number of list rows before the first data row.
     */
    public InitialIndexBar setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    private String initialOf(String target) {
        // initialOf returns only a letter from A to Z or "#", so every tag is found in
        // ALL_INDEXES_LIST. Example: "beijing" gives "B" and "1号楼" gives "#".
        if (target == null || target.isEmpty()) return "#";
        String first = target.substring(0, 1).toUpperCase(Locale.ROOT);
        if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') return first;
        if (Character.UnicodeScript.of(first.codePointAt(0)) != Character.UnicodeScript.HAN) return "#";
        // Scanning from the last boundary down, the first boundary that collates at or before the
        // character gives its letter; a character before the first boundary gives "#".
        for (int i = PINYIN_LETTERS.length() - 1; i >= 0; i--) {
            if (collator.compare(first, PINYIN_BOUNDS.substring(i, i + 1)) >= 0) {
                return PINYIN_LETTERS.substring(i, i + 1);
            }
        }
        return "#";
    }

    private void updateIndexes() {
        // With needRealIndex set and data present, the strip holds each distinct tag once, in the
        // data's order, which after setSourceData is alphabetical with "#" last. Until data
        // arrives, the full list is shown.
        if (needRealIndex && sourceData != null) {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceData) {
                if (!real.contains(bean.getBaseIndexTag())) real.add(bean.getBaseIndexTag());
            }
            indexes = real;
        } else {
            indexes = new ArrayList<>(ALL_INDEXES_LIST);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) return;
        // Letters share the inner height evenly: a strip 540px tall with no padding and 27 letters
        // has 20px cells, and the first is centred at 10.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + cellHeight * (i + 0.5f);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyph is centred on centerY.
            canvas.drawText(indexes.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexes.isEmpty()) return true;
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                int i = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                // Clamping makes a touch above or below the strip pick the first or last letter; y
                // = 45 with 20px cells gives index 2, which is "C" in the full list.
                String index = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
                if (tipView != null) {
                    tipView.setText(index);
                    tipView.setVisibility(VISIBLE);
                }
                scrollTo(index);
                // Returning true, including for ACTION_DOWN, keeps the following move and up
                // events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tipView != null) tipView.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollTo(String index) {
        if (layoutManager == null || sourceData == null) return;
        for (int i = 0; i < sourceData.size(); i++) {
            if (index.equals(sourceData.get(i).getBaseIndexTag())) {
                // Only the first item carrying the letter is used, and it is placed at the top; a
                // letter with no items, which can happen with the full list, leaves the list where
                // it is.
                layoutManager.scrollToPositionWithOffset(i + headerCount, 0);
                return;
            }
        }
    }
}
