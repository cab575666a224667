/*
 * Builds a full-screen grid of the .jpg files in the app's picture folder on external storage, and
 * opens the tapped picture in the share screen. onCreate reads and sorts the folder once into
 * listImages. The ImageAdapter draws that list and onItemClick indexes it, so a grid position and
 * a list position always name the same file. The list is not reloaded while the activity lives, so
 * pictures saved later show only after the screen is created again.
 */
package com.mimevio.frontback.camerainstantly.front.camera.editpictures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mimevio.frontback.camerainstantly.front.camera.R;
import com.mimevio.frontback.camerainstantly.front.camera.ShowAndShareImageActivity;
import com.mimevio.frontback.camerainstantly.front.camera.editpictures.adpaters.ImageAdapter;
import com.mimevio.frontback.camerainstantly.front.camera.editpictures.models.ImageModel;
import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The folder screen: the pictures saved in the DualCamera folder, newest first. A tap opens one in
 * the share screen.
 */
public class ShowImageToEditActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Filled once in onCreate and passed to the adapter by reference, so grid item i is element i
     * here.
     */
    private ArrayList<ImageModel> listImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the framework throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_show_image_to_edit);
        // listFiles returns null when the folder is missing or can't be read, hence the null check
        // below. The filter keeps only names ending in lower-case .jpg, so a file ending in .JPG
        // is skipped.
        File[] files = new File(Environment.getExternalStorageDirectory() + Constant.NAME_FOLDER).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped so larger timestamps sort first: a file modified
                    // at 2000 comes before one modified at 1000.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                listImages.add(new ImageModel(file.getAbsolutePath(), file.getName()));
            }
        }
        GridView gvImages = (GridView) findViewById(R.id.gvImages);
        gvImages.setAdapter(new ImageAdapter(this, listImages));
        gvImages.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the grid, which has exactly listImages.size() items, so
        // get(position) stays in range.
        startActivity(new Intent(this, ShowAndShareImageActivity.class)
                .putExtra(Constant.LINK_IMAGE_SAVE, listImages.get(position).getUri()));
    }
}
