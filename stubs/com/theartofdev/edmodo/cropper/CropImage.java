// Stand-in for the image cropper, which is not served: it takes the image whole from the system's
// image picker and answers for CROP_IMAGE_ACTIVITY_REQUEST_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;

import unnamed.CropResult;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static void start(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    public static CropResult getActivityResult(Intent data) {
        CropResult result = new CropResult();
        result.uri = data.getData();
        return result;
    }
}
