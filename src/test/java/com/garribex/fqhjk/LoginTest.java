/*
 * Tests the login and real-name verification screens against the mock answers. It checks the form
 * each request sends, the next activity and its extras, and what is saved under KEY_TOKEN and
 * KEY_PHON. It also checks that empty or malformed input is refused by toast before any request.
 */
package com.garribex.fqhjk;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.widget.EditText;

import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.ui.login.*;
import com.garribex.fqhjk.ui.main.*;

import org.junit.Test;

public class LoginTest extends AppTest {

    /**
     * Every call opens a fresh LoginActivity, so a test can retry with other input while earlier
     * activities stay in started.
     */
    private LoginActivity login(String phone, String code) {
        LoginActivity activity = start(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_code)).setText(code);
        click(activity, R.id.tv_login_btn);
        return activity;
    }

    @Test
    public void newUserGetsCodeLogsInAndGoesToVerification() throws Exception {
        answers.put("sendCode", "{\"code\":0}");
        answers.put("login", "{\"code\":0,\"data\":{\"token\":\"t1\",\"renzheng\":0}}");
        LoginActivity activity = login("13800000001", "1234");
        // The login request is taken before sendCode. sent drops non-matching requests, so the two
        // reads must stay in this order.
        assertEquals("phone=13800000001&code=1234", sent("login"));
        click(activity, R.id.tv_login_getcode);
        assertEquals("phone=13800000001", sent("sendCode"));
        Intent intent = next(RenZhengActivity.class);
        assertEquals("13800000001", intent.getStringExtra("phone"));
        assertEquals("t1", intent.getStringExtra("token"));
        // With renzheng 0 nothing is stored. Phone and token go on as extras to the verification
        // screen instead.
        assertEquals("", SettingUtil.getString("KEY_PHON"));
    }

    @Test
    public void verifiedUserIsStoredAndGoesToMain() throws Exception {
        answers.put("login", "{\"code\":0,\"data\":{\"token\":\"t2\",\"renzheng\":1}}");
        login("13800000002", "1234");
        next(MainActivity.class);
        assertEquals("t2", SettingUtil.getString("KEY_TOKEN"));
        assertEquals("13800000002", SettingUtil.getString("KEY_PHON"));
        // A second LoginActivity, opened while a phone is stored, is expected to finish at once
        // and start MainActivity again.
        assertTrue(start(LoginActivity.class, null).isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() throws Exception {
        login("", "1234");
        assertEquals("请输入手机号", getTextOfLatestToast());
        login("13800000003", "");
        assertEquals("请输入验证码", getTextOfLatestToast());
        // Both refusals happen before any network call; the checks run phone first, then code.
        assertEquals(0, server.getRequestCount());
        // No login answer is set, so the server refuses; the toast shows the server's message.
        login("13800000003", "1");
        until(() -> "refused".equals(getTextOfLatestToast()));
    }

    private RenZhengActivity renZheng(String name, String card) {
        RenZhengActivity activity = start(RenZhengActivity.class, new Intent().putExtra("phone", "13800000005").putExtra("token", "t5"));
        ((EditText) activity.findViewById(R.id.et_renzheng_activity_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_renzheng_activity_card)).setText(card);
        click(activity, R.id.tv_renzhen_activity_btn);
        return activity;
    }

    @Test
    public void verificationSendsWithTokenThenGoesToMain() throws Exception {
        answers.put("shiming", "{\"code\":0}");
        renZheng("张三", "110101199001011234");
        next(MainActivity.class);
        assertEquals("13800000005", SettingUtil.getString("KEY_PHON"));
        // takeRequest without a timeout gives the first recorded request, which must carry the
        // extra's token as a header.
        assertEquals("t5", server.takeRequest().getHeader("token"));
    }

    @Test
    public void verificationRefusals() throws Exception {
        renZheng("", "110101199001011234");
        assertEquals("请输入姓名", getTextOfLatestToast());
        // A 10-digit card is refused locally. The 15-digit card below passes that check and
        // reaches the server, which refuses it.
        renZheng("张三", "1101011990");
        assertEquals("请输入正确的身份证号", getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        renZheng("张三", "110101900101123");
        until(() -> "refused".equals(getTextOfLatestToast()));
        // A refused verification leaves both stored values empty.
        assertEquals("", SettingUtil.getString("KEY_TOKEN"));
        assertEquals("", SettingUtil.getString("KEY_PHON"));
    }

    @Test
    public void verificationMasksPhone() {
        // An 11-digit phone keeps its first 3 and last 3 digits, with 5 stars between.
        assertEquals("138*****678", renZheng("", "").getPhone("13812345678"));
    }
}
