/*
 * setSourceData must tag each estate with the upper-case pinyin initial of its name, or a Latin
 * name's own initial upper-cased. It must tag a name starting with a digit "#" and sort the list
 * it was given in place, putting "#" after every letter.
 */
package com.valtaria.ihome.widget;

import static org.junit.Assert.assertEquals;

import com.valtaria.ihome.bean.PlotBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitialIndexBarTest {

    @Test
    public void estatesAreTaggedByPinyinInitialAndSortedWithOthersLast() {
        List<PlotBean> plots = new ArrayList<>();
        for (String name : new String[]{"天河花园", "8号公馆", "保利中心", "zone 5", "阳光小区", "碧桂园"}) {
            PlotBean p = new PlotBean();
            p.setProjectName(name);
            plots.add(p);
        }
        // Attributes are null. The assertions read the same list afterwards, so the sort must act
        // on it directly.
        new InitialIndexBar(RuntimeEnvironment.getApplication(), null).setSourceData(plots);
        StringBuilder order = new StringBuilder();
        for (PlotBean p : plots) {
            order.append(p.getBaseIndexTag()).append(':').append(p.getProjectName()).append(' ');
        }
        assertEquals("B:保利中心 B:碧桂园 T:天河花园 Y:阳光小区 Z:zone 5 #:8号公馆 ", order.toString());
    }
}
