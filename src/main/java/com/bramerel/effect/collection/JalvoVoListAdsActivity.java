/*
 * Loads the promoted apps into a shared Vector and shows them in a vertical RecyclerView. The
 * adapter, the task and MParser all use vtAppAds. The adapter reads it, GetAppForAdsTask fills it
 * when a connection exists, and actionPost refreshes the list afterwards. When offline, or when
 * the task leaves the Vector empty, showApps fills it from the answer MConfig kept.
 */
package com.bramerel.effect.collection;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.effect.collection.adapter.JalvoVoAppAdapter;
import com.bramerel.effect.collection.models.JalvoVoAppModel;
import com.bramerel.effect.collection.tasks.GetAppForAdsTask;
import com.bramerel.effect.collection.tasks.MAsyncTask;
import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.utils.MParser;

import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;

/**
 * The Shop screen: the promoted apps as a vertical list; a tap opens the app's store page.
 */
public class JalvoVoListAdsActivity extends Activity implements MAsyncTask.OnPostExecuteDelegate {

    /**
     * The adapter holds this same instance, so it is filled in place and never handed over again.
     */
    private Vector<JalvoVoAppModel> vtAppAds = new Vector<>();
    private JalvoVoAppAdapter mJalvoVoAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_ads);

        RecyclerView rvApps = (RecyclerView) findViewById(R.id.rv_list_ads);
        // The adapter is attached before any data arrives and shows nothing until
        // notifyDataSetChanged.
        mJalvoVoAppAdapter = new JalvoVoAppAdapter(this, vtAppAds);
        rvApps.setAdapter(mJalvoVoAppAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvApps.setLayoutManager(layoutManager);

        if (MConfig.getConnectionStatus(this)) {
            GetAppForAdsTask getAppForAdsTask = new GetAppForAdsTask(this, vtAppAds);
            getAppForAdsTask.setOnPostExecuteDelegate(this);
            // The outcome arrives later through actionPost.
            getAppForAdsTask.execute(this);
        } else {
            showApps();
        }
    }

    @Override
    public void actionPost(MAsyncTask mAsyncTask, Object result) throws Exception {
        // The result object is ignored, because the task writes into vtAppAds directly.
        showApps();
    }

    /**
     * Shows the apps of the Vector; while it is empty, those of the kept answer.
     */
    private void showApps() {
        // Parses only into an empty Vector, so the offline fallback never stacks onto apps already
        // loaded.
        if (vtAppAds.size() == 0) {
            MParser.parseListAdsModel(this, MConfig.getAdsRespondeOffline(this), vtAppAds);
        }
        mJalvoVoAppAdapter.notifyDataSetChanged();
    }
}
