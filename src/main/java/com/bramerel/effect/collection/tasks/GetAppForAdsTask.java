package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MParser;

import java.util.Vector;

/**
 * Fetches the promoted apps and keeps the answer; on the main thread refills the given Vector
 * with them. With no answer the Vector is left as it is.
 */
public class GetAppForAdsTask extends ServerTask {
    private Vector<JalvoVoAppModel> mApps;

    public GetAppForAdsTask(Context context, Vector<JalvoVoAppModel> apps) {
        super(context, "apps.json");
        mApps = apps;
    }

    /**
     * Only an answer that holds apps is kept for offline use; any other counts as none.
     */
    @Override
    protected Object readAnswer(String answer) {
        Vector<JalvoVoAppModel> apps = new Vector<>();
        MParser.parseListAdsModel(mContext, answer, apps);
        if (apps.isEmpty()) {
            return null;
        }
        MConfig.setAdsRespondeOffline(mContext, answer);
        return apps;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // The Vector is shared with adapters, so it is only touched here, on the main thread.
        if (result != null) {
            mApps.clear();
            mApps.addAll((Vector<JalvoVoAppModel>) result);
        }
        super.onPostExecute(result);
    }
}
