/*
 * Shows a two-column grid of print templates in a dialog and passes the chosen one back through cb
 * as a DialogEvent before dismissing. init wires the toolbar buttons, adds a first tab that reads
 * saved PrintInfos JSON files from the collect folder and, when a language is set, asks the server
 * for template types and adds one tab per type. Choosing a type tab calls getTemplate, which
 * serves that type's list from the in-memory cache, from the server, or from the local database
 * when the request fails. typeId records the current tab so replies for an earlier tab are not
 * shown. Selection and deletion work on the datas list that the collect tab fills.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.base.adapter.AbstractCommonAdapter;
import com.jallaza.dxapp.lib.base.adapter.BaseViewHolder;
import com.jallaza.dxapp.lib.base.adapter.SpaceItemDecoration;
import com.jallaza.dxapp.lib.helper.DensityHelper;
import com.jallaza.dxapp.lib.helper.FileHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.squareup.picasso.Picasso;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.bean.PrintInfos;
import com.lanmerix.printmini.bean.Template;
import com.lanmerix.printmini.bean.TemplateType;
import com.lanmerix.printmini.databinding.DialogPhotoGalleryBinding;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.ui.dialog.BaseDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Picker dialog with a local "collect" tab built from saved files plus one tab per template type
 * fetched from the server. Edit mode, where items can be selected and deleted, is tracked by
 * isEditMode.
 */
public class PhotoGalleryDialog extends BaseDialog<DialogPhotoGalleryBinding> {
    private boolean isEditMode = false;
    /**
     * Template lists per type id, filled by getTemplate from a server reply or the database
     * fallback. A hit skips the network, so a list once stored here is not refreshed while this
     * dialog object lives.
     */
    private Map<Integer, List<Template>> cache = new HashMap<>();
    /**
     * The template type whose tab was chosen last, 0 for the collect tab. A list that arrives for
     * another type is not shown.
     */
    private int typeId;


    public PhotoGalleryDialog(Context context) {
        super(context);
    }

    /**
     * Every DialogEvent sent from this dialog carries getUid(), so this uid goes out with each
     * chosen item.
     */
    public PhotoGalleryDialog(Context context, String uid) {
        super(context, uid);
    }

    public PhotoGalleryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public DialogPhotoGalleryBinding inflateBinding() {
        return DialogPhotoGalleryBinding.inflate(getLayoutInflater());
    }

    /**
     * Backing list shared by every template adapter. It is cleared and refilled in place, and the
     * click handlers read it at click time, so a tap always indexes the list of the tab now shown.
     */
    private List<Template> templates = new ArrayList<>();
    /**
     * Collect-tab items, created in init and shared by both collect adapters, the delete button
     * and the collect tab listener, which clears and refills it.
     */
    private List<PrintInfos> datas;

    @Override
    public void init() {
        // hide() rather than dismiss(), so the tabs, cache and edit state are still there if the
        // dialog is shown again.
        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        binding.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this button and ivClose flip the same flag, so each press toggles edit
                // mode. notifyDataSetChanged makes every visible cell re-read isEditMode.
                isEditMode = !isEditMode;
                // llOp holds the edit actions and ivEdit is shown only outside edit mode, so the
                // two are never visible at once.
                binding.llOp.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                binding.ivEdit.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
                binding.rvPhotoGallery.getAdapter().notifyDataSetChanged();
            }
        });

        // Pressed while in edit mode this leaves it. Items' select flags are not reset, so earlier
        // choices are still marked on the next entry.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode = !isEditMode;
                binding.llOp.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                binding.ivEdit.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
                binding.rvPhotoGallery.getAdapter().notifyDataSetChanged();
            }
        });

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected items are gathered first because removing from datas inside the
                // for-each over datas would throw ConcurrentModificationException.
                List<PrintInfos> selects = new ArrayList<>();
                for (PrintInfos data : datas) {
                    if (data.isSelect()) {
                        selects.add(data);
                    }
                }
                // Nothing selected: show a hint and delete nothing.
                if (selects.isEmpty()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.select_template), Toast.LENGTH_SHORT).show();
                } else {
                    for (PrintInfos select : selects) {
                        // Each item's JSON file is removed by the path recorded when the collect
                        // tab read it, then the item leaves the list. For example, 2 selected out
                        // of 5 leaves 3, redrawn by one notifyDataSetChanged.
                        FileHelper.deleteFile(select.getLocalPath());
                        datas.remove(select);
                    }
                    binding.rvPhotoGallery.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // Must exist before the adapter below is built on it and before mCollect is checked, since
        // that tab's listener clears and fills it.
        datas = new ArrayList<>();
        // The gap is 16 dp converted to pixels; the 2 passed to the decoration matches the grid's
        // column count.
        binding.rvPhotoGallery.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvPhotoGallery.addItemDecoration(new SpaceItemDecoration(DensityHelper.dpToPx(getContext(), 16), 2, false));
        // This first adapter gives the grid one from the start; checking mCollect below sets an
        // equal adapter after the files are read.
        binding.rvPhotoGallery.setAdapter(new AbstractCommonAdapter<PrintInfos>(datas, getContext(), R.layout.item_templae) {
            @Override

            protected void convert(BaseViewHolder holder, PrintInfos printInfos, int position) {
                ImageView ivTemplate = holder.findView(R.id.ivTemplate);
                ImageView ivSelect = holder.findView(R.id.ivSelect);
                ivSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                ivSelect.setImageResource(printInfos.isSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
                // getPath is an image file drawn into the cell, separate from getLocalPath, the
                // JSON file the item was read from.
                Picasso.get().load(new File(printInfos.getPath())).placeholder(R.mipmap.icon_placeholder).into(ivTemplate);
            }

            @Override
            public void setListener(BaseViewHolder holder, int type, final int position) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap flips this item's selection and redraws only its
                        // cell; otherwise the item's infos are sent as
                        // EVENT_TEMPLATE_UPDATE_CONTENT and the dialog closes.
                        if (isEditMode) {
                            datas.get(position).setSelect(!datas.get(position).isSelect());
                            notifyItemChanged(position);
                        } else {
                            cb(new DialogEvent("EVENT_TEMPLATE_UPDATE_CONTENT", datas.get(position).getInfos(), getUid()));
                            dismiss();
                        }
                    }
                });
            }
        });
        RadioButton mCollect = new RadioButton(getContext());
        mCollect.setText(R.string.my_collect);
        // RadioGroup needs distinct child ids to keep one button checked; the label's hash serves
        // as the id here, as type names' hashes do for the type tabs.
        mCollect.setId(getContext().getString(R.string.my_collect).hashCode());
        // Without the radio circle, the tab is drawn only by its text, color state list,
        // background and padding.
        mCollect.setButtonDrawable(null);
        mCollect.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.color_normal_radio_button));
        mCollect.setBackgroundResource(R.drawable.bg_normal_radio_button);
        mCollect.setPadding(DensityHelper.dpToPx(getContext(), 16), DensityHelper.dpToPx(getContext(), 5), DensityHelper.dpToPx(getContext(), 16), DensityHelper.dpToPx(getContext(), 5));
        mCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 0 marks the collect tab, so a type list still loading finds typeId changed
                    // and leaves this grid alone.
                    typeId = 0;
                    Log.d("afdasfasfasdf", "onCheckedChanged: local ");
                    File[] files = new File(AppPathManager.getCollectResource()).listFiles();
                    // Cleared before the null check, so a folder that cannot be listed shows an
                    // empty grid rather than stale items.
                    datas.clear();
                    if (files != null) {
                        for (File file : files) {
                            try {
                                // Each file holds one PrintInfos as JSON text. Empty files are
                                // skipped and a file that cannot be opened or read as JSON is only
                                // logged, so the rest still load.
                                String s = FileHelper.getTxt(new FileInputStream(file));
                                if (!TextUtils.isEmpty(s)) {
                                    PrintInfos printInfos = JSON.parseObject(s, PrintInfos.class);
                                    // Records the source file so delete can remove it later.
                                    printInfos.setLocalPath(file.getPath());
                                    datas.add(printInfos);
                                }
                            } catch (FileNotFoundException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A new adapter is set because a type tab may have replaced the grid's adapter
                    // with a Template one; it matches the first collect adapter in init.
                    binding.rvPhotoGallery.setAdapter(new AbstractCommonAdapter<PrintInfos>(datas, getContext(), R.layout.item_templae) {
                        @Override

                        protected void convert(BaseViewHolder holder, PrintInfos printInfos, int position) {
                            ImageView ivTemplate = holder.findView(R.id.ivTemplate);
                            ImageView ivSelect = holder.findView(R.id.ivSelect);
                            ivSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                            ivSelect.setImageResource(printInfos.isSelect() ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
                            Picasso.get().load(new File(printInfos.getPath())).placeholder(R.mipmap.icon_placeholder).into(ivTemplate);
                        }

                        @Override
                        public void setListener(BaseViewHolder holder, int type, final int position) {
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isEditMode) {
                                        datas.get(position).setSelect(!datas.get(position).isSelect());
                                        notifyItemChanged(position);
                                    } else {
                                        cb(new DialogEvent("EVENT_TEMPLATE_UPDATE_CONTENT", datas.get(position).getInfos(), getUid()));
                                        dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        // Checked before being added to rgTabs, so its listener runs now and fills the grid
        // straight away.
        mCollect.setChecked(true);
        binding.rgTabs.addView(mCollect);
        // Type tabs are requested only when a language is set; otherwise the collect tab is the
        // only tab.
        if (APP.getInstance().getLanguage() != null){
            Map<String, Object> map = new HashMap<>();
            map.put("languageid", APP.getInstance().getLanguage().getLanguageId());
            NetManager.getInstance()
                    .getApiService(ApiService.class)
                    .getTypeByLanguageId(NetManager.getInstance().createJsonBody(map))
                    .enqueue(new AbstractCallback2<List<TemplateType>>() {
                        @Override
                        public void onSuccess(List<TemplateType> data) {
                            // Each type gets a tab styled like the collect tab, with an 8 dp left
                            // margin and its name's hash as id.
                            for (TemplateType datum : data) {
                                RadioButton radioButton = new RadioButton(getContext());
                                radioButton.setText(datum.getName());
                                radioButton.setId(datum.getName().hashCode());
                                radioButton.setButtonDrawable(null);
                                radioButton.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.color_normal_radio_button));
                                radioButton.setBackgroundResource(R.drawable.bg_normal_radio_button);
                                radioButton.setPadding(DensityHelper.dpToPx(getContext(), 16), DensityHelper.dpToPx(getContext(), 5), DensityHelper.dpToPx(getContext(), 16), DensityHelper.dpToPx(getContext(), 5));
                                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            // datum is fixed per loop pass, so each tab asks for
                                            // its own type id.
                                            getTemplate(datum.getId());
                                        }
                                    }
                                });
                                RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                param.setMargins(DensityHelper.dpToPx(getContext(), 8), 0, 0, 0);
                                binding.rgTabs.addView(radioButton, param);
                                // Once a type tab exists, child 1, the first type tab after the
                                // collect tab at 0, is checked. This moves the selection off the
                                // collect tab and loads that type's templates.
                                if (binding.rgTabs.getChildCount() >= 2) {
                                    ((RadioButton) binding.rgTabs.getChildAt(1)).setChecked(true);
                                }
                            }
                        }

                        // A failed type request leaves the collect tab as the only tab.
                        @Override
                        public void onError(NetException e) {

                        }
                    });

        }

    }

    /**
     * Shows the templates of one type: from cache if present, otherwise from the server, or from
     * the database if the request fails. typeId is set first so the async replies can tell whether
     * their tab is still current. For example, choosing type 3 and then type 5 before 3 answers:
     * 3's onSuccess still rewrites the database but returns before touching the grid, so 3 is not
     * cached.
     */
    private void getTemplate(final int id) {
        typeId = id;
        // A cache hit is copied into templates rather than assigned, so the list object the
        // adapter and click handlers hold stays the same.
        if (cache.containsKey(id)) {
            templates.clear();
            templates.addAll(cache.get(id));
            binding.rvPhotoGallery.setAdapter(new AbstractCommonAdapter<Template>(templates, getContext(), R.layout.item_templae) {
                @Override

                protected void convert(BaseViewHolder holder, Template template, int position) {
                    ImageView ivTemplate = holder.findView(R.id.ivTemplate);
                    ImageView ivSelect = holder.findView(R.id.ivSelect);
                    // Template cells show the select mark in edit mode but never a selected state,
                    // and a tap on them always sends the template.
                    ivSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                    Picasso.get().load(template.getImageurl()).placeholder(R.mipmap.icon_placeholder).into(ivTemplate);

                }

                @Override
                public void setListener(BaseViewHolder holder, int type, final int position) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // content is a PrintInfos stored as JSON. Its infos go out as
                            // EVENT_TEMPLATE_UPDATE_CONTENT_NET, apart from the event collected
                            // items send.
                            PrintInfos printInfos = JSON.parseObject(templates.get(position).getContent(), PrintInfos.class);
                            cb(new DialogEvent("EVENT_TEMPLATE_UPDATE_CONTENT_NET", printInfos.getInfos(), getUid()));
                            dismiss();
                        }
                    });
                }
            });
        }else{
            Map<String, Object> map = new HashMap<>();
            // Server request for the templates of one type id.
            map.put("templatetypeid", id);
            NetManager.getInstance()
                    .getApiService(ApiService.class)
                    .getLists(NetManager.getInstance().createJsonBody(map))
                    .enqueue(new AbstractCallback2<List<Template>>() {
                        @Override
                        public void onError(NetException e) {
                            // The user has moved to another tab, so this fallback is not shown.
                            if (id != typeId) {
                                return;
                            }
                            // Fall back to the locally stored templates of this type
                            List<Template> all = LitePal.where("templatetypeid=?", id + "").find(Template.class);
                            // Database rows are cached too, so later visits to this type in this
                            // dialog show them without asking the server again.
                            if (all != null) {
                                templates.clear();
                                templates.addAll(all);
                                binding.rvPhotoGallery.setAdapter(new AbstractCommonAdapter<Template>(templates, getContext(), R.layout.item_templae) {
                                    @Override

                                    protected void convert(BaseViewHolder holder, Template template, int position) {
                                        ImageView ivTemplate = holder.findView(R.id.ivTemplate);
                                        ImageView ivSelect = holder.findView(R.id.ivSelect);
                                        ivSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                                        Picasso.get().load(template.getImageurl()).placeholder(R.mipmap.icon_placeholder).into(ivTemplate);

                                    }

                                    @Override
                                    public void setListener(BaseViewHolder holder, int type, final int position) {
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PrintInfos printInfos = JSON.parseObject(templates.get(position).getContent(), PrintInfos.class);
                                                cb(new DialogEvent("EVENT_TEMPLATE_UPDATE_CONTENT_NET", printInfos.getInfos(), getUid()));
                                                dismiss();
                                            }
                                        });
                                    }
                                });
                                cache.put(id, all);
                            }
                        }

                        @Override
                        public void onSuccess(final List<Template> data) {
                            // Replace the locally stored templates of this type in the background
                            IOExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Delete runs before save in one background task, so the
                                    // type's rows end up being this reply. The task is queued
                                    // before the typeId check, so the database is refreshed even
                                    // when the tab has changed.
                                    LitePal.deleteAll(Template.class, "templatetypeid=?", id + "");
                                    LitePal.saveAll(data);
                                }
                            });
                            // Reply for a tab no longer shown: the grid and cache stay as they
                            // are.
                            if (id != typeId) {
                                return;
                            }
                            templates.clear();
                            templates.addAll(data);
                            binding.rvPhotoGallery.setAdapter(new AbstractCommonAdapter<Template>(templates, getContext(), R.layout.item_templae) {
                                @Override

                                protected void convert(BaseViewHolder holder, Template template, int position) {
                                    ImageView ivTemplate = holder.findView(R.id.ivTemplate);
                                    ImageView ivSelect = holder.findView(R.id.ivSelect);
                                    ivSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                                    Picasso.get().load(template.getImageurl()).placeholder(R.mipmap.icon_placeholder).into(ivTemplate);

                                }

                                @Override
                                public void setListener(BaseViewHolder holder, int type, final int position) {
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PrintInfos printInfos = JSON.parseObject(templates.get(position).getContent(), PrintInfos.class);
                                            cb(new DialogEvent("EVENT_TEMPLATE_UPDATE_CONTENT_NET", printInfos.getInfos(), getUid()));
                                            dismiss();
                                        }
                                    });
                                }
                            });
                            // Cached only when this reply was shown, so a later visit reuses the
                            // same list.
                            cache.put(id, data);
                        }
                    });
        }
    }


    @Override
    public String getTitle() {
        // Fixed title string this dialog returns to BaseDialog.
        return "Dialog_Photo";
    }

}
