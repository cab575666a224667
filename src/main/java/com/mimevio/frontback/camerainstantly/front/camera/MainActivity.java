/*
 * Full-screen screen with two image buttons, one opening StartCameraActivity and one opening
 * ShowImageToEditActivity, each only while both the camera and external-storage write permissions
 * are held. The permissions are requested on creation from Android 6.0, and again on any tap that
 * finds either one missing. screenAfterPermission records the tapped screen so
 * onRequestPermissionsResult can open it once both are granted. Back presses go through RateDialog
 * before the default back handling.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mimevio.frontback.camerainstantly.front.camera.editpictures.ShowImageToEditActivity;
import com.startapp.build.RateDialog;
import com.startapp.build.Wallpaper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgStart, imgFolder;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1306;
    /** What a granted permission answer opens: the camera screen, or the folder after a Folder tap. */
    private Class<?> screenAfterPermission = StartCameraActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws an
        // AndroidRuntimeException, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        findView();
        // A grant of this launch-time request opens StartCameraActivity, because
        // screenAfterPermission still holds its initial value.
        requestPermission();

        // Any exception from Wallpaper.Init is printed and the activity carries on.
        try {
            Wallpaper.Init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void findView() {
        imgStart = (ImageView) findViewById(R.id.imgStart);
        imgFolder = (ImageView) findViewById(R.id.imgFolder);
        imgFolder.setOnClickListener(this);
        imgStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both branches check the same pair of permissions and differ only in the screen they open
        // or record.
        switch (v.getId()) {
            case R.id.imgFolder:
                int cameraPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
                int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Both screens need camera and storage permissions. Without both, a request is
                // made, and a granted answer opens the screen tapped.
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(MainActivity.this, ShowImageToEditActivity.class));
                } else {
                    screenAfterPermission = ShowImageToEditActivity.class;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                }
                break;
            case R.id.imgStart:
                int permissionCamera = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
                int permissionStorage = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCamera == PackageManager.PERMISSION_GRANTED && permissionStorage == PackageManager.PERMISSION_GRANTED) {

                    startActivity(new Intent(MainActivity.this, StartCameraActivity.class));
                } else {
                    screenAfterPermission = StartCameraActivity.class;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                }
                break;
        }
    }

    private void requestPermission() {
        // Below Android 6.0 permissions are granted at install time, so no runtime request is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCamera = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
            int permissionStorage = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCamera != PackageManager.PERMISSION_GRANTED || permissionStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can deliver an empty results array; fewer than two entries return
        // with neither a screen nor a toast.
        if (grantResults.length <= 1) {

            return;
        }
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Index 0 is WRITE_EXTERNAL_STORAGE and index 1 CAMERA; both screens need both.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Opens whichever screen the last tap without permissions recorded, or
                // StartCameraActivity if no such tap happened.
                startActivity(new Intent(MainActivity.this, screenAfterPermission));
            } else {
                // Shown when either permission is refused, whichever button started the request.
                Toast.makeText(MainActivity.this, "camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // If showRate() returns true the activity stays open; only a false result lets the
            // default back handling finish it, and an exception is printed and leaves it open.
            if (!RateDialog.build(this).showRate())
                super.onBackPressed();
        }catch (Exception e){

            e.printStackTrace();
        }
    }
}
