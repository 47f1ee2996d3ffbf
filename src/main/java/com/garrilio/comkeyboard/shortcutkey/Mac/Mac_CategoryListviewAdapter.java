/*
 * Feeds shortcut key and description pairs into a list and filters them by description as the user
 * types. Like the grid adapter, it keeps data, which the list shows, and the static filterList,
 * which holds the full list from the constructor. Every search runs over filterList and replaces
 * data. Rows cache their two text views in a Holder stored as the view's tag. The result of each
 * search toggles the empty label on mac_category_dataActivity.
 */
package com.garrilio.comkeyboard.shortcutkey.Mac;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.garrilio.comkeyboard.shortcutkey.R;

import java.util.ArrayList;

public class Mac_CategoryListviewAdapter extends BaseAdapter {

    Context context;
    ArrayList<Mac_CategoryData> data;
    Animation push_animation;
    CustomShortcutFilter filter;
    /**
     * Static, and reset to the given list by each new adapter, so it holds the most recently
     * passed full list.
     */
    public static ArrayList<Mac_CategoryData> filterList;

    public Mac_CategoryListviewAdapter(Context context, ArrayList<Mac_CategoryData> data) {
        this.context = context;
        this.data = data;
        filterList = data;

        push_animation = AnimationUtils.loadAnimation(this.context, R.anim.button_push);
    }

    public int getItemCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       Holder holder;

        // A new row is inflated and its text views are found once; the Holder kept in the tag lets
        // recycled rows skip those lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.win_category_list_row, null);

            holder = new Holder();

            holder.txt_shortkey = (TextView) convertView.findViewById(R.id.txt_shortkey);
            holder.txt_shortkey.setTypeface(Mac_CategoryActivity.font_type);

            holder.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.txt_desc.setTypeface(Mac_CategoryActivity.font_type);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Reads from data, so after a search positions refer to the filtered list.
        Mac_CategoryData cat = data.get(position);

        holder.txt_shortkey.setText(cat.getShortcutkey());
        holder.txt_desc.setText(cat.getDescription());

        return convertView;
    }

    public class Holder {
        TextView txt_shortkey, txt_desc;

    }


    //Shortcut Filter
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomShortcutFilter();
        }
        return filter;
    }

    public class CustomShortcutFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                ArrayList<Mac_CategoryData> filters = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    // Spaces are stripped from the description before matching, so the query
                    // "newtab" matches "New Tab" once both are upper-cased. The query itself is
                    // only upper-cased.
                    String desc = filterList.get(i).getDescription().trim().replace(" ", "");
                    if (desc.toUpperCase().contains(constraint)) {
                        Mac_CategoryData data = new Mac_CategoryData(filterList.get(i).getShortcutkey(), filterList.get(i).getDescription());
                        filters.add(data);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            } else {
                // An empty or null query returns filterList itself, bringing back every row.
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // data now points at either the filtered copy or the full list. filterList is left
            // untouched, so later searches start from all rows.
            data = (ArrayList<Mac_CategoryData>) results.values;
            if (data.size() > 0)
                mac_category_dataActivity.txtempty.setVisibility(View.GONE);
            else
                mac_category_dataActivity.txtempty.setVisibility(View.VISIBLE);

            notifyDataSetChanged();
        }
    }
}
