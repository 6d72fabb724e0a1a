package com.valtaria.ihome.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtaria.ihome.Session;
import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.image.ImagePreviewActivity;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.complaint.ReportEditBox;

import ihome.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

/** Complaints from the side menu, as 张三 (room 1101) or 赵七 (room 1202: no new complaints, 11 done). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    private Phone phone;

    private void open(String mobile) throws Exception {
        phone = Session.logIn(mobile, "123456");
        phone.perform("drawer");
        phone.perform("tap 我的投诉");
        phone.settle(1500);
    }

    /** Type, form, a photo from the gallery, submit: the success panel, and the open list reloads with it. */
    @Test
    public void fileOneWithAPhoto() throws Exception {
        open("13800000000");
        phone.perform("tap iv_title_bar_right");
        phone.settle(1000);
        phone.perform("tap 环境卫生");
        phone.perform("type 请输入投诉内容（200字以内） 垃圾桶满了没人倒");
        phone.perform("tap 小区公共区域");
        phone.perform("tap iv_photo");
        phone.perform("photo");
        phone.perform("tap btn_submit");
        phone.settle(2000);
        assertTrue(phone.find("btn_success_back").isShown());
        phone.perform("tap btn_success_back");
        phone.perform("back");
        assertTrue(phone.top() instanceof MyComplaintActivity);
        View row = (View) phone.find("垃圾桶满了没人倒").getParent();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_img_count)).getText().toString());
    }

    /** Text typed and then cleared counts as empty: the form refuses it and stays. */
    @Test
    public void clearedRequiredFieldIsRefused() throws Exception {
        open("13800000000");
        phone.perform("tap iv_title_bar_right");
        phone.settle(1000);
        phone.perform("tap 噪音扰民");
        phone.perform("type 请输入投诉内容（200字以内） 吵");
        phone.perform("type 请输入投诉内容（200字以内） ");
        phone.perform("tap btn_submit");
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.find("btn_submit").isShown());
    }

    /** A text box given a field that is not text takes typing without recording it, and without a crash. */
    @Test
    public void textBoxForAnotherFieldTypeRecordsNothing() {
        ReportEditBox box = new ReportEditBox(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"id\":7,\"type\":2,\"name\":\"位置\"}", ApplyItem.ApplyField.class));
        LinkedHashMap<Integer, ApplyItem.ApplyField> values = new LinkedHashMap<>();
        box.setDataCollector(values);
        ((EditText) box.getChildAt(1)).setText("东门");
        assertTrue(values.isEmpty());
    }

    /** Scrolling appends the next page, pull to refresh replaces the pages, the empty view opens a new complaint. */
    @Test
    public void listsPageRefreshAndEmptyView() throws Exception {
        open("13800000005");
        assertEquals("暂无投诉", phone.text("tv_empty_word"));
        phone.perform("tap 投诉记录");
        phone.settle(1500);
        assertEquals(10, Session.rows(phone));
        phone.perform("swipe ly_refresh .5 .9 .5 .1");
        phone.perform("swipe ly_refresh .5 .9 .5 .1");
        phone.settle(1500);
        assertEquals(11, Session.rows(phone));
        for (int i = 0; i < 3; i++) phone.perform("swipe ly_refresh .5 .1 .5 .9");
        phone.settle(2500);
        assertEquals(10, Session.rows(phone));
        phone.perform("tap 新投诉");
        phone.perform("tap 我要投诉");
        phone.settle(1000);
        assertTrue(phone.top() instanceof CreateComplaintActivity);
    }

    /** Type, date, the fields (one with no name too), the photo grid opening the preview, and the reply once there is one. */
    @Test
    public void detailShowsFieldsPhotosAndReply() throws Exception {
        open("13800000000");
        phone.perform("tap 楼道堆放杂物无人清理");
        phone.settle(1000);
        assertEquals("环境卫生", phone.text("tv_complaint_type"));
        assertEquals("2026年12月16日", phone.text("tv_complaint_date"));
        assertTrue(phone.find("楼道").isShown());
        assertFalse(phone.top().findViewById(R.id.ly_reply).isShown());
        phone.perform("tap iv_photo");
        phone.settle(500);
        assertTrue(phone.top() instanceof ImagePreviewActivity);
        phone.perform("tap iv_preview");
        phone.perform("back");
        phone.perform("tap 楼上晚上11点后仍在装修");
        phone.settle(1000);
        assertTrue(phone.find("夜间").isShown());
        phone.perform("back");
        phone.perform("tap 投诉记录");
        phone.settle(1000);
        phone.perform("tap 电梯内有异味");
        phone.settle(1000);
        assertEquals("已安排保洁清理，感谢您的反馈。", phone.text("tv_property_reply"));
    }
}
