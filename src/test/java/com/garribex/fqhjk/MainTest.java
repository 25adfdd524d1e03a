/*
 * Tests MainActivity's three-fragment shell and the screens it opens. main() stores a phone and
 * waits for three fragments; the getab reply decides the first one. ab 1 gives HomeFragment, while
 * ab 0 or an unparsable reply gives HomeVipFragment. Taps on tabs and home buttons, and posted
 * MainEvents, switch which fragment is visible. Other tests cover list paging and pull-to-refresh,
 * account links, the close-account and log-out dialogs, and list and text screens started on their
 * own.
 */
package com.garribex.fqhjk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.event.MainEvent;
import com.garribex.fqhjk.ui.*;
import com.garribex.fqhjk.ui.login.*;
import com.garribex.fqhjk.ui.main.MainActivity;
import com.garribex.fqhjk.ui.main.mainA.HomeFragment;
import com.garribex.fqhjk.ui.main.mainB.*;
import com.garribex.fqhjk.ui.product.*;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    private MainActivity main(String phone) throws Exception {
        // Stored before start so the account tab can read the phone as it is built.
        SettingUtil.pullString("KEY_PHON", phone);
        MainActivity main = start(MainActivity.class, null);
        // Fragments exist only after the getab reply is handled, so this waits for that reply.
        until(() -> main.getSupportFragmentManager().getFragments().size() == 3);
        return main;
    }

    private static boolean shown(MainActivity main, int index) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Fragments come in the order added. index is shown only when it is visible and the other
        // two are hidden.
        return !fragments.get(index).isHidden() && fragments.stream().filter(Fragment::isHidden).count() == 2;
    }

    @Test
    public void groupBAndTabsSwitchOnTapAndMainEvent() throws Exception {
        MainActivity main = main("");
        assertEquals(HomeVipFragment.class, main.getSupportFragmentManager().getFragments().get(0).getClass());
        assertTrue(shown(main, 0));
        click(main, R.id.lin_my);
        assertTrue(shown(main, 2));
        // The selected tab's label takes vip_color and the others grey.
        assertEquals(main.getColor(R.color.vip_color), ((TextView) main.findViewById(R.id.tv_my)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.grey), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        click(main, R.id.tv_home_more);
        assertTrue(shown(main, 1));
        // The test runs on the main thread, so the event reaches the subscriber without draining
        // the looper.
        EventBus.getDefault().post(new MainEvent(0));
        assertTrue(shown(main, 0));
    }

    @Test
    public void groupAForAbOneAndBWhenAbFails() throws Exception {
        answers.put("getab", "{\"code\":0,\"data\":{\"ab\":1}}");
        assertEquals(HomeFragment.class, main("").getSupportFragmentManager().getFragments().get(0).getClass());
        // "{" is not valid JSON. Answers are read per request, so the second main() gets this
        // reply and falls back with an error toast.
        answers.put("getab", "{");
        assertEquals(HomeVipFragment.class, main("").getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals("网络异常，请检查网络", getTextOfLatestToast());
    }

    @Test
    public void homeApplyOpensChoiceOrNoMatch() throws Exception {
        MainActivity main = main("");
        answers.put("getProductList?page=1", page(3, 7));
        click(main, R.id.tv_home_apply);
        // The full product list is forwarded as the json extra, so product 7 appears in it.
        assertTrue(next(ProductListActivity.class).getStringExtra("json").contains("\"productId\":7"));
        answers.put("getProductList?page=1", page());
        click(main, R.id.tv_home_apply);
        // An empty list skips the choice screen and opens the result screen with type 2.
        assertEquals(2, next(ProductSuccessActivity.class).getIntExtra("type", 0));
        click(main, R.id.tv_home_mianze);
        next(MianZheShenMingActivity.class);
    }

    @Test
    public void listPagesRefreshesAndOpensDetails() throws Exception {
        // Page 1 holds five products and page 2 one, so paging is seen as 5 growing to 6 items.
        answers.put("getProductList?page=1", page(3, 4, 5, 6, 7));
        answers.put("getProductList?page=2", page(8));
        MainActivity main = main("");
        click(main, R.id.lin_category);
        RecyclerView list = main.findViewById(R.id.rcl_center_fragment_list);
        until(() -> list.getChildCount() > 0);
        assertEquals("P3", text(list.getChildAt(0), R.id.tv_item_remen_home_name));
        // moneyMax 20000 gets a ￥ prefix. Days 45 and 90 are expected as 1 and 3 months, which is
        // what integer division by 30 gives.
        assertEquals("￥20000", text(list.getChildAt(0), R.id.tv_item_remen_home_money));
        assertEquals("1月-3月", text(list.getChildAt(0), R.id.tv_item_remen_home_qixian));
        assertEquals("7.2%", text(list.getChildAt(0), R.id.tv_item_remen_home_lilv));
        // Scrolling to the last of the five rows is what triggers the page 2 request.
        list.scrollToPosition(4);
        until(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("page=1", sent("getProductList"));
        assertEquals("page=2", sent("getProductList"));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // SwipeRefreshLayout keeps its listener in a private field, and there is no swipe gesture
        // here. Reflection calls onRefresh directly, and this breaks if the library renames
        // mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swf_center))).onRefresh();
        assertEquals("page=1", sent("getProductList"));
        // Refresh asks for page 1 again and replaces the list, so six items become five.
        until(() -> list.getAdapter().getItemCount() == 5);
        list.getChildAt(0).performClick();
        Intent intent = next(ProductDetailsActivity.class);
        assertEquals(3, intent.getIntExtra("productId", 0));
        // Rows opened from this list pass type 1 to the details screen.
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void accountShowsPhoneAndLinks() throws Exception {
        MainActivity main = main("13800000006");
        assertEquals("13800000006", text(main.getWindow().getDecorView(), R.id.tv_my_name));
        // Parallel arrays: links[i] must open screens[i].
        int[] links = {R.id.tv_my_message, R.id.tv_my_tousu, R.id.tv_my_yszc, R.id.tv_my_sqjl};
        Class<?>[] screens = {MessageActivity.class, FeedbackActivity.class, YiSiZhengCeActivity.class, CilckProductActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            next(screens[i]);
        }
    }

    @Test
    public void closeAccountAfterCancelTellsServerAndClears() throws Exception {
        MainActivity main = main("13800000007");
        click(main, R.id.tv_my_zxzh);
        // The right button cancels without a request. The left one confirms, and with no zxUser
        // answer yet the server refuses and the phone stays stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_right).performClick();
        click(main, R.id.tv_my_zxzh);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_left).performClick();
        until(() -> "refused".equals(getTextOfLatestToast()));
        assertEquals("13800000007", SettingUtil.getString("KEY_PHON"));
        answers.put("zxUser", "{\"code\":0}");
        click(main, R.id.tv_my_zxzh);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_left).performClick();
        next(LoginActivity.class);
        assertEquals("", SettingUtil.getString("KEY_PHON"));
        // Only shows a zxUser request was sent. The first one taken is the refused one, since sent
        // returns the earliest match.
        sent("zxUser");
    }

    @Test
    public void logOutClearsWithoutRequest() throws Exception {
        MainActivity main = main("13800000008");
        // Waits for the requests made at startup so the count below only grows if log-out sends
        // one.
        until(() -> server.getRequestCount() == 2);
        click(main, R.id.iv_my_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_left).performClick();
        next(LoginActivity.class);
        assertEquals("", SettingUtil.getString("KEY_PHON"));
        assertTrue(main.isFinishing());
        // Gives any late request time to arrive before the count is checked.
        Thread.sleep(200);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void recordsShowTheAnsweredProducts() throws Exception {
        answers.put("getRecords?page=1", page(9));
        RecyclerView list = start(CilckProductActivity.class, null).findViewById(R.id.rcl_center_fragment_list);
        // The record screen asks for page 1 of getRecords on start.
        until(() -> list.getChildCount() == 1);
        assertEquals("P9", text(list.getChildAt(0), R.id.tv_item_remen_home_name));
    }

    @Test
    public void messagesShowTheAnsweredRows() throws Exception {
        answers.put("getMessage", "{\"code\":0,\"data\":[\"m1\",\"m2\"]}");
        ListView list = start(MessageActivity.class, null).findViewById(R.id.lv_message);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Message strings keep the order of the data array.
        assertEquals("m2", list.getAdapter().getItem(1));
    }

    @Test
    public void feedbackRefusesEmptyAndSendsText() throws Exception {
        FeedbackActivity activity = start(FeedbackActivity.class, null);
        // An empty text is refused locally, with no request.
        click(activity, R.id.tv_feedback_submit);
        assertEquals("请输入反馈内容", getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        answers.put("feedback", "{\"code\":0}");
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("good");
        click(activity, R.id.tv_feedback_submit);
        assertEquals("content=good", sent("feedback"));
        // After a successful submit the screen finishes and shows a thanks toast.
        until(activity::isFinishing);
        assertEquals("感谢您的反馈", getTextOfLatestToast());
    }

    @Test
    public void textScreensShowTitleAndText() {
        Class<?>[] screens = {MianZheShenMingActivity.class, YiSiZhengCeActivity.class, ZhuCeXieYiActivity.class, FenXianGaoZHiActivity.class, GeRenXinXiActivity.class};
        for (Class<?> screen : screens) {
            // Assumes each text screen's root has a title bar group first, with the title at its
            // index 1, and the body text as its second child.
            ViewGroup page = (ViewGroup) ((ViewGroup) start(screen.asSubclass(Activity.class), null).findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(1)).getText().length() > 1);
            assertTrue(((TextView) page.getChildAt(1)).getText().length() > 20);
        }
    }
}
