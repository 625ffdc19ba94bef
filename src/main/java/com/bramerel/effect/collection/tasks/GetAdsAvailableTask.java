/*
 * Server task for "available.json" that parses the answer into a JSONObject. A malformed answer is
 * logged and yields null, so whoever receives the result has to check for null.
 */
package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands on which ads are available as a JSONObject, or null.
 */
public class GetAdsAvailableTask extends ServerTask {
    public static final String KEY_ADS_BACK_FB = "ads_back_fb";

    public GetAdsAvailableTask(Context context) {
        super(context, "available.json");
    }

    @Override
    protected Object readAnswer(String answer) {
        try {
            // The JSONObject constructor throws JSONException when the text is not a JSON object.
            return new JSONObject(answer);
        } catch (JSONException e) {
            Logger.e(getClass(), "CONCRETE | malformed answer: " + e);
            return null;
        }
    }
}
