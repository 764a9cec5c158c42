/*
 * STAND-IN for the ad SDK com.pesonal.adsdk, which no registry serves. It shows no ads: the
 * interstitial calls back at once, so the screens behind it still open. The more-apps list, which
 * the real SDK fetches from its server, is read from more_apps.json beside this file.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class AppManage {

    public static String ADMOB_I1 = "admob_i1";
    public static String FACEBOOK_I1 = "facebook_i1";
    private static AppManage instance;

    public static AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    /** Loads nothing: there is no ad network here. */
    public void loadintertialads(Activity activity, String admobId, String facebookId) {
    }

    /** Shows no ad and goes straight on. */
    public void show_INTERSTIAL(Context context, MyCallback myCallback) {
        myCallback.callbackCall();
    }

    /** The apps to advertise; a missing, empty or unreadable file gives an empty list. */
    public ArrayList<MoreApp_Data> getMoreApps() {
        ArrayList<MoreApp_Data> apps = new ArrayList<>();
        try (InputStream in = AppManage.class.getResourceAsStream("more_apps.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            JSONArray list = new JSONArray(text.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                apps.add(new MoreApp_Data(app.optString("app_name"), app.optString("app_logo"), app.optString("app_packageName")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }

    public interface MyCallback {
        void callbackCall();
    }
}
