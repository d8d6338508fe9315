package com.evmevo.tbk.oilmanager.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Field ids in the order the texts are passed: phone first, then password. The login and
     * forgot-password screens share these ids.
     */
    private static final int[] PHONE_PASSWORD = {R.id.et_phone_number, R.id.et_password};

    @Before
    public void setUp() throws Exception {
        // Tests change the shared data: one adds a user and another replaces a password.
        // registerRefusals counts exactly 6 users, so nothing may carry over from one test to the
        // next.
        Host.reset();
    }

    /** A seed user logs in; the user goes back to the caller and is stored. */
    @Test
    public void loginStoresAndReturnsTheUser() throws Exception {
        LoginActivity login = open();
        assertEquals("登录成功", login(login, "13800000001", "123456"));
        assertEquals(2345, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        // The result extra is JSON text. The seed gives this phone uid 1.
        assertEquals(1, JSON.parseObject(result.getStringExtra("login_result_info")).getIntValue("uid"));
        assertEquals("张主管", LoginReflectUtil.getUserB(login).getUsername());
        assertTrue(login.isFinishing());
    }

    /** Empty fields stop before the request; unknown phone and wrong password are told apart and free the button. */
    @Test
    public void refusedLoginsStoreNothing() throws Exception {
        LoginActivity login = open();
        assertEquals("请输入手机号", login(login, "", "123456"));
        assertEquals("请输入密码", login(login, "13800000001", ""));
        // The server answers false for an unknown phone and the text 密码错误 for a wrong password.
        // The screen shows the first as 帐号不存在 and puts 登录失败: before the second.
        assertEquals("帐号不存在", login(login, "13900000000", "123456"));
        assertEquals("登录失败:密码错误", login(login, "13800000001", "654321"));
        assertNull(LoginReflectUtil.getUserB(login));
        assertFalse(login.isFinishing());
    }

    /** Error path: with no server the request fails, its message is shown and the button is freed. */
    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        LoginActivity login = open();
        Host.server().stop();
        try {
            String toast = login(login, "13800000001", "123456");
            // The prefix 登录失败: is 5 characters, so length > 5 means some reason follows it.
            // Checking for "null" catches a missing message that was joined in as text.
            assertTrue(toast, toast.startsWith("登录失败:") && toast.length() > 5 && !toast.contains("null"));
        } finally {
            // Runs in finally so Host.server() is called even when the assertion throws. Its
            // result is not needed.
            Host.server();
        }
        assertNull(LoginReflectUtil.getUserB(login));
    }

    /** A new phone registers from the login screen and can then log in. */
    @Test
    public void registeredAccountLogsIn() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.tv_btn_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("注册成功", register(register, "13900000009", "孙新", "abc123"));
        assertTrue(register.isFinishing());
        assertEquals("登录成功", login(open(), "13900000009", "abc123"));
        assertEquals("孙新", LoginReflectUtil.getUserB(login).getUsername());
    }

    /** Register refuses each empty field and a phone that is taken, and adds nobody. */
    @Test
    public void registerRefusals() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("请输入手机号", register(register, "", "孙新", "abc123"));
        assertEquals("请输入用户名", register(register, "13900000009", "", "abc123"));
        assertEquals("请输入密码", register(register, "13900000009", "孙新", ""));
        assertEquals("该手机号已注册", register(register, "13800000001", "孙新", "abc123"));
        assertFalse(register.isFinishing());
        // The 6 seed users, unchanged by the refused attempts.
        assertEquals(6, Host.server().store().users.size());
    }

    /** A forgotten password is replaced; the new one logs in, the old one no longer does. */
    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.tv_btn_forget_password).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        assertEquals("密码已重置", submit(forget, R.id.tv_btn_commit, PHONE_PASSWORD, "13800000002", "654321"));
        assertTrue(forget.isFinishing());
        assertEquals("登录失败:密码错误", login(open(), "13800000002", "123456"));
        assertEquals("登录成功", login(open(), "13800000002", "654321"));
    }

    /** Forgot password refuses empty fields and an unknown phone, and stays open. */
    @Test
    public void forgetPasswordRefusals() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("请输入手机号", submit(forget, R.id.tv_btn_commit, PHONE_PASSWORD, "", "654321"));
        assertEquals("请输入新密码", submit(forget, R.id.tv_btn_commit, PHONE_PASSWORD, "13800000002", ""));
        // With no matching user the server answers false, which the screen shows as 修改失败.
        assertEquals("修改失败", submit(forget, R.id.tv_btn_commit, PHONE_PASSWORD, "13900000000", "654321"));
        assertFalse(forget.isFinishing());
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Asserts that the last started intent targets the expected screen. Builds that screen from
     * the same intent so its extras reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in with these texts; the button must be clickable again whatever the answer. */
    private static String login(LoginActivity login, String phone, String password) throws Exception {
        String toast = submit(login, R.id.tv_btn_login, PHONE_PASSWORD, phone, password);
        assertTrue(login.findViewById(R.id.tv_btn_login).isClickable());
        return toast;
    }

    private static String register(RegisterActivity register, String... texts) throws Exception {
        return submit(register, R.id.tv_btn_register, new int[]{R.id.et_phone_number, R.id.et_user_name, R.id.et_password}, texts);
    }

    /** Types the texts into the fields, taps the button and returns the toast it leads to. */
    private static String submit(Activity activity, int button, int[] fields, String... texts) throws Exception {
        // texts needs at least fields.length entries, or this throws. Any extra entries are
        // ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        }
        // Counted before the click so that a toast from an earlier submit is not taken for this
        // one's.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        // The answer comes back over HTTP and may arrive after performClick returns, so wait until
        // a new toast is shown.
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}
