/*
 * Supplies grid cells showing the name and image of each win_Category, and filters them by name.
 * The constructor stores the given list both as the displayed list and in the static filterList.
 * CustomFilter always searches filterList, and publishResults swaps the displayed list and toggles
 * CategoryActivity.txtempty before notifying the grid. Because filterList is static, creating
 * another adapter replaces the list that any existing filter searches.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Win_CategoryGridviewAdapter extends BaseAdapter {

    Context c;
    ArrayList<win_Category> cat;
    public static ArrayList<win_Category> filterList;
    CustomFilter filter;

    public Win_CategoryGridviewAdapter(Context c, ArrayList<win_Category> cat) {
        this.c = c;
        this.cat = cat;
        filterList = cat;
    }

    @Override
    public int getCount() {
        return cat.size();
    }

    @Override
    public Object getItem(int pos) {
        return cat.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Returns the index of the first element equal to the item, which equals pos unless an
        // earlier element is equal to it.
        return cat.indexOf(getItem(pos));
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        // Reuses the recycled cell when the grid passes one, and inflates a new cell only when it
        // is null.
        if (view == null) {
            //if convertview is=null: inflate the layout to get a view object
            rowView = inflater.inflate(R.layout.category_gridview_item, null);
        } else {
            rowView = view;
        }

        TextView tv_name;
        ImageView iv_img;

        tv_name = (TextView) rowView.findViewById(R.id.textview_cat);
        // The typeface is read from CategoryActivity's static field on every bind.
        tv_name.setTypeface(CategoryActivity.font_type);
        iv_img = (ImageView) rowView.findViewById(R.id.imageview_cat);

        tv_name.setText(cat.get(pos).getName());
        iv_img.setImageResource(cat.get(pos).getImg());

        return rowView;
    }

    public Filter getFilter() {
        if(filter==null) {
            filter = new CustomFilter();
        }

        return filter;
    }
    public class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //CHECK CONSTRAINT VALIDITY
            if(constraint !=null && constraint.length()>0) {
                // Matching is case-insensitive because both the constraint and each name are
                // uppercased; for example, "cop" matches "Copy".
                constraint = constraint.toString().toUpperCase();

                //Constraint not null and length not null
                ArrayList<win_Category> filters = new ArrayList<win_Category>();

                //get specific items
                for(int i=0; i<filterList.size() ; i++) {
                    if(filterList.get(i).getName().toUpperCase().contains(constraint) ) {
                        // Matching items are copied into new win_Category objects rather than
                        // reused from filterList.
                        win_Category category = new win_Category(filterList.get(i).getId(), filterList.get(i).getName(), filterList.get(i).getImg());
                        // ADD TO FILTERED CATEGORY
                        filters.add(category);
                    }
                }

                //set results parameter for filtering
                results.count = filters.size();
                results.values = filters;

            } else {
                //constraint null or zero length: return original list
                results.count = filterList.size();
                // Null or empty text restores the full source list.
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result becomes the displayed list, and an empty result shows the txtempty
            // message.
            cat = (ArrayList<win_Category>) results.values;

            if(cat.size()>0)
            {
                CategoryActivity.txtempty.setVisibility(View.GONE);
            }
            else
            {
                CategoryActivity.txtempty.setVisibility(View.VISIBLE);
            }

            notifyDataSetChanged();
        }
    }
}
