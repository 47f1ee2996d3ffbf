/*
 * Feeds linux_Category items to the category GridView and narrows them by name with an inner
 * Filter. The activity builds it with the full list, which becomes both the shown list cat and the
 * static search base filterList. Each filter pass builds a new list on Filter's worker thread.
 * publishResults then swaps that list into cat on the UI thread and notifies the grid. The adapter
 * reads Linux_CategoryActivity's static font and empty-state view, so that activity has to be
 * created first.
 */
package com.garrilio.comkeyboard.shortcutkey.Linux;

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

/**
 * Grid adapter for categories with a name filter. cat holds what is shown, and filterList holds
 * the full list the filter searches.
 */
public class Linux_CategoryGridviewAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts as the same list object as filterList. After a filter pass it holds either a new list
     * of copies or filterList again.
     */
    ArrayList<linux_Category> cat;
    /**
     * Created lazily by getFilter and then reused for the adapter's lifetime.
     */
    CustomFilter filter;
    /**
     * Static, so each new adapter replaces it. The filter searches the list of the most recently
     * built adapter.
     */
    public static ArrayList<linux_Category> filterList;

    public Linux_CategoryGridviewAdapter(Context context, ArrayList<linux_Category> cat) {
        this.context = context;
        this.cat = cat;
        filterList = cat;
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
        // linux_Category keeps Object's identity equality, so indexOf finds this exact item, and
        // the id equals the position.
        return cat.indexOf(getItem(position));
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The grid passes a recycled cell when it has one, and it is only refilled. A new cell is
        // inflated only when none is offered.
        if (view == null) {
            // With a null parent the inflated root's layout parameters are not applied, so the
            // grid sizes the cell itself.
            view = inflater.inflate(R.layout.category_gridview_item, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.textview_cat);
        // Reads the activity's static font, so that activity must have run onCreate first.
        textView.setTypeface(Linux_CategoryActivity.font_type);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_cat);

        textView.setText(cat.get(position).getName());
        imageView.setImageResource(cat.get(position).getImg());

        return view;
    }

    //Filter
    public Filter getFilter() {
        // A single filter per adapter means a new filter() call cancels pending requests that have
        // not yet run, so rapid typing publishes only the latest query.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Case-insensitive substring match on the name, e.g. "ter" matches "Terminal". A null or
            // empty query returns the full list.
            if (constraint != null && constraint.length() > 0) {
                // Both sides are upper-cased before the contains test, so "ter" becomes "TER" and
                // matches a name upper-cased to "TERMINAL".
                constraint = constraint.toString().toUpperCase();
                ArrayList<linux_Category> filters = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                        // Matches are copied, so the shown list never shares items with
                        // filterList.
                        linux_Category category = new linux_Category(filterList.get(i).getId(), filterList.get(i).getName(), filterList.get(i).getImg());
                        filters.add(category);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            } else {
                // An empty query shows filterList itself rather than a copy.
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list. The activity's empty-state text is visible only when
            // nothing matched.
            cat = (ArrayList<linux_Category>) results.values;
            if (cat.size() > 0)
                Linux_CategoryActivity.txtempty.setVisibility(View.GONE);
            else
                Linux_CategoryActivity.txtempty.setVisibility(View.VISIBLE);

            // Without this notification the grid would keep drawing the previous list's cells and
            // count.
            notifyDataSetChanged();
        }
    }
}
