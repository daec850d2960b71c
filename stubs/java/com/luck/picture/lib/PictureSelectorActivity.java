// Stand-in for PictureSelector 2.x's picker screen (the gallery/camera picker is an outside app here): picture paths are typed, not tapped.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        EditText paths = new EditText(this);
        List<LocalMedia> selected = (List<LocalMedia>) options.getSerializableExtra(PictureSelectionModel.SELECTION_MEDIA);
        if (selected != null) {
            for (LocalMedia media : selected) {
                paths.append(media.getPath() + "\n");
            }
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> pick(paths.getText().toString().trim().split("\\s*\n\\s*"),
                options.getIntExtra(PictureSelectionModel.MAX_SELECT_NUM, 9),
                options.getIntExtra(PictureSelectionModel.MIN_SELECT_NUM, 0),
                options.getBooleanExtra(PictureSelectionModel.COMPRESS, false)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(paths);
        root.addView(ok);
        setContentView(root);
    }

    /** Pictures are not made smaller: a compressed path names the picked file itself. */
    private void pick(String[] paths, int max, int min, boolean compress) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth > 0 && result.size() < max) {
                result.add(new LocalMedia(path, compress ? path : null, bounds.outWidth, bounds.outHeight));
            }
        }
        if (result.size() >= Math.max(min, 1)) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
            finish();
        }
    }
}
