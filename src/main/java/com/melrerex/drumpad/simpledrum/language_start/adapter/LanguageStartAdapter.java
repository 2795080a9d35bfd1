/*
 * Shows the first-run language list, one row each with flag, name and check state. A tapped row
 * goes to the activity's IClickLanguage, which moves the check with setSelectLanguage.
 */
package com.melrerex.drumpad.simpledrum.language_start.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.drumpad.simpledrum.R;
import com.melrerex.drumpad.simpledrum.language_start.IClickLanguage;
import com.melrerex.drumpad.simpledrum.language_start.LanguageModel;

import java.util.List;

/**
 * Binds LanguageModel rows to the shared item_language layout and forwards a tapped row's model to
 * IClickLanguage.
 */
public class LanguageStartAdapter extends RecyclerView.Adapter<LanguageStartAdapter.LanguageViewHolder> {
    private final Context context;
    /**
     * The list is kept by reference, and setSelectLanguage changes isCheck on these same objects.
     */
    private final List<LanguageModel> lists;
    private final IClickLanguage iClickLanguage;

    public LanguageStartAdapter(Context context, List<LanguageModel> lists, IClickLanguage iClickLanguage) {
        this.context = context;
        this.lists = lists;
        this.iClickLanguage = iClickLanguage;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both language adapters use this layout, which is why they share one view holder.
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        LanguageModel model = lists.get(position);
        holder.ivFlag.setImageResource(model.drawable);
        holder.tvName.setText(model.name);
        // The check icon follows isCheck at bind time, so a change only shows after a rebind such
        // as notifyDataSetChanged.
        holder.ivCheck.setImageResource(model.isCheck ? R.drawable.ic_checked : R.drawable.ic_not_checked);
        // The lambda captures this bind's model, so a recycled row reports its current language.
        holder.itemView.setOnClickListener(v -> iClickLanguage.onClick(model));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Compares ISO codes rather than object identity. Every row whose code equals the tapped one
     * becomes checked and every other row is cleared, so picking "fr" unchecks a row that was "en"
     * before.
     */
    public void setSelectLanguage(LanguageModel model) {
        for (LanguageModel item : lists) {
            item.isCheck = item.isoLanguage.equals(model.isoLanguage);
        }
        // Rebinds all rows, since both the old and the new checked row change icon.
        notifyDataSetChanged();
    }

    /**
     * Static and public so LanguageMainAdapter can reuse it; it looks up the three views once per
     * row.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFlag, ivCheck;
        public TextView tvName;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.iv_flag);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
