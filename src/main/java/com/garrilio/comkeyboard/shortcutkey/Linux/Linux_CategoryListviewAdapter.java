/*
 * Shows the shortcut rows of one Linux category in a ListView and narrows them with a text filter.
 * The constructor stores the full list both as the displayed `data` and as the static
 * `filterList`. `getView` draws whichever list `data` currently holds. `CustomShortcutFilter`
 * searches `filterList` and then swaps `data` for the matches. Its `publishResults` also shows or
 * hides the empty-message view held statically by `linux_category_dataActivity`, so that activity
 * must have set it first.
 */
package com.garrilio.comkeyboard.shortcutkey.Linux;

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

public class Linux_CategoryListviewAdapter extends BaseAdapter
{
    Context context;
    ArrayList<Linux_CategoryData> data;
    Animation push_animation;
    /**
     * Static, so every adapter instance shares it, and the most recently built adapter decides
     * which rows are searched.
     */
    public static ArrayList<Linux_CategoryData> filterList;
    CustomShortcutFilter filter;

    public Linux_CategoryListviewAdapter(Context context, ArrayList<Linux_CategoryData> data)
    {
        this.context = context;
        this.data = data;
        // Both fields start as the same list. Only `data` is later replaced, so `filterList` keeps
        // the unfiltered rows.
        this.filterList=data;

        push_animation = AnimationUtils.loadAnimation(this.context, R.anim.button_push);
    }

    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        // A recycled row already carries its Holder in its tag, so inflation and view lookups only
        // happen for new rows.
        if (convertView==null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.win_category_list_row, null);
            holder = new Holder();
            holder.txt_shortkey = (TextView)convertView.findViewById(R.id.txt_shortkey);
            // Uses the typeface held statically by `Linux_CategoryActivity`.
            holder.txt_shortkey.setTypeface(Linux_CategoryActivity.font_type);
            holder.txt_desc = (TextView)convertView.findViewById(R.id.txt_desc);
            holder.txt_desc.setTypeface(Linux_CategoryActivity.font_type);
            convertView.setTag(holder);

        }
        else {
            holder = (Holder)convertView.getTag();
        }

        // `position` indexes the current, possibly filtered, `data`, not the full list.
        Linux_CategoryData myData = data.get(position);
        holder.txt_shortkey.setText(myData.getShortcutkey());
        holder.txt_desc.setText(myData.getDescription());
        return convertView;
    }

    public class Holder
    {
       TextView txt_shortkey;
        TextView txt_desc;
    }

    public Filter  getFilter()
    {
        // The filter is created lazily and reused on every later call.
        if (filter == null)
        {
            filter  = new CustomShortcutFilter();
        }

        return filter;
    }

    public class CustomShortcutFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A null or empty query restores the full list.
            if(constraint != null && constraint.length() > 0){

                // Constraint to Upper
                constraint = constraint.toString().toUpperCase();

                // Matches are new `Linux_CategoryData` objects built from each original's shortcut
                // and description.
                ArrayList<Linux_CategoryData> tempList = new ArrayList();

                // match against descriptions with spaces removed
                for(int i=0;i<filterList.size();i++){

                    String name= filterList.get(i).getDescription();
                    name=name.trim();
                    // Spaces are stripped so a space-free query can match across words. For
                    // example, "Open Terminal" becomes "OPENTERMINAL", which contains the query
                    // "OPENT".
                    name=name.replace(" ", "");

                    if(name.toUpperCase().contains(constraint)){

                        tempList.add(new Linux_CategoryData(filterList.get(i).getShortcutkey(),filterList.get(i).getDescription()));
                    }
                }

                results.count = tempList.size();
                results.values = tempList;
            }else{
                results.count = filterList.size();
                results.values = filterList;
            }

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // `results.values` is always a list: either the matches or `filterList` itself.
            data  = (ArrayList<Linux_CategoryData>) results.values;
            if(data.size()>0) {
                // The empty-message view is the activity's static field, so a search with no
                // matches reveals it.
                linux_category_dataActivity.txtempty.setVisibility(View.GONE);
            }
            else
            {
                linux_category_dataActivity.txtempty.setVisibility(View.VISIBLE);
            }
            // Tells the ListView to redraw from the new `data`.
            notifyDataSetChanged();

        }
    }
}
