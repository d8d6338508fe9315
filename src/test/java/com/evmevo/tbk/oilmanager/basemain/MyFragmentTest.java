/*
 * Exercises the my tab: editing the user, comparing versions with the stub server, logging out and
 * in, and the login requests a logged-out tab makes. myTab() builds MainActivity and switches to
 * the tab. tap() clicks a view, waits for a new toast and returns its text. loginRequest() asserts
 * that the next start for result is LoginActivity with request code 12. Each test starts from a
 * reset store and preferences, and login() writes the stored user before the activity reads it.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.user.LoginActivity;
import com.evmevo.tbk.oilmanager.user.ResetUserInfoActivity;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** The logged-in user edits name and password; both reach the server, the name the stored user. */
    @Test
    public void editMyInfo() throws Exception {
        // Stored before myTab(), so both the tab and the edit screen read this user.
        Host.login("13800000003");
        MainActivity main = myTab();
        main.findViewById(R.id.rl_alter_info).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ResetUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the recorded intent is used to build a real
        // ResetUserInfoActivity.
        ResetUserInfoActivity reset = Robolectric.buildActivity(ResetUserInfoActivity.class, intent).setup().get();
        EditText name = reset.findViewById(R.id.et_user_name);
        assertEquals("王采购", name.getText().toString());
        name.setText("王新");
        ((EditText) reset.findViewById(R.id.et_password)).setText("999999");
        // tap() waits for the toast, which appears after the server answers, so the store is
        // already updated when it is read below.
        assertEquals("修改成功", tap(reset, R.id.tv_btn_commit));
        assertTrue(reset.isFinishing());
        JSONObject user = Store.find(Host.server().store().users, "uid", 3);
        assertEquals("王新", user.getString("username"));
        assertEquals("999999", user.getString("password"));
        // The username changes while the role keeps its seed value 采购员.
        assertEquals("王新", LoginReflectUtil.getUserB(main).getUsername());
        assertEquals("采购员", LoginReflectUtil.getUserB(main).getRole());
    }

    /** The server's version 2 differs from the app's 1: a dialog whose 立即更新 opens the download. */
    @Test
    public void newerVersionOffersDownload() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.rl_check_version).performClick();
        // The version request runs on a real thread, so the test polls for the dialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发现新版本")
                && texts.contains(Host.server().store().version.getString("msg")) && texts.contains("立即更新"));
        // In this dialog the negative button is the one expected to start the download.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> true);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download link is built from the base_url string resource.
        assertEquals(main.getString(R.string.base_url) + "/download/oilmanager.apk", view.getDataString());
    }

    /** Same version on the server: a toast and no dialog. */
    @Test
    public void sameVersionIsLatest() throws Exception {
        // Setting the server version to the app's own 1 turns the answer into the latest-version
        // toast.
        Host.server().store().version.put("version", 1);
        MainActivity main = myTab();
        assertEquals("当前已经是最新版本", tap(main, R.id.rl_check_version));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Logout clears the user and opens the login screen, whose login result refreshes the tab. */
    @Test
    public void logoutThenLoginAgain() throws Exception {
        Host.login("13800000004");
        MainActivity main = myTab();
        assertEquals("13800000004", phoneShown(main));
        main.findViewById(R.id.rl_un_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> true);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(LoginReflectUtil.getUserB(main));
        // Logout starts the login screen for a result, and that intent is reused to build the
        // screen.
        IntentForResult request = loginRequest(main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        assertEquals("登录成功", tap(login, R.id.tv_btn_login));
        // Robolectric does not pass results between activities, so LoginActivity's result code and
        // intent are handed to main by hand.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("13800000001", phoneShown(main));
    }

    /** Logged out the tab invites a login, logout and edit ask for one, and only a login result changes the tab. */
    @Test
    public void loggedOutTabAsksForLogin() throws Exception {
        MainActivity main = myTab();
        assertEquals("登录/注册", phoneShown(main));
        assertEquals("请先登录", tap(main, R.id.rl_un_login));
        main.findViewById(R.id.rl_alter_info).performClick();
        // A cancelled result must leave the tab showing the login invitation.
        shadowOf(main).receiveResult(loginRequest(main).intent, Activity.RESULT_CANCELED, null);
        assertEquals("登录/注册", phoneShown(main));
        main.findViewById(R.id.ll_login).performClick();
        String user = "{\"uid\":2,\"username\":\"李物流\",\"phone\":\"13800000002\",\"role\":\"物流中心\"}";
        // The tab reads the user from the login_result_info extra; here the result code is 2345.
        shadowOf(main).receiveResult(loginRequest(main).intent, 2345, new Intent().putExtra("login_result_info", user));
        assertEquals("13800000002", phoneShown(main));
        assertEquals("李物流", LoginReflectUtil.getUserB(main).getUsername());
        main.findViewById(R.id.ll_login).performClick();
        // Once logged in, a click on the login area starts no login screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    private static MainActivity myTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_my).performClick();
        Host.waitFor(() -> true);
        return main;
    }

    private static String phoneShown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_login_phone)).getText().toString();
    }

    private static IntentForResult loginRequest(MainActivity main) {
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // Every login request from the tab must carry request code 12.
        assertEquals(12, request.requestCode);
        return request;
    }

    private static String tap(Activity activity, int id) throws Exception {
        // The toast count taken before the click lets the wait tell a new toast apart from an
        // older one with the same text.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}
