/*
 * Shows a bottom list picker. Callers set the title, options, pre-selected label and click
 * listener. onCreate builds the window and a RecyclerView adapter over the options list, and a tap
 * hands the row's index and label to OnSelectClick before dismissing. Only setTitle updates a
 * dialog that is already created; the other setters change fields the adapter reads at its next
 * bind, without notifying it.
 */
package com.lanmerix.printmini.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.printmini.R;
import com.lanmerix.printmini.databinding.DialogSelectOptionsBinding;
import com.lanmerix.printmini.databinding.ItemOptionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of options with a title. The option equal to the pre-selected label is highlighted;
 * tapping an option reports its index and label and closes the dialog.
 */
public class SelectOptionDialog extends Dialog {

    public interface OnSelectClick {
        void onSelect(int selectIndex, String selectOption);
    }

    /**
     * Text colour of the highlighted option; all other options are drawn in black.
     */
    private static final int COLOR_SELECTED = 0xFF0084ED;

    private DialogSelectOptionsBinding binding;
    private String title;
    private String selectOption;
    /**
     * Starts empty, so getItemCount is 0 if setOptions is never called. setOptions stores the
     * caller's list itself, so later changes to that list show up at the next bind.
     */
    private List<String> options = new ArrayList<>();
    private OnSelectClick selectClick;

    public SelectOptionDialog(@NonNull Context context) {
        super(context, R.style.style_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSelectOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // A title set before onCreate was only stored, because binding was still null, so it is
        // applied here.
        binding.tvTitle.setText(title);
        binding.ivCloseDialog.setOnClickListener(v -> dismiss());
        binding.rvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        // Anonymous adapter with a plain ViewHolder. The row binding is recreated with bind() in
        // every onBindViewHolder rather than kept in the holder.
        binding.rvOptions.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemOptionBinding item = ItemOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemOptionBinding item = ItemOptionBinding.bind(holder.itemView);
                String option = options.get(position);
                // Matching uses exact string equality, so every option equal to selectOption is
                // highlighted, and a null selectOption highlights none.
                boolean selected = option.equals(selectOption);
                item.tvOption.setText(option);
                // Both the selected state and the colour are set on every bind, because recycled
                // rows otherwise keep the previous row's look.
                item.tvOption.setSelected(selected);
                item.tvOption.setTextColor(selected ? COLOR_SELECTED : Color.BLACK);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured from position, so it
                        // stays correct after items move. NO_POSITION means the holder has no
                        // current adapter position, and the tap is ignored.
                        int index = holder.getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (selectClick != null) {
                            selectClick.onSelect(index, options.get(index));
                        }
                        // The dialog closes even when no listener is set.
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
        // The visible title is updated only once the dialog is created; earlier calls just store
        // it.
        if (binding != null) {
            binding.tvTitle.setText(title);
        }
    }

    public void setSelectOption(String selectOption) {
        // Read only in onBindViewHolder, so a change on a shown dialog takes effect only when the
        // rows rebind.
        this.selectOption = selectOption;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setSelectClick(OnSelectClick selectClick) {
        this.selectClick = selectClick;
    }
}
