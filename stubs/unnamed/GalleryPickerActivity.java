// Stand-in for the gallery picker, which is not in the project nor served: it takes one image from
// the system's image picker and answers with its file's path in "outputList".
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class GalleryPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<String> outputList = new ArrayList<String>();
                outputList.add(UriToFileHelper.toFile(this, data.getData()).getPath());
                setResult(RESULT_OK, new Intent().putExtra("outputList", outputList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
