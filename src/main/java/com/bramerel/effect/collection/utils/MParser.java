package com.bramerel.effect.collection.utils;

import android.content.Context;

import com.bramerel.effect.collection.models.ExitObject;
import com.bramerel.effect.collection.models.JalvoVoAppModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * Reads the ad server's answers.
 * apps.json: {"apps": [{"name": "..", "icon": "<image URL>", "package": ".."}, ..]}
 * exit.json: {"actived": false, "cover": "<image URL>", "package": ".."}
 */
public class MParser {

    /**
     * Adds the apps of that answer to the list; a malformed or empty answer adds none.
     */
    public static void parseListAdsModel(Context context, String json, Vector<JalvoVoAppModel> list) {
        try {
            JSONArray apps = new JSONObject(json).getJSONArray("apps");
            Vector<JalvoVoAppModel> parsed = new Vector<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                parsed.add(new JalvoVoAppModel(app.getString("name"), app.getString("icon"), app.getString("package")));
            }
            list.addAll(parsed);
        } catch (JSONException e) {
            Logger.e(MParser.class, "CONCRETE | no apps in the answer: " + e);
        }
    }

    /**
     * The exit ad of that answer, or null when it is malformed.
     */
    public static ExitObject parseExitObject(String json) {
        try {
            JSONObject exit = new JSONObject(json);
            return new ExitObject(exit.getBoolean("actived"), exit.getString("cover"), exit.getString("package"));
        } catch (JSONException e) {
            Logger.e(MParser.class, "CONCRETE | malformed exit ad: " + e);
            return null;
        }
    }
}
