/*
 * Supplies filter preview images to an AdapterView, loading each asset name through Glide from the
 * app's assets folder and showing a selection marker on one row. The selected index lives in
 * positionSelect. updatePosition changes it and asks the list to redraw, so getView runs again and
 * moves the marker. Rows reuse their inflated views through a holder stored as the view's tag.
 */
package com.mimevio.frontback.camerainstantly.front.camera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimevio.frontback.camerainstantly.front.camera.R;
import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {
    private ArrayList<String> listImageFilters;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Index of the row that shows the marker; a value outside 0 to count minus 1 shows the marker
     * on no row.
     */
    private int positionSelect;
    private class ViewHolder {
        ImageView imgFilter, imgFilterSelected;
    }


    public FilterAdapter(Context context, ArrayList<String> listImageFilters, int positionSelect) {
        this.mContext = context;
        this.listImageFilters = listImageFilters;
        this.positionSelect = positionSelect;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listImageFilters.size();
    }

    @Override
    public Object getItem(int position) {
        return listImageFilters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder ;
        // A recycled row already carries its holder as a tag from when it was inflated, so the
        // findViewById lookups run only once per inflated row.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_image_filter, parent, false);
            viewHolder.imgFilter = (ImageView) view.findViewById(R.id.imgFilter);
            viewHolder.imgFilterSelected = (ImageView) view.findViewById(R.id.imgFilterSelected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches are needed because a recycled row keeps whatever visibility its previous
        // position set.
        if(position == positionSelect) {
            viewHolder.imgFilterSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgFilterSelected.setVisibility(View.GONE);
        }

        Glide.with(mContext).load( Constant.ASSET+ listImageFilters.get(position)) .into(viewHolder.imgFilter);
        return view;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, which hides the old marker and shows
     * the new one.
     */
    public void updatePosition(int po) {
        positionSelect = po;
        notifyDataSetChanged();
    }


}
