/*
 * Tests the product details, product choice and result screens. Details are opened for product 3
 * with a type extra: type 1 shows the agreements row and the JieKuanXuZhiDialog notice, and type 2
 * hides both. The choice screen gets the bare productList array as its json extra and sends the
 * checked ids to SendProduct. The result screen lists sent products in a CheckProductDialog, or
 * shows a no-match text for type 2.
 */
package com.garribex.fqhjk;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garribex.fqhjk.dialog.*;
import com.garribex.fqhjk.ui.login.ZhuCeXieYiActivity;
import com.garribex.fqhjk.ui.main.MainActivity;
import com.garribex.fqhjk.ui.product.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductTest extends AppTest {

    private View details(int type) throws Exception {
        // The answer is keyed by the form body productId=3. moneyMax is a JSON string here, unlike
        // in product().
        answers.put("loanProduct?productId=3", "{\"code\":0,\"data\":{\"name\":\"P3\",\"imgUrl\":\"\",\"moneyMax\":\"20000\",\"dayMax\":90,\"rateMin\":\"7.2\",\"loanType\":\"信用贷\"}}");
        View root = start(ProductDetailsActivity.class, new Intent().putExtra("productId", 3).putExtra("type", type)).getWindow().getDecorView();
        // Waits until the reply is bound, using the loan-type field as the sign.
        until(() -> text(root, R.id.tv_productdetails_dklx).equals("信用贷"));
        return root;
    }

    private static boolean notice() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof JieKuanXuZhiDialog);
    }

    @Test
    public void detailsFillAndStartSendsTheProduct() throws Exception {
        View root = details(1);
        assertTrue(notice());
        assertEquals("20000", text(root, R.id.tv_productdetails_money));
        // dayMax 90 is expected as 3 months in both term fields.
        assertEquals("3个月", text(root, R.id.tv_productdetails_qixian));
        assertEquals("年化最低7.2%", text(root, R.id.tv_productdetails_dklv));
        assertEquals("最长3个月", text(root, R.id.tv_productdetails_dkqx));
        root.findViewById(R.id.tv_productdetails_zcxy).performClick();
        next(ZhuCeXieYiActivity.class);
        // Put after the agreement tap; the key matches the single-id body.
        answers.put("SendProduct?productIds=3", "{\"code\":0}");
        root.findViewById(R.id.tv_productdetails_start).performClick();
        Intent intent = next(ProductSuccessActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));
        // The result screen receives the loaded product as its json extra.
        assertTrue(intent.getStringExtra("json").contains("\"name\":\"P3\""));
    }

    @Test
    public void detailsOfTypeTwoHideAgreementsAndNotice() throws Exception {
        assertEquals(View.GONE, details(2).findViewById(R.id.ll_productdetails_xiey).getVisibility());
        assertFalse(notice());
    }

    private ProductListActivity choose() {
        String json = page(3, 5, 7);
        // Cuts the array out of the page JSON: page(3, 5, 7) gives the "[...]" of three products.
        return start(ProductListActivity.class, new Intent().putExtra("json", json.substring(json.indexOf('['), json.lastIndexOf(']') + 1)));
    }

    @Test
    public void chooseCheckedProductsAndSubmitThem() throws Exception {
        ProductListActivity activity = choose();
        View submit = activity.findViewById(R.id.tv_productlist_submit);
        ListView list = activity.findViewById(R.id.lv_productlist);
        // moneyMax 20000 is expected in the short form "2万".
        assertEquals("2万", text(list.getChildAt(0), R.id.tv_productlist_adapte_ed));
        // Nothing is checked on open. ll_productlist_quxuan enables submit when there are rows,
        // but not for an empty "[]" list.
        assertFalse(submit.isEnabled());
        click(activity, R.id.ll_productlist_quxuan);
        assertTrue(submit.isEnabled());
        ProductListActivity none = start(ProductListActivity.class, new Intent().putExtra("json", "[]"));
        click(none, R.id.ll_productlist_quxuan);
        assertFalse(none.findViewById(R.id.tv_productlist_submit).isEnabled());
        // Unchecks row 1 (product 5) after select-all, leaving 3 and 7.
        list.getChildAt(1).findViewById(R.id.iv_productlist_adapte_check).performClick();
        // The ids go comma-joined in row order, and the comma is URL-encoded as %2C in the form
        // body.
        answers.put("SendProduct?productIds=3%2C7", "{\"code\":0}");
        click(activity, R.id.tv_productlist_submit);
        assertFalse(next(ProductSuccessActivity.class).getStringExtra("json").contains("\"productId\":5"));
        // The choice screen finishes after a successful send.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooseRefusedAndRowTap() throws Exception {
        ProductListActivity activity = choose();
        click(activity, R.id.ll_productlist_quxuan);
        // With no SendProduct answer the server refuses. The expected toast is the app's own
        // failure text, not the server's message.
        click(activity, R.id.tv_productlist_submit);
        until(() -> "推送失败，请重试".equals(getTextOfLatestToast()));
        ListView list = activity.findViewById(R.id.lv_productlist);
        // Tapping row 2 opens product 7's details with type 2, unlike type 1 from the main list.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = next(ProductDetailsActivity.class);
        assertEquals(7, intent.getIntExtra("productId", 0));
        assertEquals(2, intent.getIntExtra("type", 0));
    }

    @Test
    public void resultListsSentProductsOrSaysNoMatch() throws Exception {
        start(ProductSuccessActivity.class, new Intent().putExtra("type", 1).putExtra("json", "[" + product(3) + "]"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckProductDialog);
        // Type 1 with a json array shows the names from the array inside the dialog.
        assertEquals("P3", text(dialog.findViewById(R.id.ll_checkproduct_list), R.id.tv_checkproduct_name));
        ProductSuccessActivity none = start(ProductSuccessActivity.class, new Intent().putExtra("type", 2));
        assertTrue(text(none.getWindow().getDecorView(), R.id.tv_productsuccess_tisi).contains("没有为您匹配"));
        click(none, R.id.tv_productsuccess_submit);
        // The no-match screen's button returns to MainActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((next(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
