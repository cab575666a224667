/*
 * Shows the image whose path arrives in the "link_image" extra, loading it into imgPhotoShow with
 * Glide. Each of the three share buttons hands that same path to a matching UtilMethod share call.
 * Back press returns to StartCameraActivity and closes this screen.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimevio.frontback.camerainstantly.front.camera.utils.UtilMethod;

public class ShowAndShareImageActivity extends Activity implements View.OnClickListener {
    private UtilMethod utilMethod;
    private ImageView imgPhotoShow ;
    private String path;
    private Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_show_and_share_activity);
        findView();
    }
    private void findView() {
        utilMethod = new UtilMethod(this);
        findViewById(R.id.imgShareFacebook).setOnClickListener(this);
        findViewById(R.id.imgShareInsta).setOnClickListener(this);
        findViewById(R.id.imgShareMore).setOnClickListener(this);
        intent = getIntent();
        imgPhotoShow = (ImageView) findViewById(R.id.imgPhotoShow);
        // The path is read once and kept in the field, so every share button sends the same file
        // that is on screen.
        path = intent.getStringExtra("link_image");
        Glide.with(this).load(path).into(imgPhotoShow);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgShareFacebook:
                utilMethod.shareImageFacebook(this, path);
                break;
            case R.id.imgShareInsta:
                utilMethod.shareImageInstagram(this, path);
                break;
            case R.id.imgShareMore:
                utilMethod.shareMore(this, path);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The camera screen is started before finish(), so the user lands there rather than on
        // whatever screen was below this one in the back stack.
        startActivity(new Intent(this, StartCameraActivity.class));
        finish();
        super.onBackPressed();
    }

}
