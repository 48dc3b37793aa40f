/*
 * Exercises the profile screen with the seeded user logged in. The tests cover one-field edits
 * through ModifyPersonalInfoActivity, the gender and avatar popups, and the H5 pages its rows
 * open. openProfile waits until the seeded nickname is shown, so every test starts after the
 * profile data has loaded. Results are checked in three places: the profile's text rows, the user
 * info cached by LoginHelper, and the server's data, which some tests change directly to steer the
 * app's choices.
 */
package com.pribenix.velnedor.common.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (PersonalDetailActivity) as MyFragment's avatar opens it, with the seeded user logged in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailTest {

    @Rule
    public final AppDriver device = new AppDriver();

    private Activity openProfile() {
        SeededUser.logIn(device);
        Activity profile = device.launch(new Intent(device.app, PersonalDetailActivity.class));
        // Waiting for the seeded nickname is the sign that the profile's load has come back;
        // reading rows earlier could see the layout's defaults.
        device.await(() -> text(R.id.my_plan_intro).equals("小悦"));
        return profile;
    }

    private String text(int id) {
        // Reads the screen in front at call time, so after a navigation it reads the new activity.
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }


    /** Opens the one-field editor from a profile row, types value and saves. */
    private void edit(int row, String value) {
        device.click(row);
        device.until(ModifyPersonalInfoActivity.class);
        // The editor gets 100 ms to set itself up before its field is overwritten.
        device.run(100);
        ((TextView) device.top().findViewById(R.id.editText)).setText(value);
        device.click(R.id.rl_save);
    }

    /** Clicks an entry of the popup shown last (gender, or camera/gallery). */
    private void choose(int option) {
        // Looks the option up in the latest popup's own content view, since popup views are not
        // part of the activity's tree.
        shadowOf(device.app).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        device.run(100);
    }

    @Test
    public void nicknameAndGenderAreSavedAndShownAgain() {
        openProfile();
        // The padded " 悦悦 " is expected back as "悦悦", so surrounding spaces are trimmed before the
        // nickname is saved or shown.
        edit(R.id.my_nickname_item, " 悦悦 ");
        device.until(PersonalDetailActivity.class);
        device.await(() -> text(R.id.my_plan_intro).equals("悦悦"));
        device.click(R.id.my_sex_item);
        // The gender popup reuses the avatar popup's option ids; tv_gallery is the entry that
        // yields "女".
        choose(R.id.tv_gallery);
        device.await(() -> text(R.id.my_sex_intro).equals("女"));

        // A fresh launch reloads the profile, so the values shown again come from the saved data
        // and not from the edited screen.
        device.launch(new Intent(device.app, PersonalDetailActivity.class));
        device.await(() -> text(R.id.my_plan_intro).equals("悦悦"));
        assertEquals("女", text(R.id.my_sex_intro));
        assertEquals("悦悦", LoginHelper.getUserInfo().getNickName());
    }

    @Test
    public void emptyNicknameIsSavedAsNoneButEmptyNameIsRefused() {
        openProfile();
        // An empty nickname is accepted: the row and the cached info both become "".
        edit(R.id.my_nickname_item, "");
        device.until(PersonalDetailActivity.class);
        device.await(() -> ShadowToast.showedToast("更新成功"));
        assertEquals("", text(R.id.my_plan_intro));
        assertEquals("", LoginHelper.getUserInfo().getNickName());

        // A name of only spaces is refused and the editor stays open, so the test finishes it
        // itself; the name row keeps the seeded "李明".
        edit(R.id.my_name_item, "  ");
        assertTrue(device.top() instanceof ModifyPersonalInfoActivity);
        device.top().finish();
        device.until(PersonalDetailActivity.class);
        assertEquals("李明", text(R.id.my_name_intro));
    }

    @Test
    public void aNicknameSaveThatFailsKeepsTheNickname() {
        openProfile();
        // Made unreachable after the profile has loaded, so only the save fails.
        AppDriver.serverUnreachable();
        edit(R.id.my_nickname_item, "");
        device.until(PersonalDetailActivity.class);
        device.await(() -> ShadowToast.showedToast("获取数据异常，请稍候重试"));
        // A failed save changes neither the row nor the cached nickname.
        assertEquals("小悦", text(R.id.my_plan_intro));
        assertEquals("小悦", LoginHelper.getUserInfo().getNickName());
    }

    @Test
    public void idNumberIsMaskedAndAnInvalidOneIsRefused() {
        openProfile();
        edit(R.id.my_ID_item, "44010619851212002X");
        device.until(PersonalDetailActivity.class);
        // The 18-character number is shown as its first 4 and last 6 characters with the 8 between
        // masked: 4401 + ******** + 12002X.
        device.await(() -> text(R.id.my_ID_intro).equals("4401********12002X"));

        // Ten digits are refused with a format toast, and the mask from the earlier save stays.
        edit(R.id.my_ID_item, "4401061985");
        device.until(PersonalDetailActivity.class);
        device.await(() -> ShadowToast.showedToast("身份证号格式不正确"));
        assertEquals("4401********12002X", text(R.id.my_ID_intro));
    }

    @Test
    public void pickedPictureIsUploadedAsTheAvatar() throws Exception {
        Activity profile = openProfile();
        String before = LoginHelper.getUserInfo().getHeadPortrait();
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is served with these bytes, so the upload can be compared byte
        // for byte with what was picked.
        shadowOf(device.app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));

        device.click(R.id.my_head_item);
        choose(R.id.tv_gallery);
        // The gallery option starts an outside activity; the driver records it in device.outside,
        // and the last entry is the pick request.
        Intent pick = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Hands the pick result back to the profile as the gallery would, carrying the registered
        // URI.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        device.await(() -> ShadowToast.showedToast("更新成功"));

        String portrait = LoginHelper.getUserInfo().getHeadPortrait();
        assertNotEquals(before, portrait);
        // Downloads what the new portrait URL serves and compares it with the picked bytes, which
        // shows the upload kept the picture unchanged.
        try (InputStream in = new URL(portrait).openStream()) {
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) stored.write(b);
            assertArrayEquals(picture, stored.toByteArray());
        }
    }

    @Test
    public void loanAbilityAnswerPicksThePage() {
        openProfile();
        device.click(R.id.loan_ability_judge);
        device.until(WebViewActivity.class);
        // the seeded user's assessment answers 3: the guide page, with the home router as appfrom
        assertEquals("http://m.carshop.example/#/loadGuide?appfrom=home",
                device.top().getIntent().getStringExtra("linkUrl"));
    }

    @Test
    public void addressRowOpensTheAddressPage() {
        openProfile();
        device.click(R.id.rl_address);
        device.until(WebViewActivity.class);
        assertEquals("http://m.carshop.example/#/address?appfrom=home", device.top().getIntent().getStringExtra("linkUrl"));
    }

    @Test
    public void loanAbilityBeginAndEndOpenTheirPages() {
        openProfile();
        // The first user in the server data is the seeded user; setting loanAbility there changes
        // what the next click reads.
        JsonObject user = AppDriver.serverData().getAsJsonArray("users").get(0).getAsJsonObject();
        String[] pages = {"loadBegin", "loadEnd"};
        for (int answer = 1; answer <= 2; answer++) {
            // Answer 1 must open loadBegin and answer 2 loadEnd, through pages[answer - 1].
            user.addProperty("loanAbility", answer);
            device.click(R.id.loan_ability_judge);
            device.until(WebViewActivity.class);
            assertEquals("http://m.carshop.example/#/" + pages[answer - 1] + "?appfrom=home",
                    device.top().getIntent().getStringExtra("linkUrl"));
            // The profile is relaunched so the next round clicks the row again from the profile.
            device.launch(new Intent(device.app, PersonalDetailActivity.class));
        }
    }

    @Test
    public void expiredSessionLogsOutWhenSaving() {
        Activity profile = openProfile();
        // Tokens are expired after login, so the gender save is the first request to meet an
        // expired session.
        StubServer.expireTokens();
        device.click(R.id.my_sex_item);
        choose(R.id.tv_camer);
        device.await(() -> !LoginHelper.isLogin());
        assertTrue(profile.isFinishing());            // the logout closes the profile, popup or not
        // The gender stays "男", so choosing tv_camer did not change the shown value before the
        // logout.
        assertEquals("男", ((TextView) profile.findViewById(R.id.my_sex_intro)).getText().toString());
    }

    @Test
    public void telephoneEditorMovesToItsSecondStep() {
        openProfile();
        device.click(R.id.my_telephone_item);
        ModifyPersonalInfoActivity editor = device.until(ModifyPersonalInfoActivity.class);
        device.run(100);
        // The first step of the phone editor is titled "身份验证".
        assertEquals("身份验证", editor.getActionTitleBar().getTitleTxtView().getText().toString());
        // On this editor, rl_save moves to the second step instead of saving and finishing:
        // ll_first hides, ll_second shows, and the button and title change.
        device.click(R.id.rl_save);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_first).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_second).getVisibility());
        assertEquals("完成", text(R.id.tv_save));
        assertEquals("更换手机号", editor.getActionTitleBar().getTitleTxtView().getText().toString());
        assertFalse(editor.isFinishing());
    }
}
