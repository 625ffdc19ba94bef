// Stand-in for image_effect.old_effects.GPUImageView (a GLSurfaceView that draws the photo through the filters):
// GL does not run here, so it shows the photo unfiltered in an ImageView, keeps the filter it is given, and
// saves the shown photo as a JPEG.
package image_effect.old_effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageView extends FrameLayout {
    private ImageView mImageView;
    private Bitmap mBitmap;
    private GPUImageFilter mFilter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            mBitmap = BitmapFactory.decodeStream(in);
            in.close();
            mImageView.setImageBitmap(mBitmap);
        } catch (IOException e) {
            Log.e("GPUImageView", "setImage | cannot read " + uri, e);
        }
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    public void requestRender() {
        invalidate();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        // CENTER_INSIDE, the only type: the whole photo fits the view, keeping its proportions.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Writes the shown photo to Pictures/folderName/fileName on a background thread, then reports its Uri
     * on the main thread. A photo that cannot be written, or none loaded, is logged and not reported.
     */
    public void saveToPictures(final String folderName, final String fileName, final OnPictureSavedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                folder.mkdirs();
                final File file = new File(folder, fileName);
                try {
                    if (mBitmap == null) throw new IOException("no photo loaded");
                    FileOutputStream out = new FileOutputStream(file);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    Log.e("GPUImageView", "saveToPictures | cannot write " + file, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPictureSaved(Uri.fromFile(file));
                    }
                });
            }
        }).start();
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
