/*
 * Backs the category grid and filters it by name. The constructor keeps the full list in a static
 * field, while cat holds the rows currently shown. The filter searches the full list, and
 * publishResults swaps cat, toggles the category screen's empty message and refreshes the grid.
 */
package com.garrilio.comkeyboard.shortcutkey.Web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilio.comkeyboard.shortcutkey.R;

import java.util.ArrayList;

public class Web_CategoryGridviewAdapter extends BaseAdapter {

    Context c;
    ArrayList<web_Category> cat;
    /**
     * The full, unfiltered list; static, so constructing another adapter replaces it for every
     * instance.
     */
    public static ArrayList<web_Category> filterList;
    CustomFilter filter;

    public Web_CategoryGridviewAdapter(Context ctx,ArrayList<web_Category> category){
        this.c=ctx;
        this.cat=category;
       filterList=category;
    }
    //FILTER
    public Filter getFilter()
    {
        // One filter per adapter, created on first use.
        if(filter==null)
        {
            filter=new CustomFilter();
        }
        return filter;
    }
    @Override
    public int getCount() {
        return cat.size();
    }

    @Override
    public Object getItem(int position) {
        return cat.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to this item, which is the position unless
        // an earlier element compares equal.
        return cat.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(view==null){
            // Inflated without a parent; recycled views skip this step and are only rebound below.
            view = inflater.inflate(R.layout.category_gridview_item,null);
        }
        TextView txtCategory = (TextView)view.findViewById(R.id.textview_cat);
        txtCategory.setTypeface(Web_CategoryActivity.font_type);
        ImageView imgCategory=(ImageView)view.findViewById(R.id.imageview_cat);
        txtCategory.setText(cat.get(position).getName());
        imgCategory.setImageResource(cat.get(position).getImg());
        return view;
    }
    public class CustomFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results=new FilterResults();

            // A null or empty query returns the full list object itself, not a copy, so the grid
            // shows every category again.
            if(constraint != null && constraint.length()>0)
            {

                constraint=constraint.toString().toUpperCase();

                ArrayList<web_Category> filters=new ArrayList<web_Category>();
                //get specific items

                for(int i=0;i<filterList.size();i++)
                {
                    // Case-insensitive substring match on the name: the query "doc" becomes "DOC"
                    // and matches "Online Documents".
                    if(filterList.get(i).getName().toUpperCase().contains(constraint))
                    {
                        // Matches are copied into new category objects rather than shared with the
                        // full list.
                        web_Category cat=new web_Category(filterList.get(i).getId(),filterList.get(i).getName(),filterList.get(i).getImg());
                        filters.add(cat);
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

            // Web_CategoryActivity.txtempty must already be set: an empty result shows it and any
            // other result hides it.
            cat=(ArrayList<web_Category>) results.values;
            if(cat.size()>0){
                Web_CategoryActivity.txtempty.setVisibility(View.GONE);
            }else{
                Web_CategoryActivity.txtempty.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }
    }
}
