/*
 * Backs the shortcut list of a web category and filters it by description. The constructor keeps
 * the given rows both as the shown list and as a static full list. The filter matches against the
 * full list, and publishResults replaces the shown list, toggles the empty message on
 * web_category_dataActivity and redraws. Rows are drawn with the typeface held by
 * Web_CategoryActivity.
 */
package com.garrilio.comkeyboard.shortcutkey.Web;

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

public class Web_CategoryListviewAdapter extends BaseAdapter {
    Context context;
    /**
     * Rows currently shown; replaced by each filter result and read by position in getView.
     */
    ArrayList<Web_CategoryData> data;
    /**
     * The full list; static, so a newer adapter's constructor replaces it for all instances.
     */
    public static ArrayList<Web_CategoryData> filterList;
    Animation push_animation;
    CustomShortcutFilter filter;
    public Web_CategoryListviewAdapter(Context ctx, ArrayList<Web_CategoryData> list){
        this.context=ctx;
        this.data=list;
        filterList=list;
        push_animation = AnimationUtils.loadAnimation(context, R.anim.button_push);
    }
    /**
     * Gives the same count as getCount.
     */
    public int getItemCount() {
        return data.size();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Gives no row object, so callers must read rows from data by position.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    /**
     * Inflates a row and caches its two text views in a Holder only when no recycled view is
     * given; recycled rows only get new text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.win_category_list_row, null);
            holder = new Holder();
            holder.txt_shortkey = (TextView) convertView.findViewById(R.id.txt_shortkey);
            // Typefaces are set once per inflated row, since recycled rows keep them.
            holder.txt_shortkey.setTypeface(Web_CategoryActivity.font_type);
            holder.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.txt_desc.setTypeface(Web_CategoryActivity.font_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Web_CategoryData item = data.get(position);
        holder.txt_shortkey.setText(item.getShortcutkey());
        holder.txt_desc.setText(item.getDescription());


        return convertView;
    }

    public class Holder {
        TextView txt_shortkey, txt_desc;
    }
    public Filter getFilter()
    {
        if(filter==null)
        {
            filter=new CustomShortcutFilter();
        }
        return filter;
    }
    public class CustomShortcutFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();

            // A null or empty query restores the full list object itself.
            if(constraint != null && constraint.length()>0)
            {

                constraint=constraint.toString().toUpperCase();

                ArrayList<Web_CategoryData> filters=new ArrayList<Web_CategoryData>();
                //get specific items

                for(int i=0;i<filterList.size();i++)
                {
                    String value = filterList.get(i).getDescription();
                    // Only the description is searched, with every space removed and the text
                    // uppercased: the description "Open new tab" becomes "OPENNEWTAB", which
                    // contains the query "NEWTAB".
                    if((value.trim().replace(" ","")).toUpperCase().contains(constraint))
                    {
                        // Each match is copied into a new row object.
                        Web_CategoryData ct=new Web_CategoryData(filterList.get(i).getShortcutkey(),filterList.get(i).getDescription());
                        filters.add(ct);
                    }
                }

                results.count=filters.size();
                results.values=filters;
            }
            else
            {
                results.count=filterList.size();
                results.values=filterList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // web_category_dataActivity.txtempty must already be set: an empty result shows it and
            // any other result hides it.
            data=(ArrayList<Web_CategoryData>) results.values;
            if (data.size()>0) {
                web_category_dataActivity.txtempty.setVisibility(View.GONE);
            }
            else {
                web_category_dataActivity.txtempty.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }
    }

}
