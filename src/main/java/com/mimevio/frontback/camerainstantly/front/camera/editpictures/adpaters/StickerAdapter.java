/*
 * Feeds sticker thumbnails from assets to an AdapterView, marks one selected index and picks each
 * thumbnail's background from two flags. isWhite chooses a white drawable or black. isCamera is
 * fixed at construction and, when true, overrides both with a translucent colour. updateData swaps
 * the list and clears the selection, updateBackground changes only the background, and
 * updatePosition moves the marker. Each of them calls notifyDataSetChanged so that visible rows
 * rebind.
 */
package com.mimevio.frontback.camerainstantly.front.camera.editpictures.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimevio.frontback.camerainstantly.front.camera.R;
import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private ArrayList<String> listStickers;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Starts false, so until updateData or updateBackground is called every row gets the black
     * background.
     */
    private boolean isWhite;
    private int positionSelect;
    private boolean isCamera;

    private class ViewHolder {
        ImageView imgSticker, imgStickerCheck;
    }


    public StickerAdapter(Context context, ArrayList<String> listImageFilters, int positionSelect, boolean isCamera) {
        this.mContext = context;
        this.listStickers = listImageFilters;
        this.positionSelect = positionSelect;
        this.isCamera = isCamera;

        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listStickers.size();
    }

    @Override
    public Object getItem(int position) {
        return listStickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_sticker_adapter, parent, false);
            viewHolder.imgSticker = (ImageView) view.findViewById(R.id.imgSticker);
            viewHolder.imgStickerCheck = (ImageView) view.findViewById(R.id.imgStickerCheck);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches are needed because a recycled row keeps the check visibility of the
        // position it showed before.
        if(position == positionSelect) {
            viewHolder.imgStickerCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgStickerCheck.setVisibility(View.GONE);
        }

        if(isWhite) {
            viewHolder.imgSticker.setBackgroundResource(R.drawable.bg_sticker_white);
        } else {
            viewHolder.imgSticker.setBackgroundColor(Color.BLACK);
        }

        // Runs after the isWhite choice, so in camera mode this colour replaces whichever
        // background was just set.
        if(isCamera) {
            viewHolder.imgSticker.setBackgroundColor(Color.parseColor("#24000000"));
        }
        // The entry is joined to the asset URI prefix, so list entries are paths relative to the
        // assets folder.
        Glide.with(mContext).load( Constant.ASSET+ listStickers.get(position)) .into(viewHolder.imgSticker);
        return view;
    }

    public void updatePosition(int po) {
        positionSelect = po;
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<String> list, boolean isWhite) {
        this.listStickers = list;
        // -1 never equals a row position, so no row shows the check after the list is replaced.
        this.positionSelect = -1;
        this.isWhite = isWhite;
        notifyDataSetChanged();
    }


    /**
     * Keeps the current list and selection and only rebinds the rows with the new background.
     */
    public void updateBackground(boolean isWhite) {
        this.isWhite = isWhite;
        notifyDataSetChanged();
    }

}
