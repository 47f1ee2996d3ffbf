/*
 * Shows shortcut key and description rows in a list and filters them by description text. getView
 * binds rows from data, reusing inflated rows through a Holder stored in each view's tag. The
 * filter always searches the static filterList, which the constructor points at the full list, and
 * publishResults swaps data for the matches, toggles the empty-text view of
 * win_category_dataActivity and refreshes. Because filterList is static, the list given to the
 * most recently built adapter is the one every instance searches.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryListviewAdapter extends BaseAdapter {

    Context context;
    ArrayList<Win_CategoryData> data;
    Animation push_animation;
    CustomShortcutFilter filter;
    /**
     * Unfiltered source for searches, shared by all instances and replaced by each constructor
     * call.
     */
    public static ArrayList<Win_CategoryData> filterList;

    public int getItemCount() {
        return data.size();
    }

    public CategoryListviewAdapter(Context context, ArrayList<Win_CategoryData> data) {
        this.context = context;
        this.data = data;
        this.filterList = data;

        push_animation = AnimationUtils.loadAnimation(this.context, R.anim.button_push);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;

        // Inflates and looks up the two TextViews only for a new row; recycled rows reuse the
        // Holder stored as their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.win_category_list_row, null);
            viewHolder = new Holder();

            viewHolder.txt_shortkey = (TextView) convertView.findViewById(R.id.txt_shortkey);
            viewHolder.txt_shortkey.setTypeface(CategoryActivity.font_type);
            viewHolder.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
            viewHolder.txt_desc.setTypeface(CategoryActivity.font_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        // position indexes data, which holds only the matching rows after a search.
        Win_CategoryData shortcut = data.get(position);
        viewHolder.txt_shortkey.setText(shortcut.getShortcutkey());
        viewHolder.txt_desc.setText(shortcut.getDescription());

        return convertView;
    }

    public class Holder {
        TextView txt_shortkey, txt_desc;
    }

    //////FILTER CLASS
    public Filter getFilter() {
        // Created lazily on first use and reused for later queries.
        if(filter == null)
        {
            filter= new CustomShortcutFilter();
        }

        return filter;
    }

    public class CustomShortcutFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results=new FilterResults();
            if(constraint != null && constraint.length()>0)
            {
                // The query is uppercased, and each description is trimmed, stripped of spaces and
                // uppercased before contains; for example "Open File" becomes "OPENFILE" and
                // matches the query "file" as "FILE".
                constraint=constraint.toString().toUpperCase();
                ArrayList<Win_CategoryData> filters=new ArrayList<>();

                //get specific items
                for(int i=0;i<filterList.size();i++)
                {
                    if(filterList.get(i).getDescription().trim().replace(" ","").toUpperCase().contains(constraint))
                    {
                        // Matches are copied into new Win_CategoryData objects carrying only the
                        // shortcut key and description.
                        Win_CategoryData shortcut = new Win_CategoryData(filterList.get(i).getShortcutkey(),filterList.get(i).getDescription());
                        filters.add(shortcut);
                    }
                }

                results.count=filters.size();
                results.values=filters;
            }else
            {
                // A null or empty query returns the whole filterList, which restores every row.
                results.count=filterList.size();
                results.values=filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // win_category_dataActivity.txtempty must already be assigned here; it is shown when
            // no rows match and hidden otherwise.
            data = (ArrayList<Win_CategoryData>) results.values;
            if (data.size()>0) {
                win_category_dataActivity.txtempty.setVisibility(View.GONE);
            }else {
                win_category_dataActivity.txtempty.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }
    }
}
