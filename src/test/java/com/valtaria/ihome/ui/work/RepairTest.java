package com.valtaria.ihome.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valtaria.ihome.Session;
import com.valtaria.ihome.owner.R;

import ihome.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Repairs, as 张三 (room 1101: repairs at every status) or 赵七 (room 1202: no new repairs, 11 done). */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    private Phone phone;

    private void open(String mobile) throws Exception {
        phone = Session.logIn(mobile, "123456");
        phone.perform("drawer");
        phone.perform("tap 我的报修");
        phone.settle(1500);
    }

    private View row(String content) {
        return (View) phone.find(content).getParent();
    }

    /** Type, form, a photo, submit: the success panel, and the open list reloads with it. */
    @Test
    public void fileOneWithAPhoto() throws Exception {
        open("13800000000");
        phone.perform("tap iv_title_bar_right");
        phone.settle(1000);
        phone.perform("tap 门窗维修");
        phone.perform("type 请描述故障情况（200字以内） 阳台推拉门卡住");
        phone.perform("tap iv_photo");
        phone.perform("photo");
        phone.perform("tap btn_submit");
        phone.settle(2000);
        assertTrue(phone.find("btn_success_back").isShown());
        phone.perform("back");
        phone.perform("back");
        assertTrue(phone.top() instanceof MyRepairActivity);
        assertEquals("1", ((TextView) row("阳台推拉门卡住").findViewById(R.id.tv_img_count)).getText().toString());
    }

    /** From MainActivity's entry: a visit time left unchosen is refused and the form stays. */
    @Test
    public void unchosenRequiredOptionIsRefused() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        phone.perform("tap tv_property_repair");
        phone.settle(1000);
        phone.perform("tap 水电维修");
        phone.perform("type 请描述故障情况（200字以内） 灯不亮");
        phone.perform("tap btn_submit");
        assertEquals("上门时间不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof CreateRepairActivity);
        assertTrue(phone.find("btn_submit").isShown());
    }

    /** Scrolling appends the next page, a row opens its detail, pull to refresh replaces the pages, the empty view opens a new repair. */
    @Test
    public void listsPageOpenRefreshAndEmptyView() throws Exception {
        open("13800000005");
        assertEquals("暂无报修", phone.text("tv_empty_word"));
        phone.perform("tap 报修记录");
        phone.settle(1500);
        assertEquals(10, Session.rows(phone));
        for (int i = 0; i < 5; i++) phone.perform("swipe ly_refresh .5 .9 .5 .1");
        phone.settle(1000);
        assertEquals(11, Session.rows(phone));
        phone.perform("tap 旧报修11");
        phone.settle(1000);
        assertTrue(phone.top() instanceof RepairDetailActivity);
        assertEquals("门窗维修", phone.text("tv_repair_type"));
        phone.perform("back");
        for (int i = 0; i < 6; i++) phone.perform("swipe ly_refresh .5 .1 .5 .9");
        phone.settle(2500);
        assertEquals(10, Session.rows(phone));
        phone.perform("tap 新报修");
        phone.perform("tap 我要报修");
        phone.settle(1000);
        assertTrue(phone.top() instanceof CreateRepairActivity);
    }

    /** Status 3: worker, fee lines, photos and the pay action; the same repair from its bill has no action. */
    @Test
    public void detailShowsWorkerFeesAndTheActionItsStatusAllows() throws Exception {
        open("13800000000");
        phone.perform("swipe ly_refresh .5 .9 .5 .1");
        phone.perform("tap 卫生间灯不亮");
        phone.settle(1000);
        assertEquals("李师傅", phone.text("tv_employee_name"));
        assertEquals("¥80.00", phone.text("tv_fee_amount"));
        assertEquals("¥50.00", ((TextView) ((View) phone.find("材料费").getParent()).findViewById(R.id.tv_fee_value)).getText().toString());
        assertEquals(2, ((GridView) phone.find("iv_photo").getParent().getParent()).getCount());
        assertEquals("立即支付", phone.text("btn_action"));
        phone.perform("tap btn_action");
        phone.settle(2000);
        assertTrue(phone.top() instanceof LivePaymentActivity);
        phone.perform("tap tv_see_repair_bill");
        phone.settle(1000);
        assertTrue(phone.top() instanceof RepairDetailActivity);
        assertEquals("¥80.00", phone.text("tv_fee_amount"));
        assertFalse(phone.top().findViewById(R.id.btn_action).isShown());
    }

    /** Stars and text are sent; the detail drops its action and the done list, told by the event, shows the stars. */
    @Test
    public void rateAFinishedRepair() throws Exception {
        open("13800000000");
        phone.perform("tap 报修记录");
        phone.settle(1000);
        phone.perform("tap 插座跳闸");
        phone.settle(1000);
        phone.perform("tap 发布评价");
        phone.settle(500);
        phone.perform("swipe rating_employee_star .7 .5 .7 .5");
        phone.perform("type edt_evaluate 修得很快");
        phone.perform("tap btn_submit");
        phone.settle(1500);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof RepairDetailActivity);
        assertFalse(phone.top().findViewById(R.id.btn_action).isShown());
        phone.perform("back");
        View row = row("插座跳闸");
        assertEquals("已评价", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rating_employee_star)).getRating(), 0f);
    }
}
