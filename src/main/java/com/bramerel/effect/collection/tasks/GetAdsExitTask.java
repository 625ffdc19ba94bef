package com.bramerel.effect.collection.tasks;

import android.content.Context;

import com.bramerel.effect.collection.utils.MParser;

/**
 * Hands on the exit ad as an ExitObject, or null.
 */
public class GetAdsExitTask extends ServerTask {

    public GetAdsExitTask(Context context) {
        super(context, "exit.json");
    }

    @Override
    protected Object readAnswer(String answer) {
        return MParser.parseExitObject(answer);
    }
}
