package filter.makerpicapp.com.imagefilterapp.collage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.thienbinh.photoeffects.effectsocute.R;

import unnamed.BlurHelper;

public class ChooseImage extends ImageView {

    int imageResId = 0, maskResId = 0, borderResId = 0;

    RuntimeException attributeError;

    public ChooseImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        // lấy thuộc tính từ  custom attrs
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.ChooseImage, 0, 0);
        imageResId = attributes.getResourceId(
                R.styleable.ChooseImage_image, 0);
        maskResId = attributes.getResourceId(
                R.styleable.ChooseImage_mask, 0);
        borderResId = attributes.getResourceId(
                R.styleable.ChooseImage_border, 0);

        // hiển thị lỗi nếu thuộc tính truyền vào không hợp lệ
        if (imageResId == 0 || maskResId == 0
                || borderResId == 0) {
            attributeError = new IllegalArgumentException(attributes.getPositionDescription()
                    + ": The content attribute is required and must refer to a valid image.");
        }

        // hiển thị lỗi nếu lỗi
        if (attributeError != null) { throw  attributeError; }

        // Xử lý ảnh mặc định
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        Bitmap bitmapBlured = BlurHelper.blur(bitmap, 25);

        // xử lý mặt nạ
        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);

        // Tạo bitmap kết quả
        Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // xóa phần ảnh nằm dưới mặt nạ
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // vẽ ảnh mặc định không có mặt nạ
        canvas.drawBitmap(bitmapBlured, 0, 0, null);

        // vẽ mặt nạ lên trên ảnh mặc định có mặt nạ
        canvas.drawBitmap(maskBitmap, 0, 0, paint);

        paint.setXfermode(null);

        // vẽ viền lên trên
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), borderResId), 0, 0, null);

        // set bitmap to this view
        setImageBitmap(resultBitmap);

        setScaleType(ScaleType.FIT_START);

        // recycle attributes
        attributes.recycle();
    }
}
