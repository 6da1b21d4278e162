package com.talnenix.latestnews.setting;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import app.download.UserSession;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the in-app notification sheet shows the server's settings and closing it saves the change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theNotificationSheetSavesOnClose() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        JsonObject me = null;
        for (JsonElement u : server.state.getAsJsonArray("users")) if ("1001".equals(u.getAsJsonObject().get("ID").getAsString())) me = u.getAsJsonObject();
        server.state.getAsJsonObject("tokens").addProperty("tok-t6", "1001");
        JsonObject answer = me.deepCopy();
        answer.addProperty("access_token", "tok-t6");
        new UserSession(RuntimeEnvironment.getApplication()).saveProfile(new Gson().fromJson(answer, UserProfile.class));
        JsonObject saved = me;
        boolean was = saved.getAsJsonObject("appSettings").get("commentNotif").getAsBoolean();

        SettingNewActivity a = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        a.findViewById(R.id.ActSettingInsideNotif).performClick();
        InsideNotifFragment[] sheet = new InsideNotifFragment[1];
        assertTrue("the sheet shows the server's settings", Backend.await(() -> {
            sheet[0] = (InsideNotifFragment) a.getSupportFragmentManager().findFragmentByTag("BottomSheet");
            if (sheet[0] == null || sheet[0].getView() == null) return false;
            SwitchMaterial sw = sheet[0].getView().findViewById(R.id.swComment);
            return sw.getVisibility() == View.VISIBLE && sw.isChecked() == was;
        }, 20_000));
        ((SwitchMaterial) sheet[0].getView().findViewById(R.id.swComment)).setChecked(!was);
        sheet[0].dismiss();
        assertTrue("the change is saved", Backend.await(() ->
                saved.getAsJsonObject("appSettings").get("commentNotif").getAsBoolean() == !was, 20_000));
    }
}
