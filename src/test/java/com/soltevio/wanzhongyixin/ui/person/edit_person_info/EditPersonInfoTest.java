/*
 * Drives the profile-editing screen end to end against the in-process backend. Each test opens the
 * screen through open(), which waits until the nickname seeded in signIn is bound and the loading
 * dialog has closed. It then taps views, answers dialogs through Taps, and checks toasts along
 * with the backend's stores. Screens started for a result (disease search, allergen names,
 * authentication) are built from the started intent by child(), and their result is fed back by
 * result(), so the order tap, child, result must hold. The state the tests share is the signed-in
 * user, whose profile JSON the saves change, and the stores reached through backend.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.allergy.AddAllergyNameActivity;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth.AuthenticationActivity;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth.EducationFragment;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth.IdentityFragment;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth.WorkFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.PersonStore;
import backend.ProfileApi;
import backend.ReportStore;
import backend.Store;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.albumWithOnePhoto;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditPersonInfoTest extends AppTest {

    /**
     * The signed-in user, whose profile object the screen loads and the save writes, so tests
     * assert on it directly.
     */
    private Store.User user;

    @Before
    public void signIn() {
        user = loggedIn("13800000001", "secret1");
        // The seeded nickname is what lets open() tell the profile has answered, by seeing it in
        // et_name.
        user.profile.addProperty("nickName", "老王");
    }

    /**
     * Opened as the Me tab opens it (no extras), loaded: the profile and its six lists all answered,
     * which the loading dialog's closing tells. A list answer that came later could replace the rows
     * a test adds and taps.
     */
    private EditPersonInfoActivity open() {
        EditPersonInfoActivity screen = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        // getLatestDialog() is dereferenced without a null check, so this relies on the loading
        // dialog having been shown by the time the name appears.
        waitUntil(() -> "老王".equals(text(screen, R.id.et_name)) && !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static String text(Activity screen, int id) {
        // Searches from the decor view through the View overload, so views outside the content
        // area are found as well.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Shorthand for views of the screen itself; views on child screens and fragments go to
     * Taps.view directly.
     */
    private static void tap(Activity screen, int id) {
        Taps.view(screen.findViewById(id));
    }

    /** Taps the button of the row showing text in the list, then the delete confirmation. */
    private static void delete(Activity screen, int list, String text) {
        // row() returns null until a row with that text is bound, and a later list answer can
        // redraw the list, so the wait comes first.
        waitUntil(() -> row(screen.findViewById(list), text) != null);
        // The row is looked up again because the wait's lambda does not hand the found view out.
        Taps.view(row(screen.findViewById(list), text).findViewById(R.id.iv_delete));
        // Confirms through the dialog's sure button id rather than its text.
        Taps.dialogId(R.id.tv_sure);
    }

    /** Runs the screen the tap started for a result and hands its result back. */
    private static <T extends Activity> T child(Activity screen, Class<T> type) {
        // Takes the next intent started for a result, and the assertion fails if the tap started a
        // different screen than expected.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building the child from that intent gives it the same extras the screen sent.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void result(Activity screen, Activity child) {
        // The child must have finished before its result code and result intent are read.
        waitUntil(child::isFinishing);
        // An intent naming only the child's class; receiveResult uses it to find which request the
        // result answers.
        Intent intent = new Intent(screen, child.getClass());
        shadowOf(screen).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs whatever the result handling posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Searches the disease screen the tap opened and picks the row. */
    private static void pickDisease(Activity screen, String keyWord, String row) {
        AddMedicalNameActivity names = child(screen, AddMedicalNameActivity.class);
        ((EditText) names.findViewById(R.id.et_input)).setText(keyWord);
        RecyclerView list = names.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, row) != null);
        // result() then waits for the child to finish, so this click is expected to close it with
        // the chosen row.
        row(list, row).performClick();
        result(screen, names);
    }

    /**
     * True only while the newest dialog is showing and contains a view with that text; older
     * dialogs are not looked at.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Taps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void savesTheBasicProfile() {
        EditPersonInfoActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_name)).setText("小李");
        tap(screen, R.id.tv_sex);
        // A sex must be chosen because the save rejects a profile without one, as
        // saveChecksNameSexAndBirthday shows; 女 is later stored as gender 0.
        Taps.dialog("女");
        tap(screen, R.id.tv_birthday);
        // Accepts the picker's preset date, and the test does not assert which date that is.
        Taps.dialog("确认");
        tap(screen, R.id.tv_address);
        // Waits for the picker titled 城市选择 to be showing before confirming its default selection.
        waitUntil(() -> dialogShows("城市选择"));
        Taps.dialog("确定");
        ((EditText) screen.findViewById(R.id.et_signature)).setText("好好生活");
        tap(screen, R.id.tv_title_right);

        // The screen finishing marks success, and the toast is waited for on its own since it may
        // be shown after that.
        waitUntil(screen::isFinishing);
        waitUntil(() -> "保存成功".equals(latestToast()));
        assertEquals("北京市-北京市-东城区", text(screen, R.id.tv_address));
        assertEquals("小李", user.profile.get("nickName").getAsString());
        assertEquals(0, user.profile.get("gender").getAsInt());
        assertEquals("东城区", user.profile.get("country").getAsString());
        assertEquals("好好生活", user.profile.get("signture").getAsString());
        // The save also updates the locally stored user name, not only the backend profile.
        assertEquals("小李", SPDataManager.getUserName());
    }

    @Test
    public void saveChecksNameSexAndBirthday() {
        EditPersonInfoActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_name)).setText("");
        tap(screen, R.id.tv_title_right);
        waitUntil(() -> "请输入用户名".equals(latestToast()));
        ((EditText) screen.findViewById(R.id.et_name)).setText("小李");
        tap(screen, R.id.tv_title_right);
        waitUntil(() -> "请选择性别".equals(latestToast()));
        tap(screen, R.id.tv_sex);
        Taps.dialog("男");
        tap(screen, R.id.tv_title_right);
        waitUntil(() -> "请选择出生日期".equals(latestToast()));
        // None of the rejected saves reached the backend, so the seeded nickname is unchanged.
        assertEquals("老王", user.profile.get("nickName").getAsString());
    }

    @Test
    public void changesTheAvatar() throws Exception {
        // Puts one photo in the album so the avatar picker has a picture to return.
        albumWithOnePhoto();
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.civ_head_icon);

        // The upload and the profile update finish in the background, hence the wait for
        // portraitUrl.
        waitUntil(() -> user.profile.has("portraitUrl"));
        String url = user.profile.get("portraitUrl").getAsString();
        // The stored file key is the URL's last path segment, for example a URL ending in
        // files/abc.jpg gives abc.jpg.
        assertTrue(backend.store().files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        waitUntil(() -> url.equals(SPDataManager.getHeaderIcon()));
        // Changing the avatar leaves the other profile fields as they were.
        assertEquals("老王", user.profile.get("nickName").getAsString());
    }

    @Test
    public void followsAndUnfollowsADisease() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_follow_medical);
        // The search row reads name then alias in brackets, while the followed list shows only the
        // name, 支气管哮喘.
        pickDisease(screen, "哮喘", "支气管哮喘(哮喘)");

        waitUntil(() -> row(screen.findViewById(R.id.recycler_view_follow_medical), "支气管哮喘") != null);
        // The picked disease has id 1 in the backend's catalogue.
        assertEquals("1", backend.store().followedDiseases.get(0).diseaseId);
        delete(screen, R.id.recycler_view_follow_medical, "支气管哮喘");
        waitUntil(() -> backend.store().followedDiseases.isEmpty());
    }

    @Test
    public void addsSetsMainAndDeletesMyDiseases() {
        PersonStore diseases = backend.store(PersonStore.class);
        // Seeds disease id 1 with type 0 before opening, so the list starts with one row.
        diseases.addDisease(user.id, "1", 0, "2019-03-01 00:00:00", "");
        EditPersonInfoActivity screen = open();
        waitUntil(() -> row(screen.findViewById(R.id.recycler_view_medical), "支气管哮喘") != null);

        tap(screen, R.id.tv_add_medical);
        // Tapping add with nothing chosen gives the missing-disease prompt; the start date is
        // checked after the disease.
        tap(screen, R.id.iv_add_my_disease);
        waitUntil(() -> "请选择疾病".equals(latestToast()));
        tap(screen, R.id.tv_disease_name);
        pickDisease(screen, "高血压", "原发性高血压(高血压)");
        tap(screen, R.id.iv_add_my_disease);
        waitUntil(() -> "请选择疾病开始时间".equals(latestToast()));
        tap(screen, R.id.tv_disease_start);
        Taps.dialog("确认");
        tap(screen, R.id.iv_add_my_disease);
        waitUntil(() -> diseases.diseases.size() == 2);
        // The new disease, id 3, is stored with type 1 while the seeded one stays 0.
        assertEquals(1, diseases.diseases.get(1).type);

        waitUntil(() -> row(screen.findViewById(R.id.recycler_view_medical), "原发性高血压") != null);
        // Tapping iv_tag on the new row swaps the types, so the new row becomes 0 and the seeded
        // one 1.
        Taps.view(row(screen.findViewById(R.id.recycler_view_medical), "原发性高血压").findViewById(R.id.iv_tag));
        // The app's answer, not only the backend's change: it redraws both rows the delete taps.
        waitUntil(() -> diseases.diseases.get(1).type == 0 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, diseases.diseases.get(0).type);
        // Deleting the seeded disease leaves only id 3, the one picked as 原发性高血压.
        delete(screen, R.id.recycler_view_medical, "支气管哮喘");
        waitUntil(() -> diseases.diseases.size() == 1);
        assertEquals("3", diseases.diseases.get(0).diseaseId);
    }

    @Test
    public void addsAndDeletesFamilyHistory() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_add_medical_history);
        // With nothing chosen, the relative is the first field the add checks.
        tap(screen, R.id.iv_add_family_disease);
        waitUntil(() -> "请选择亲属".equals(latestToast()));
        tap(screen, R.id.tv_family_name);
        Taps.dialog("父亲");
        tap(screen, R.id.tv_family_disease);
        pickDisease(screen, "高血压", "原发性高血压(高血压)");
        tap(screen, R.id.iv_add_family_disease);
        // With the relative and disease set, the cure state is the next field checked.
        waitUntil(() -> "是否痊愈".equals(latestToast()));
        tap(screen, R.id.tv_is_cure);
        Taps.dialog("还在治疗");
        tap(screen, R.id.iv_add_family_disease);

        ReportStore reports = backend.store(ReportStore.class);
        waitUntil(() -> reports.families.size() == 1);
        // 父亲 is stored as relation 8, 还在治疗 as isCure 0, and the picked disease as id 3.
        assertEquals(8, reports.families.get(0).familyRelation);
        assertEquals("3", reports.families.get(0).diseaseId);
        assertEquals(0, reports.families.get(0).isCure);
        delete(screen, R.id.recycler_view_medical_history, "原发性高血压");
        waitUntil(() -> reports.families.isEmpty());
    }

    @Test
    public void addsANewAllergenAndDeletesIt() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_add_allergy);
        tap(screen, R.id.iv_add_allergy);
        waitUntil(() -> "请输入过敏源名称".equals(latestToast()));
        tap(screen, R.id.tv_allergy_name);
        AddAllergyNameActivity names = child(screen, AddAllergyNameActivity.class);
        // Waiting for the recommended list first means the screen has loaded before the search
        // text is typed.
        waitUntil(() -> row(names.findViewById(R.id.recycler_view_recommend), "青霉素") != null);
        ((EditText) names.findViewById(R.id.et_input)).setText("芒果");
        RecyclerView found = names.findViewById(R.id.recycler_view_search);
        // A name missing from the catalogue is offered as a row asking to submit it, and clicking
        // that row chooses it.
        waitUntil(() -> row(found, "芒果 不在我们的系统里，提交添加请求") != null);
        row(found, "芒果 不在我们的系统里，提交添加请求").performClick();
        result(screen, names);
        // The typed name comes back as the chosen allergen.
        assertEquals("芒果", text(screen, R.id.tv_allergy_name));
        tap(screen, R.id.iv_add_allergy);

        ReportStore reports = backend.store(ReportStore.class);
        waitUntil(() -> reports.allergies.size() == 1);
        assertEquals("芒果", reports.allergies.get(0).allergenName);
        // Adding it also puts 芒果 into the backend's allergen catalogue, not only into the user's
        // list.
        assertTrue(ProfileApi.store(backend).allergens.stream().anyMatch(a -> a.allergenName.equals("芒果")));
        delete(screen, R.id.recycler_view_allergy, "芒果");
        waitUntil(() -> reports.allergies.isEmpty());
    }

    @Test
    public void addsAndDeletesAPregnancy() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_add_pregnant);
        tap(screen, R.id.iv_add_pregnant);
        // The start date is checked before the end date.
        waitUntil(() -> "请选择怀孕开始时间".equals(latestToast()));
        tap(screen, R.id.tv_pregnant_start);
        Taps.dialog("确认");
        tap(screen, R.id.iv_add_pregnant);
        waitUntil(() -> "请选择怀孕结束时间".equals(latestToast()));
        tap(screen, R.id.tv_pregnant_end);
        Taps.dialog("确认");
        tap(screen, R.id.iv_add_pregnant);

        waitUntil(() -> ProfileApi.store(backend).pregnancies.size() == 1);
        RecyclerView list = screen.findViewById(R.id.recycler_view_pregnant);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measures the list and lays it out by hand at 1080 pixels wide, so its first row exists
        // as child 0 before its delete button is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        Taps.view(list.getChildAt(0).findViewById(R.id.iv_delete));
        Taps.dialogId(R.id.tv_sure);
        waitUntil(() -> ProfileApi.store(backend).pregnancies.isEmpty());
    }

    @Test
    public void verifiesWorkWithAnIdCardAndDeletesIt() throws Exception {
        albumWithOnePhoto();
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_authentication);
        // Picks the full-time work option, which starts AuthenticationActivity for a result.
        Taps.dialog("认证全职工作");
        AuthenticationActivity auth = child(screen, AuthenticationActivity.class);
        View work = fragment(auth, WorkFragment.class).getView();
        // The work page checks industry, company, then auth info, each with its own toast, before
        // moving on.
        Taps.view(work.findViewById(R.id.tv_next_step));
        waitUntil(() -> "请选择行业".equals(latestToast()));
        Taps.view(work.findViewById(R.id.tv_hy));
        // The industry picker is the dialog titled 城市选择 as well.
        waitUntil(() -> dialogShows("城市选择"));
        Taps.dialog("确定");
        Taps.view(work.findViewById(R.id.tv_next_step));
        waitUntil(() -> "请输入公司/组织名称".equals(latestToast()));
        ((EditText) work.findViewById(R.id.et_company_name)).setText("协和医院");
        Taps.view(work.findViewById(R.id.tv_next_step));
        waitUntil(() -> "请输入认证信息".equals(latestToast()));
        ((EditText) work.findViewById(R.id.et_auth_info)).setText("主治医师");
        Taps.view(work.findViewById(R.id.tv_next_step));
        // Passing the work page's checks brings up the identity page, found by type among the
        // activity's fragments.
        View identity = fragment(auth, IdentityFragment.class).getView();
        Taps.view(identity.findViewById(R.id.tv_commit));
        waitUntil(() -> "请输入真实姓名".equals(latestToast()));
        ((EditText) identity.findViewById(R.id.et_true_name)).setText("李明");
        Taps.view(identity.findViewById(R.id.tv_commit));
        waitUntil(() -> "请选择证件类型".equals(latestToast()));
        Taps.view(identity.findViewById(R.id.tv_card_type));
        Taps.dialog("身份证");
        Taps.view(identity.findViewById(R.id.rl_add_font));
        Taps.view(identity.findViewById(R.id.rl_add_back));
        // Front and back photos both come from the one album picture, and rl_back_image showing
        // proves the back one was taken.
        waitUntil(() -> identity.findViewById(R.id.rl_back_image).getVisibility() == View.VISIBLE);
        Taps.view(identity.findViewById(R.id.tv_commit));
        waitUntil(() -> "请输入证件号码".equals(latestToast()));
        ((EditText) identity.findViewById(R.id.et_card_number)).setText("110101199001011234");
        Taps.view(identity.findViewById(R.id.tv_commit));
        // The commit finishes the authentication screen, whose result then reaches the profile
        // screen.
        result(screen, auth);

        // The row joins the company name and the auth info with a space.
        waitUntil(() -> row(screen.findViewById(R.id.recycler_view_authentication), "协和医院 主治医师") != null);
        JsonObject sent = ProfileApi.store(backend).verifications.get(0).auth;
        // The confirmed default industry, 医疗卫生-医院-综合医院, is sent under staff.industry.
        assertEquals("医疗卫生-医院-综合医院", sent.getAsJsonObject("staff").get("industry").getAsString());
        // The back image is sent as a URL under the backend's files path, so the photo was
        // uploaded before the verification was sent.
        assertTrue(sent.get("idImageTwo").getAsString().startsWith(backend.url() + "files/"));
        tap(screen, R.id.tv_authentication);
        // While a verification exists, a new attempt is refused with this toast.
        waitUntil(() -> "已有认证信息".equals(latestToast()));
        delete(screen, R.id.recycler_view_authentication, "协和医院 主治医师");
        waitUntil(() -> ProfileApi.store(backend).verifications.isEmpty());
    }

    @Test
    public void educationPageChecksItsFieldsBeforeTheIdentityPage() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_authentication);
        Taps.dialog("认证学历");
        AuthenticationActivity auth = child(screen, AuthenticationActivity.class);
        View page = fragment(auth, EducationFragment.class).getView();
        Taps.view(page.findViewById(R.id.tv_next_step));
        waitUntil(() -> "请选择专业".equals(latestToast()));
        Taps.view(page.findViewById(R.id.tv_zy));
        waitUntil(() -> dialogShows("城市选择"));
        Taps.dialog("确定");
        // The major picker's default is three levels joined by hyphens.
        assertEquals("医学-临床医学类-临床医学", text(page, R.id.tv_zy));
        Taps.view(page.findViewById(R.id.tv_next_step));
        waitUntil(() -> "请输入学校全称".equals(latestToast()));
        ((EditText) page.findViewById(R.id.et_school_name)).setText("北京大学");
        Taps.view(page.findViewById(R.id.tv_next_step));
        waitUntil(() -> "请输入认证信息".equals(latestToast()));
        ((EditText) page.findViewById(R.id.et_auth_info)).setText("本科");
        Taps.view(page.findViewById(R.id.tv_next_step));
        // Passing every check moves the pager to page 1, the identity page.
        assertEquals(1, ((ViewPager) auth.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void educationPickerOpensAgainOnARecreatedPage() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_authentication);
        Taps.dialog("认证学历");
        AuthenticationActivity auth = child(screen, AuthenticationActivity.class);
        Fragment page = fragment(auth, EducationFragment.class);
        Taps.view(page.getView().findViewById(R.id.tv_zy));
        waitUntil(() -> dialogShows("城市选择"));
        Taps.dialog("确定");
        // as the pager does with a page beyond its offscreen limit
        auth.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        auth.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The picker must open again once the page's view has been rebuilt, which the second
        // dialogShows wait checks.
        Taps.view(page.getView().findViewById(R.id.tv_zy));
        waitUntil(() -> dialogShows("城市选择"));
        // the loaded flag is shared by every instance; a destroyed page leaves it unset for the next test
        auth.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /**
     * Returns the first fragment of that type the activity's manager holds, and fails the test if
     * none is attached yet.
     */
    private static Fragment fragment(AuthenticationActivity auth, Class<?> type) {
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type);
    }

    @Test
    public void aSecondPregnancyNeedsItsOwnDates() {
        EditPersonInfoActivity screen = open();
        tap(screen, R.id.tv_add_pregnant);
        tap(screen, R.id.tv_pregnant_start);
        Taps.dialog("确认");
        tap(screen, R.id.tv_pregnant_end);
        Taps.dialog("确认");
        tap(screen, R.id.iv_add_pregnant);
        RecyclerView list = screen.findViewById(R.id.recycler_view_pregnant);
        // The first pregnancy counts as saved once its row shows.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        tap(screen, R.id.tv_add_pregnant);
        // The form is opened again with no dates picked, so the earlier dates must not be reused.
        tap(screen, R.id.iv_add_pregnant);
        // Waits for either outcome, so a wrong save fails the assertions below instead of running
        // into a timeout.
        waitUntil(() -> "请选择怀孕开始时间".equals(latestToast()) || ProfileApi.store(backend).pregnancies.size() > 1);
        assertEquals(1, ProfileApi.store(backend).pregnancies.size());
        assertEquals("请选择怀孕开始时间", latestToast());
    }
}
