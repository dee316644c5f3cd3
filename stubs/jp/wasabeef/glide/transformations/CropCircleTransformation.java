package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Stand-in for the circle transformation, which no registry serves in a version that takes a
 * Context for Glide 3: a Glide 3 bitmap transformation that crops the centre of the bitmap to a
 * circle.
 */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix centre = new Matrix();
        centre.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(centre);
        paint.setShader(shader);

        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }

    @Override
    public String getId() {
        return "CropCircleTransformation()";
    }
}
