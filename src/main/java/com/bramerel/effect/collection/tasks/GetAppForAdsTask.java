package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MParser;

import java.util.Vector;

/**
 * Fetches the promoted apps and keeps the answer; on the main thread refills the given Vector
 * from it. With no answer the Vector is left as it is.
 */
public class GetAppForAdsTask extends ServerTask {
    private Vector<JalvoVoAppModel> mApps;

    public GetAppForAdsTask(Context context, Vector<JalvoVoAppModel> apps) {
        super(context, "apps.json");
        mApps = apps;
    }

    @Override
    protected Object readAnswer(String answer) {
        MConfig.setAdsRespondeOffline(mContext, answer);
        return answer;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The Vector is shared with adapters, so it is only touched here, on the main thread.
        if (result != null) {
            mApps.clear();
            MParser.parseListAdsModel(mContext, (String) result, mApps);
        }
        super.onPostExecute(result);
    }
}
