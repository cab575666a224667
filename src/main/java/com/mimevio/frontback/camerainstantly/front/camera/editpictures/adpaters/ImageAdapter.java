/*
 * Supplies the picture grid with one ImageView per saved file and loads each path through Glide.
 * The list is held by reference, not copied, so the grid's item count is the list's size at each
 * getCount call.
 */
package com.mimevio.frontback.camerainstantly.front.camera.editpictures.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimevio.frontback.camerainstantly.front.camera.R;
import com.mimevio.frontback.camerainstantly.front.camera.editpictures.models.ImageModel;

import java.util.ArrayList;

/**
 * Adapter for the folder screen's grid of saved pictures.
 */
public class ImageAdapter extends BaseAdapter {
    private ArrayList<ImageModel> listImages;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public ImageAdapter(Context context, ArrayList<ImageModel> listImages) {
        this.mContext = context;
        this.listImages = listImages;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listImages.size();
    }

    @Override
    public Object getItem(int position) {
        return listImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is, and the cast below throws unless the item layout's
        // root is an ImageView.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_image, parent, false);
        }
        // Glide drops any request still pending on a reused view, so a recycled cell does not end
        // up showing its earlier picture.
        Glide.with(mContext).load(listImages.get(position).getUri()).into((ImageView) view);
        return view;
    }
}
