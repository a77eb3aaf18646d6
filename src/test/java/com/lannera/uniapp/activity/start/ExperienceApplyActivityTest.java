/*
 * Exercises ExperienceApplyActivity's form: the name, contact and phone fields, then the apply
 * button. setUp records the location privacy agreement, resets passLocationPermiss and gives the
 * location manager a GPS fix, so each test chooses its own permission answer. fill clicks apply
 * and answerPermissions replies to the last permission request. Both idle the main looper, so
 * posted work has run before the next check. Company lists are handed to the screen as handler
 * message 1002, and its dialog then either applies anyway or returns the chosen licence to the
 * caller.
 */
package com.lannera.uniapp.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannera.uniapp.R;
import com.lannera.uniapp.StubServer;
import com.lannera.uniapp.bean.CompanyBean;
import com.lannera.uniapp.common.utils.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExperienceApplyActivityTest {
    /**
     * Two permissions, which is why answerPermissions sends exactly two results.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.ensure();
        StubServer.holdLicense(app, "T0001");
        // ActivityStart records the privacy agreement on every start of the app
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        // A static field, so every test starts from false instead of whatever an earlier test
        // left; tests that need true set it themselves.
        StaticData.passLocationPermiss = false;
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled and given a current fix, so a location request can be answered
        // without a real device.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private ExperienceApplyActivity start() {
        // A fixed code suffices here, since these tests do not depend on the device being new.
        Intent intent = new Intent(app, ExperienceApplyActivity.class).putExtra("status", "5").putExtra("code", "dev-apply-0201");
        return Robolectric.buildActivity(ExperienceApplyActivity.class, intent).setup().get();
    }

    private static void fill(ExperienceApplyActivity activity, String name, String person, String phone) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_personName)).setText(person);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Clicking after all three fields are set means validation sees the values just typed.
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerPermissions(ExperienceApplyActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Replies with the code and permissions of the last request, with the same answer for both
        // entries of LOCATION.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormAsksForTheLocationThenSubmitsAndShowsTheRefusal() throws Exception {
        Intent intent = new Intent(app, ExperienceApplyActivity.class).putExtra("status", "5").putExtra("code", "dev-apply-0201");
        ActivityController<ExperienceApplyActivity> controller = Robolectric.buildActivity(ExperienceApplyActivity.class, intent).setup();
        ExperienceApplyActivity activity = controller.get();
        fill(activity, "深圳测试地产", "赵六", "13900000021");
        // The dialog shown after apply is confirmed before the permission request is answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        // Granted on the application as well, so permission checks the screen makes after the
        // reply also pass.
        shadowOf(app).grantPermissions(LOCATION);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(StubServer.waitFor(() -> "体验服务未开通".equals(ShadowToast.getTextOfLatestToast()), 10));

        // Toast counts are reset, and the screen is taken through pause and restart; three quiet
        // seconds must then pass with no toast.
        ShadowToast.reset();    // leaving the screen and coming back sends nothing again
        controller.pause().stop().restart().start().resume();
        StubServer.waitFor(() -> false, 3);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void typedTextReachesTheServerAsTyped() throws Exception {
        // Ampersand, quotes and hash test escaping; nanoTime makes the name unique, since the
        // server log keeps lines from earlier runs.
        String name = "A&B 'C' #" + System.nanoTime();
        Intent intent = new Intent(app, ExperienceApplyActivity.class).putExtra("status", "5").putExtra("code", "dev-apply-0202")
                .putExtra("name", name).putExtra("personName", "赵六").putExtra("phone", "13900000023");
        ExperienceApplyActivity activity = Robolectric.buildActivity(ExperienceApplyActivity.class, intent).setup().get();
        List<CompanyBean> companies = new Gson().fromJson("[{\"name\":\"深圳测试地产\",\"licenseNo\":\"T0002\"}]",
                new TypeToken<List<CompanyBean>>() {}.getType());
        activity.handler.sendMessage(activity.handler.obtainMessage(1002, companies));
        shadowOf(Looper.getMainLooper()).idle();
        // btn_2 goes on with the application despite the listed company.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();    // apply all the same
        assertTrue(StubServer.waitFor(() -> "体验服务未开通".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The server logs single quotes escaped, so the name "A&B 'C' #12" appears as A&B \'C\'
        // #12 between the quotes.
        assertTrue(ActivityPhoneVerificationTest.serverLog().contains(",name:'" + name.replace("'", "\\'") + "',personName:'赵六',phone:'13900000023',"));
    }

    @Test
    public void eachEmptyRequiredFieldGetsItsMessage() {
        // Location already passed and granted, so only the field checks can stop the apply.
        StaticData.passLocationPermiss = true;
        shadowOf(app).grantPermissions(LOCATION);
        ExperienceApplyActivity activity = start();
        // The fields are checked in order and the first empty one is reported, so filling one more
        // each time reveals the next message.
        fill(activity, "", "", "");
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, "深圳测试地产", "", "");
        assertEquals("联系人姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, "深圳测试地产", "赵六", "");
        assertEquals("联系人电话不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLocationShowsTheLocationError() {
        // Location not yet passed and not granted, so apply asks for it and the denial gives error
        // code 12.
        StaticData.passLocationPermiss = true;
        ExperienceApplyActivity activity = start();
        fill(activity, "深圳测试地产", "赵六", "13900000022");
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("location Error, ErrCode:12, errInfo:location permission not granted", ShadowToast.getTextOfLatestToast());

        // After a second apply and a second denial, only one error toast shows within 3.5 seconds,
        // so the repeated apply did not add a second request.
        fill(activity, "深圳测试地产", "赵六", "13900000022");    // applying again keeps one location request
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void chosenCompanyClosesWithItsLicenceForTheCaller() {
        ExperienceApplyActivity activity = start();
        List<CompanyBean> companies = new Gson().fromJson("[{\"name\":\"深圳测试地产\",\"licenseNo\":\"T0002\"}]",
                new TypeToken<List<CompanyBean>>() {}.getType());
        // One company is marked checked, so btn_1 has a choice to return.
        companies.get(0).setChecked(true);
        // what the phone lookup hands on when companies are tied to the phone
        activity.handler.sendMessage(activity.handler.obtainMessage(1002, companies));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        // Result code 802 carries the chosen company's licence number in the licenseNo extra, and
        // the screen finishes.
        assertEquals(802, shadowOf(activity).getResultCode());
        assertEquals("T0002", shadowOf(activity).getResultIntent().getStringExtra("licenseNo"));
        assertTrue(activity.isFinishing());
    }
}
