/*
 * Shows the menu's language list, one row each with flag, name and check state. A tapped row goes
 * to the activity's IClickLanguageMain; getFilter narrows the rows to names holding the search
 * text, and an empty text brings the whole list back. Rows use the first-run picker's view holder.
 */
package com.melrerex.drumpad.simpledrum.language_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_main.IClickLanguageMain;
import com.melrerex.drumpad.simpledrum.language_main.LanguageMainModel;
import com.melrerex.drumpad.simpledrum.language_start.adapter.LanguageStartAdapter.LanguageViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageMainAdapter extends RecyclerView.Adapter<LanguageViewHolder> implements Filterable {
    private final Context context;
    /**
     * listAll is the full list and lists is the one shown; the constructor points both at the same
     * object until a filter publishes a new list.
     */
    private final ArrayList<LanguageMainModel> listAll;
    private List<LanguageMainModel> lists;
    private final IClickLanguageMain iClickLanguage;

    public LanguageMainAdapter(Context context, ArrayList<LanguageMainModel> lists, IClickLanguageMain iClickLanguage) {
        this.context = context;
        this.listAll = lists;
        this.lists = lists;
        this.iClickLanguage = iClickLanguage;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        // Positions index the shown list, so after a search position 0 is the first match, not the
        // first language.
        LanguageMainModel model = lists.get(position);
        holder.ivFlag.setImageResource(model.drawable);
        holder.tvName.setText(model.name);
        holder.ivCheck.setImageResource(model.isCheck ? R.drawable.ic_checked : R.drawable.ic_not_checked);
        // The listener captures this bind's model, so a recycled row reports the language it now
        // shows.
        holder.itemView.setOnClickListener(v -> iClickLanguage.onClick(model));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Marks as checked each row whose ISO code equals the chosen one and clears every other row.
     * It walks listAll, so rows hidden by a search are updated too and show the right state when
     * the search is cleared.
     */
    public void setSelectLanguage(LanguageMainModel model) {
        for (LanguageMainModel item : listAll) {
            item.isCheck = item.isoLanguage.equals(model.isoLanguage);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // getFilter builds a new Filter on each call; performFiltering runs on a worker thread and
        // publishResults runs on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Locale.ROOT lowercasing makes the match case-insensitive whatever the device
                // locale is. An empty text matches every name, because any string contains "".
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                List<LanguageMainModel> found = new ArrayList<>();
                // The search always scans listAll, not the shown list, so deleting characters
                // widens the result again. For example, "en" keeps any name that has "en" anywhere
                // in it, such as "English" or "French".
                for (LanguageMainModel item : listAll) {
                    if (item.name.toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is replaced, while listAll stays untouched as the source for the
                // next search.
                lists = (List<LanguageMainModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
