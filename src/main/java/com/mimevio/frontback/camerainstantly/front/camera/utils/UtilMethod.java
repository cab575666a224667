/*
 * Gathers small helpers for the camera and share screens: listing asset images, setting the filter
 * name label, and sending a saved picture either to one app or to a general share. Sending to one
 * app goes through a FileProvider content URI with read permission granted, so the receiving app
 * reads the file through that URI rather than a file path. None of the methods use instance state.
 */
package com.mimevio.frontback.camerainstantly.front.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevio.frontback.camerainstantly.front.camera.CameraConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class UtilMethod {

    public UtilMethod(Context context) {
    }

    /**
     * Lists an assets folder as "folder/name" entries in name order; empty when it can't be read.
     */
    public ArrayList<String> getImageFromAsset(Context context, String folder) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // The returned names don't include the folder, so each one is prefixed below. They are
            // sorted because list does not promise any order.
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                list.add(folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void showNameFilter(TextView textView, String name) {
        textView.setText(name);
    }

    public void shareImageFacebook(Activity activity, String path) {
        shareToApp(activity, path, "com.facebook.katana", "Facebook");
    }

    public void shareImageInstagram(Activity activity, String path) {
        shareToApp(activity, path, "com.instagram.android", "Instagram");
    }

    public void shareMore(Activity activity, String path) {
        CameraConfig.shareImage(activity, path);
    }

    /**
     * Sends the picture to one app; a toast says so when that app is not installed.
     */
    private void shareToApp(Activity activity, String path, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // setPackage limits the send to that one app, so no other app can receive it.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, "com.utils.cameraclone.fileprovider", new File(path)));
        // Without this grant, the target app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity returns null when nothing in that package accepts the send. This check
        // catches a missing app before startActivity would throw.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
