package com.bramerel.effect.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.effect.collection.utils.MConfig;
import com.bramerel.effect.collection.widget.SquareByWidthmageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

/**
 * The photos of the app's folder, newest first. A tap returns the photo's Uri string in "data".
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Filled once in onCreate and not changed afterwards; the grid's count and the click result
     * both read it.
     */
    private List<String> mPhotoUris = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // "file://" with the path left as it is, like MConfig.getFirstImage.
        for (File photo : MConfig.getImages()) {
            mPhotoUris.add("file://" + photo.getAbsolutePath());
        }

        GridView gridView = (GridView) findViewById(R.id.gv_photos);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotoUris.size();
            }

            @Override
            public Object getItem(int position) {
                return mPhotoUris.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SquareByWidthmageView imageView = (SquareByWidthmageView) convertView;
                // A cell is created only when none is recycled, and the scale type is set only
                // then, since a recycled view keeps it.
                if (imageView == null) {
                    imageView = new SquareByWidthmageView(GalleryActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Runs on every bind, including for recycled cells, so ImageLoader replaces the
                // image a reused cell showed before.
                ImageLoader.getInstance().displayImage(mPhotoUris.get(position), imageView, ImageLoaderConfig.getDisplayConfig());
                return imageView;
            }
        });
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mPhotoUris directly, as getItem does.
        setResult(RESULT_OK, new Intent().putExtra("data", mPhotoUris.get(position)));
        finish();
    }
}
