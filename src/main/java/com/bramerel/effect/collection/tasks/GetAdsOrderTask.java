package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.utils.MConfig;

/**
 * Fetches the ad order, keeps it and hands it on as a String, or null.
 */
public class GetAdsOrderTask extends ServerTask {

    public GetAdsOrderTask(Context context) {
        super(context, "order.json");
    }

    @Override
    protected Object readAnswer(String answer) {
        MConfig.setAdsOrder(mContext, answer);
        return answer;
    }
}
