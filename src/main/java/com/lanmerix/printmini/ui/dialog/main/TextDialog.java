/*
 * Builds and drives the editing panel for one text element: each control turns a user action into
 * a DialogEvent that carries getUid() and is handed to cb, and the public update methods move the
 * controls back to values set from outside. A row of radio buttons picks which of seven panels is
 * visible (single-line input, multi-line input, style, fonts, colour, align, counter). Font
 * categories are requested once in init, from the server or from LitePal rows saved earlier.
 * Choosing the fonts tab first builds one tab per category, and getFontList then refills the
 * shared fonts list behind the RecyclerView, with a per-category cache kept in memory. The counter
 * values startValue, endValue, stepValue and strLen live in this dialog and only change while
 * isCounterChecked is true; setText has to be called before init for the text to reach the input
 * field.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.OnColorSelectedListener;
import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.adapter.AbstractCommonAdapter;
import com.jallaza.dxapp.lib.base.adapter.BaseViewHolder;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.bean.FontSizeItem;
import com.lanmerix.printmini.bean.ResourceCategory;
import com.lanmerix.printmini.bean.ResourceItem;
import com.lanmerix.printmini.databinding.DialogTextBinding;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.ImageTarget;
import com.lanmerix.printmini.helper.ResourceDownloader;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.util.KeyboardUtils;
import com.lanmerix.printmini.util.UiUtils;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * All four constructors pass their arguments straight to BaseDialog; the one taking a String uid
 * is the only one that supplies a uid itself.
 */
public class TextDialog extends BaseDialog<DialogTextBinding> {
    public TextDialog(@NonNull Context context) {
        super(context);
    }

    public TextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TextDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TextDialog(Context context, String uid) {
        super(context, uid);
    }

    /**
     * Inflated from this dialog's own layout inflater; every view that init wires up is reached
     * through the resulting binding.
     */
    @Override
    public DialogTextBinding inflateBinding() {
        return DialogTextBinding.inflate(getLayoutInflater());
    }

    /**
     * Filled asynchronously by the category request in init, in server or stored order, and only
     * appended to. Tab positions in tbFonts index straight into this list, so its order must match
     * the order in which the tabs were added. While it is empty, the fonts tab adds no tabs.
     */
    private List<ResourceCategory> fontCategories;
    /**
     * The single list object the font adapter is built on. getFontList clears it and refills it in
     * place rather than swapping in a new list, so the adapter keeps reading the same instance.
     */
    private List<ResourceItem> fonts;
    /**
     * Read only once, in init, when it is copied into etInput; later setText calls do not touch
     * the field.
     */
    private String text;
    /**
     * Only the preview loads into ivFontImg carry this tag, so the scroll listener can pause and
     * resume exactly those loads and nothing else.
     */
    private final String TAG_PICASSO = "time_img";
    /**
     * Maps a category id to the item list shown for it. An entry is written once, from the first
     * accepted server answer or from the LitePal fallback. Later tab switches reuse the same
     * ResourceItem objects, so their select, download and local-path state survives moving between
     * categories.
     */
    private Map<Integer, List<ResourceItem>> cache = new HashMap<>();

    /**
     * Sets enabled and clickable on every counter input from isCounterChecked. It is called at the
     * start of init, on each change of the counter radio and on each counter toggle. The button
     * and watcher handlers also check the flag, so a change cannot slip through a control that is
     * still enabled.
     */
    private void updateCountView() {
        binding.etStepValue.setEnabled(isCounterChecked);
        binding.etStartValue.setEnabled(isCounterChecked);
        binding.etEndValue.setEnabled(isCounterChecked);
        binding.etStepValue.setClickable(isCounterChecked);
        binding.etStartValue.setClickable(isCounterChecked);
        binding.etEndValue.setClickable(isCounterChecked);
        binding.sbStrLen.setEnabled(isCounterChecked);
        binding.ivAddStep.setEnabled(isCounterChecked);
        binding.ivReduceStep.setEnabled(isCounterChecked);
        binding.ivAddEnd.setEnabled(isCounterChecked);
        binding.ivReduceEnd.setEnabled(isCounterChecked);
        binding.ivAddStart.setEnabled(isCounterChecked);
        binding.ivReduceStart.setEnabled(isCounterChecked);
        binding.ivSmallStrLen.setEnabled(isCounterChecked);
        binding.ivBigStrLen.setEnabled(isCounterChecked);
    }

    @Override
    public void onBackPressed() {
        // Goes through the close button's click handler, so the back key both hides the dialog and
        // sends the hide event, just as tapping close does.
        binding.ivCloseDialog.performClick();
    }

    @Override
    public void init() {
        // Created before the adapter and the network callbacks that capture them; the adapter
        // keeps this exact fonts instance for the life of the dialog.
        fontCategories = new ArrayList<>();
        fonts = new ArrayList<>();

        // 初始化view
        updateCountView();

        // Without a font resource no request is made, fontCategories stays empty, and the fonts
        // tab never builds any tabs.
        if (APP.getInstance().getFontRes() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("resourceid", APP.getInstance().getFontRes().getResourceId());
            // The request body carries only the resource id; the callback fills fontCategories
            // from one of two sources.
            NetManager.getInstance()
                    .getApiService(ApiService.class)
                    .getResourceCategory(NetManager.getInstance().createJsonBody(params))
                    .enqueue(new AbstractCallback2<List<ResourceCategory>>() {
                        @Override
                        public void onError(NetException exception) {
                            // On failure, falls back to the category rows LitePal stored for the
                            // same resource id. The null check guards the append when nothing
                            // comes back.
                            List<ResourceCategory> find = LitePal
                                    .where("resourceid=?", "" + APP.getInstance().getFontRes().getResourceId())
                                    .find(ResourceCategory.class);
                            if (find != null) {
                                fontCategories.addAll(find);
                            }
                        }

                        @Override
                        public void onSuccess(List<ResourceCategory> data) {
                            // The stored rows for this resource id are replaced on the IO
                            // executor: first deleted, then the fresh list is saved.
                            // fontCategories is filled at once without waiting for that save.
                            IOExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    LitePal.deleteAll(ResourceCategory.class, "resourceid=?", "" + APP.getInstance().getFontRes().getResourceId());
                                    LitePal.saveAll(data);
                                }
                            });
                            fontCategories.addAll(data);
                        }
                    });
        }

        if (APP.getInstance().getLocalDevice() != null) {
            // When the device name is PrintMini or MBrush, the colour tab is shown and the counter
            // tab hidden; any other named device gets the reverse. With no local device the
            // counter is hidden and the colour tab keeps its layout visibility.
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName()) || "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                binding.rbCounter.setVisibility(View.GONE);
                binding.rbColor.setVisibility(View.VISIBLE);
            } else {
                binding.rbCounter.setVisibility(View.VISIBLE);
                binding.rbColor.setVisibility(View.GONE);
            }
        } else {
            binding.rbCounter.setVisibility(View.GONE);
        }

        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden first, and then the hide event goes out with this dialog's
                // uid.
                hide();
                cb(new DialogEvent("event_hide_vew", null, getUid()));

            }
        });

        // Shows whatever setText stored before init ran.
        binding.etInput.setText(text);

        // Every tab radio follows the same pattern: show its own panel and set the other six to
        // GONE. Work is done only when isChecked is true, because the radio being unchecked fires
        // too. A new panel has to be hidden in each of these blocks.
        binding.rbInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.VISIBLE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.GONE);
                    // Only the two input tabs bring the keyboard up for their own field; the other
                    // tabs hide it, using the radio button as the token view.
                    KeyboardUtils.showKeyboard(binding.etInput);
                }
            }
        });

        binding.rbInputs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.VISIBLE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(binding.etInputs);
                }
            }
        });

        //对齐
        binding.ivLeftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alignment and move buttons send no payload: the event name alone says which
                // action was asked for.
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_ALIGN", null, getUid()));
            }
        });

        binding.ivRightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_ALIGN", null, getUid()));
            }
        });

        binding.ivHAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN", null, getUid()));
            }
        });

        binding.ivVAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_VERTICAL_ALIGN", null, getUid()));
            }
        });

        binding.ivTopAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_ALIGN", null, getUid()));
            }
        });

        binding.ivBottomAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_ALIGN", null, getUid()));
            }
        });

        //移动

        binding.ivMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four move buttons repeat the alignment pattern, one event name per
                // direction, with a null payload.
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_MOVE", null, getUid()));

            }
        });

        binding.ivMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_MOVE", null, getUid()));
            }
        });

        binding.ivMoveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_MOVE", null, getUid()));
            }
        });

        binding.ivMoveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_MOVE", null, getUid()));
            }
        });

        binding.rbStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.VISIBLE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(buttonView);

                }
            }
        });

        binding.colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // The colour chosen in the picker goes out as its int value.
                cb(new DialogEvent("event_font_color", selectedColor, getUid()));
            }
        });

        binding.rbColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.VISIBLE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.GONE);
                }
            }
        });
        // A vertical list over the fonts list declared above. Each row uses the item_font layout,
        // which holds the preview, the select mark, the download button and a progress bar.
        binding.rvFonts.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvFonts.setAdapter(new AbstractCommonAdapter<ResourceItem>(fonts, getContext(), R.layout.item_font) {
            @Override
            protected void convert(BaseViewHolder holder, ResourceItem item, int pos) {
                ImageView ivFontImg = holder.findView(R.id.ivFontImg);
                ImageView ivSelect = holder.findView(R.id.ivSelect);
                ImageView ivDownload = holder.findView(R.id.ivDownload);
                ProgressBar pbStorage = holder.findView(R.id.pbStorage);

                if (item.isSelect()) {
                    ivSelect.setImageResource(R.mipmap.icon_select);
                } else {
                    ivSelect.setImageDrawable(null);
                }

                // While the item is downloading, the progress bar shows item.getPercent() and the
                // download button stays hidden, so a second tap cannot start the same download
                // twice.
                if (item.isDownloading()) {
                    pbStorage.setVisibility(View.VISIBLE);
                    ivDownload.setVisibility(View.GONE);
                    pbStorage.setProgress(item.getPercent());
                } else {
                    pbStorage.setVisibility(View.GONE);
                    // When an item has no local path yet, the downloader's type 2 store is checked
                    // for its font file. A match is written to the item, so later binds skip the
                    // check. A relative resurl such as "fonts/a.ttf" is prefixed with
                    // BASE_URL_FONT, while a value that starts with "http" is used as it is.
                    if (TextUtils.isEmpty(item.getLocalPath())) {
                        String resUrl = item.getResurl().startsWith("http") ? item.getResurl() : APP.BASE_URL_FONT + item.getResurl();
                        if (ResourceDownloader.isFileExist(resUrl, 2)) {
                            item.setLocalPath(ResourceDownloader.getFilePath(resUrl, 2));
                        }
                    }

                    // The download button shows only while there is still no local path, whether
                    // that path came from here, from getFontList or from a finished download.
                    ivDownload.setVisibility(TextUtils.isEmpty(item.getLocalPath()) ? View.VISIBLE : View.GONE);
                }
                // 加载图片
                String imgUrl = item.getFontimgurl().startsWith("http") ? item.getFontimgurl() : APP.BASE_URL_RES + item.getFontimgurl();
                // Preview images use type 1 in the downloader. A local copy is loaded from the
                // file, otherwise from the network, and then kept as that local copy. Preview loads
                // into ivFontImg carry TAG_PICASSO so the scroll listener can pause and resume them.
                if (ResourceDownloader.isFileExist(imgUrl, 1)) {
                    // A local preview copy exists, so the image is read from disk instead of from
                    // the network.
                    Log.d("TAG", "convert: 文件存在");
                    Picasso.get()
                            .load(new File(ResourceDownloader.getFilePath(imgUrl, 1)))
                            .tag(TAG_PICASSO)
                            .placeholder(R.mipmap.icon_placeholder)
                            .into(ivFontImg);
                } else {
                    // Both branches load the same URL twice: once into ivFontImg, tagged, for
                    // display, and once untagged into an ImageTarget for imgUrl. In the relative
                    // branch, BASE_URL_RES plus fontimgurl is exactly imgUrl. Because the
                    // ImageTarget load has no tag, pausing TAG_PICASSO while scrolling does not
                    // hold it back.
                    if (item.getFontimgurl().startsWith("http")) {
                        Picasso.get()
                                .load(item.getFontimgurl())
                                .tag(TAG_PICASSO)
                                .placeholder(R.mipmap.icon_placeholder)
                                .into(ivFontImg);
                        Picasso.get()
                                .load(imgUrl)
                                .into(new ImageTarget(imgUrl));
                    } else {
                        Picasso.get()
                                .load(imgUrl)
                                .into(new ImageTarget(imgUrl));
                        Picasso.get()
                                .load(APP.BASE_URL_RES + item.getFontimgurl())
                                .tag(TAG_PICASSO)
                                .placeholder(R.mipmap.icon_placeholder)
                                .into(ivFontImg);
                    }
                }
            }

            @Override
            public void setListener(BaseViewHolder holder, int viewType, int pos) {
                holder.findView(R.id.ivDownload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is marked downloading and redrawn straight away, so the progress
                        // bar replaces the download button before the IO task even starts.
                        ResourceItem item = fonts.get(pos);
                        item.setDownloading(true);
                        notifyDataSetChanged();
                        // 下载字体文件
                        IOExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the same URL rule and the same type 2 as the existing-file
                                // check in convert, so a finished download is found there on later
                                // binds.
                                ResourceDownloader.download(item.getResurl().startsWith("http") ? item.getResurl() : APP.BASE_URL_FONT + item.getResurl(), 2, item, new ResourceDownloader.OnDownloadListener() {
                                    @Override
                                    public void onDownloadResult(boolean success, String path, String msg) {

                                        // The result is kept even when the dialog was hidden
                                        // meanwhile, so the row is right when it shows again. It is
                                        // posted to the main executor, because the adapter and
                                        // RecyclerView are only touched there.
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The item takes whatever path the downloader
                                                // reported. When that path is empty or null, convert
                                                // shows the download button again, because
                                                // TextUtils.isEmpty treats null as empty.
                                                item.setDownloading(false);
                                                item.setLocalPath(path);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloading(int percent) {
                                        // Progress ticks are dropped while the dialog is not
                                        // showing. Only the latest percent is ever displayed, and
                                        // the final result still clears the downloading flag.
                                        if (!isShowing()) {
                                            return;
                                        }
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Writes and redraws happen on the main executor,
                                                // the same thread the adapter binds on.
                                                item.setPercent(percent);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A font can only be chosen after its file is local; otherwise a toast
                        // asks the user to download it first.
                        if (TextUtils.isEmpty(fonts.get(pos).getLocalPath())) {
                            Toast.makeText(getContext(), getContext().getString(R.string.please_download_font), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // At most one font is selected at a time. The tapped row flips and every
                        // other row is cleared. With row 1 selected, tapping row 1 leaves nothing
                        // selected, and tapping row 2 leaves only row 2 selected.
                        for (int i = 0; i < fonts.size(); i++) {
                            if (i == pos) {
                                fonts.get(i).setSelect(!fonts.get(i).isSelect());
                            } else {
                                fonts.get(i).setSelect(false);
                            }
                        }
                        notifyDataSetChanged();
                        // The payload is the local path when the row is now selected, or an empty
                        // string after a deselect, together with the item's resurl.
                        cb(new DialogEvent("event_font_text_change", fonts.get(pos).isSelect() ? fonts.get(pos).getLocalPath() : "", fonts.get(pos).getResurl(), getUid()));
                    }
                });
            }
        });

        binding.rbFont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.VISIBLE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.GONE);
                    // Tabs are built only once, and only after the categories have arrived; if
                    // they arrive after the first visit, the tabs are built the next time this tab
                    // is chosen. Adding the first tab to an empty TabLayout selects it and reaches
                    // onTabSelected, so category 0 can be requested twice. The cache check in
                    // isLateFontList drops whichever of those answers arrives second.
                    if (!fontCategories.isEmpty() && binding.tbFonts.getTabCount() <= 0) {
                        for (ResourceCategory cateItem : fontCategories) {

                            binding.tbFonts.addTab(binding.tbFonts.newTab().setText(cateItem.getName()));
                        }

                        // Explicitly loads the first category, which the first tab shows.
                        getFontList(fontCategories.get(0).getResourceCategoryId());
                    }

                    KeyboardUtils.hideKeyboard(buttonView);
                }
            }
        });

        binding.tbFonts.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The tab position is used directly as an index into fontCategories, relying on
                // the tabs having been added in list order.
                getFontList(fontCategories.get(tab.getPosition()).getResourceCategoryId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.rbColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.VISIBLE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(buttonView);
                }
            }
        });

        binding.rbAlign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.VISIBLE);
                    binding.llCounter.setVisibility(View.GONE);
                    // Like the other non-input tabs, the align tab hides the keyboard so the panel
                    // is not covered.
                    KeyboardUtils.hideKeyboard(buttonView);
                }
            }
        });

        binding.rbCounter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Runs before the isChecked test, so the counter controls are refreshed on both
                // check and uncheck.
                updateCountView();

                if (isChecked) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.flInputs.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llCounter.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(buttonView);
                }
            }
        });

        binding.cbFontBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bold, italic, underline and centre boxes each send their new boolean.
                // updateBold and the similar methods call setChecked, and a CompoundButton fires
                // this listener when its state changes, so an outside update also produces the
                // event.
                cb(new DialogEvent("event_font_bold", isChecked, getUid()));
            }
        });

        binding.cbItalic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_font_italic", isChecked, getUid()));
            }
        });

        binding.cbUnderLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_font_underline", isChecked, getUid()));
            }
        });

        binding.cbCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_font_center", isChecked, getUid()));

            }
        });

        binding.sbFontSize.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float sliderValue) {
                // The font size slider works in tenths of a point: progress 720 becomes 72.0. The
                // second callback only mirrors the value into the number view and sends no event.
                binding.fontSizeNumberAdjustView.setCurrentValue(progress / 10f);
                cb(new DialogEvent("event_font_size", progress / 10f, getUid()));
            }

            @Override
            public void onProgressChangedJustModifyData(int progress, float sliderValue) {
                binding.fontSizeNumberAdjustView.setCurrentValue(progress / 10f);

            }
        });

        binding.fontSizeNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The reverse mapping multiplies by 10 and truncates: 12.35 becomes progress 123.
                binding.sbFontSize.setProgress((int) (value * 10));
            }

        });

        // Starts the slider at 72 pt, which is progress 720.
        binding.sbFontSize.setProgress(72 * 10);

        View.OnClickListener fontSizeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset button holds a whole point size in its view tag; a tag of "12" sets
                // progress 120. Integer.parseInt needs the tag to be an integer string, or it
                // throws.
                int tag = Integer.parseInt(v.getTag().toString());
                binding.sbFontSize.setProgress(tag * 10);
            }
        };

        binding.btnFontSizeBig.setOnClickListener(fontSizeClick);

        binding.btnFontSizeMid.setOnClickListener(fontSizeClick);

        binding.btnFontSizeSmall.setOnClickListener(fontSizeClick);

        binding.ivFontSizeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored on the number view; the size picked there takes the same
                // tenths path as the slider, ptValue times 10.
                UiUtils.getInstance().showFontSizePopup(
                        binding.fontSizeNumberAdjustView,
                        new UiUtils.OnFontSizeSelectedListener() {
                            @Override
                            public void onFontSizeSelected(FontSizeItem item) {
                                binding.sbFontSize.setProgress((int) (item.ptValue * 10));
                            }
                        }
                );
            }
        });

        binding.sbScale.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float sliderValue) {
                Log.d("TextDialog", "onProgressChanged: scale");
                // Scale progress is in hundredths: 150 gives a scale of 1.5, and 100 gives 1.0.
                float scale = 1.0f * progress / 100.0f;
                binding.scaleNumberAdjustView.setCurrentValue(scale);
                cb(new DialogEvent("event_font_scale", scale, getUid()));
            }

        });

        binding.scaleNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                binding.sbScale.setProgress((int) (value * 100));
            }

        });
        Log.d("TextDialog", "init: scale preview");
        // Starts at a scale of 1.0.
        binding.sbScale.setProgress(100);

        // Tagged preview loads are paused while the list moves and resumed once it is idle, so
        // images do not load for rows that are only passing by.
        binding.rvFonts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag(TAG_PICASSO);
                } else {
                    Picasso.get().pauseTag(TAG_PICASSO);
                }
            }
        });

        binding.sbSpace.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float sliderValue) {
                // Letter spacing uses the raw progress as an int, with no scaling, unlike the
                // other sliders.
                binding.spaceNumberAdjustView.setCurrentValue(progress);
                cb(new DialogEvent("event_font_space", progress, getUid()));
            }

        });

        binding.spaceNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                // This number view reports an int, so the value goes to the slider unchanged.
                binding.sbSpace.setProgress(value);
            }
        });

        binding.sbLineSpace.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float sliderValue) {
                // Line spacing is in tenths: progress 15 becomes 1.5.
                binding.lineSpaceNumberAdjustView.setCurrentValue(1.0f * progress / 10f);
                cb(new DialogEvent("event_font_line_space", 1.0f * progress / 10f, getUid()));
            }

        });

        binding.lineSpaceNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                binding.sbLineSpace.setProgress((int) (value * 10));
            }

        });
        View.OnClickListener lineSpaceClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Line-space tags are parsed as floats, so "0.5" gives progress 5 and "1.5" gives
                // progress 15.
                float tag = Float.parseFloat(v.getTag().toString());
                binding.sbLineSpace.setProgress((int) (tag * 10));
            }
        };

        binding.btnLineSpaceHalf.setOnClickListener(lineSpaceClick);

        binding.btnLineSpace1.setOnClickListener(lineSpaceClick);

        binding.btnLineSpace1Half.setOnClickListener(lineSpaceClick);

        // LR is checked before its listener is attached, so the default direction sends no event.
        binding.rbTextLR.setChecked(true);

        // The three direction radios send an event only for the one that becomes checked, carrying
        // "LR", "H" or "V".
        binding.rbTextLR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb(new DialogEvent("event_font_text_dir", "LR", getUid()));
                }
            }
        });

        binding.rbTextH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb(new DialogEvent("event_font_text_dir", "H", getUid()));
                }
            }
        });

        binding.rbTextV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb(new DialogEvent("event_font_text_dir", "V", getUid()));
                }
            }
        });

        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Both input fields send the same event, with the whole current text and the font
                // size shown in the number view, on every keystroke.
                cb(new DialogEvent("event_input_text", charSequence.toString(), binding.fontSizeNumberAdjustView.getCurrentFloatValue(), getUid()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etInputs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                cb(new DialogEvent("event_input_text", charSequence.toString(), binding.fontSizeNumberAdjustView.getCurrentFloatValue(), getUid()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.ivClearInputs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Two hundred milliseconds after init, checking rbInput runs its listener, which shows the
        // single-line panel and opens the keyboard.
        binding.rbInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.rbInput.setChecked(true);
            }
        }, 200);

        // counter
        binding.ivCbCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the counter flips the flag, swaps the icon and sends the new state
                // together with startValue, then enables or disables the counter inputs to match.
                isCounterChecked = !isCounterChecked;
                binding.ivCbCounter.setImageResource(isCounterChecked ? R.mipmap.icon_checked : R.mipmap.icon_uncheck);
                cb(new DialogEvent("event_change_counter", isCounterChecked, startValue, getUid()));
                updateCountView();
            }
        });
        binding.ivReduceStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCounterChecked) {
                    // Only the add button checks a bound: startValue may not go above endValue.
                    // With start and end both at 999, add does nothing.
                    startValue--;
                    // Writing the text also fires the etStartValue watcher, which sends its own
                    // event before this handler sends the same value again.
                    binding.etStartValue.setText(String.valueOf(startValue));
                    cb(new DialogEvent("event_change_counter", isCounterChecked, startValue, getUid()));
                }
            }
        });
        binding.ivAddStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCounterChecked) {
                    int i = startValue + 1;
                    if (i > endValue) {
                        return;
                    }
                    startValue = i;
                    binding.etStartValue.setText(String.valueOf(startValue));
                    cb(new DialogEvent("event_change_counter", isCounterChecked, startValue, getUid()));
                }
            }
        });
        binding.etStartValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits made while the counter is off are ignored; this is why the initial setText
                // calls at the end of init neither parse nor send anything.
                if (!isCounterChecked) {
                    return;
                }

                if (!TextUtils.isEmpty(editable.toString())) {
                    // Integer.parseInt is applied directly, so the field is expected to hold an
                    // int. When the value is above endValue it is clamped, and the rewritten text
                    // re-enters this watcher. With end 999 and 1500 typed, the nested call sends
                    // 999, and the outer call then sends 999 again.
                    startValue = Integer.parseInt(editable.toString());
                    if (startValue > endValue) {
                        startValue = endValue;
                        binding.etStartValue.setText(String.valueOf(startValue));
                    }
                    cb(new DialogEvent("event_change_counter", isCounterChecked, startValue, getUid()));
                } else {
                    // An empty field counts as 0 and is still sent.
                    startValue = 0;
                    cb(new DialogEvent("event_change_counter", isCounterChecked, startValue, getUid()));
                }
            }
        });



        binding.ivReduceEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCounterChecked) {
                    endValue--;
                    binding.etEndValue.setText(String.valueOf(endValue));
                    // End changes send only endValue, under their own event name and without the
                    // counter flag.
                    cb(new DialogEvent("event_change_counter_end", endValue, getUid()));
                }
            }
        });
        binding.ivAddEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCounterChecked) {
                    endValue++;
                    binding.etEndValue.setText(String.valueOf(endValue));
                    cb(new DialogEvent("event_change_counter_end", endValue, getUid()));
                }
            }
        });
        binding.etEndValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isCounterChecked) {
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())) {
                    // The value is parsed and sent as it is, and an empty field is sent as 0, the
                    // same way as for the start field.
                    endValue = Integer.parseInt(editable.toString());
                    cb(new DialogEvent("event_change_counter_end", endValue, getUid()));
                } else {
                    endValue = 0;
                    cb(new DialogEvent("event_change_counter_end", endValue, getUid()));
                }
            }
        });

        binding.ivReduceStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCounterChecked) {
                    stepValue--;
                    binding.etStepValue.setText(String.valueOf(stepValue));
                    // Step changes follow the same pattern as end changes, under the step event
                    // name.
                    cb(new DialogEvent("event_change_counter_end_step", stepValue, getUid()));
                }
            }
        });

        binding.ivAddStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCounterChecked) {
                    stepValue++;
                    binding.etStepValue.setText(String.valueOf(stepValue));
                    cb(new DialogEvent("event_change_counter_end_step", stepValue, getUid()));
                }
            }
        });
        binding.etStepValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isCounterChecked) {
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())) {
                    // The step is parsed without clamping, and an empty field is sent as 0.
                    stepValue = Integer.parseInt(editable.toString());
                    cb(new DialogEvent("event_change_counter_end_step", stepValue, getUid()));
                } else {
                    stepValue = 0;
                    cb(new DialogEvent("event_change_counter_end_step", stepValue, getUid()));
                }
            }
        });


        binding.sbStrLen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only drags by the user change strLen, and only while the counter is on; with the
                // counter off, the thumb snaps back to strLen. Changes made in code, such as from
                // the buttons below, only update the label.
                if (b) {
                    if (isCounterChecked) {
                        strLen = progress;
                        binding.tvStrLen.setText(String.valueOf(progress));
                        cb(new DialogEvent("event_change_counter_end_len", strLen, getUid()));
                    } else {
                        seekBar.setProgress(strLen);
                    }
                } else {
                    binding.tvStrLen.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.ivSmallStrLen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterChecked) {
                    // The small button clamps to a minimum of 1: with strLen at 0, it goes to -1
                    // and then to 1. The big button clamps to a maximum of 6. Both send the event
                    // themselves, because setProgress from code does not send it.
                    strLen--;
                    if (strLen <= 1) {
                        strLen = 1;
                    }
                    binding.sbStrLen.setProgress(strLen);
                    cb(new DialogEvent("event_change_counter_end_len", strLen, getUid()));

                }
            }
        });
        binding.ivBigStrLen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterChecked) {
                    strLen++;
                    if (strLen >= 6) {
                        strLen = 6;
                    }
                    binding.sbStrLen.setProgress(strLen);

                    cb(new DialogEvent("event_change_counter_end_len", strLen, getUid()));

                }
            }
        });


        // Shows the defaults 1, 999 and 1. The counter is still off here, so the watchers ignore
        // these writes.
        binding.etStartValue.setText(String.valueOf(startValue));
        binding.etEndValue.setText(String.valueOf(endValue));
        binding.etStepValue.setText(String.valueOf(stepValue));
    }

    /**
     * True for a font list answer that comes too late: its category is in cache already (a second
     * answer for it) or another tab is selected.
     */
    private boolean isLateFontList(int id) {
        // Example: tabs for ids 5 and 7, with the user now on the second tab. An answer for 5
        // finds position 1, whose id is 7, not 5, so it is late and is not shown.
        return cache.containsKey(id) || fontCategories.get(binding.tbFonts.getSelectedTabPosition()).getResourceCategoryId() != id;
    }

    /**
     * Fills the shared fonts list for one category. A category already in cache is shown from
     * memory with no request. Otherwise the server is asked, and on failure the rows saved earlier
     * by LitePal are used instead. A late answer (see isLateFontList) is not shown.
     */
    private void getFontList(int id) {
        if (cache.containsKey(id)) {
            // Cache hit: the rows are removed and the cached items inserted, both notified as
            // ranges. Going from 4 shown items to 6 cached ones removes 0 to 4 and then inserts 0
            // to 6.
            int size = fonts.size();
            fonts.clear();
            binding.rvFonts.getAdapter().notifyItemRangeRemoved(0, size);
            fonts.addAll(cache.get(id));
            binding.rvFonts.getAdapter().notifyItemRangeInserted(0, fonts.size());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The request is keyed on the category id, and the same id keys the LitePal rows and the
        // cache.
        params.put("resourcecategoryid", id);
        NetManager
                .getInstance()
                .getApiService(ApiService.class)
                .getResourceItems(NetManager.getInstance().createJsonBody(params))
                .enqueue(new AbstractCallback2<List<ResourceItem>>() {
                    @Override
                    public void onError(NetException exception) {
                        if (isLateFontList(id)) {
                            return;
                        }
                        // Stored rows for the category stand in for the failed request; the
                        // late-answer check comes first, so a stale failure changes nothing.
                        List<ResourceItem> cacheDatas = LitePal.where("resourcecategoryid=?", id + "").find(ResourceItem.class);

                        if (cacheDatas != null) {
                            int size = fonts.size();
                            fonts.clear();
                            binding.rvFonts.getAdapter().notifyItemRangeRemoved(0, size);
                            for (ResourceItem item : cacheDatas) {
                                // A row gets a local path when its resurl exists as a file under
                                // the font resource folder; convert can also find it through the
                                // downloader.
                                File file = new File(AppPathManager.getFontResource(), item.getResurl());
                                if (file.exists()) {
                                    item.setLocalPath(file.getPath());
                                }
                            }
                            // The fallback rows are cached as well, so this category is not asked
                            // for again while the dialog lives.
                            cache.put(id, cacheDatas);
                            fonts.addAll(cacheDatas);
                            binding.rvFonts.getAdapter().notifyItemRangeInserted(0, fonts.size());
                            WifiManager mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                            // The toast appears only when the current Wi-Fi SSID contains one of
                            // those two names; for any other network the fallback happens with no
                            // message.
                            if (mWifiInfo != null && (mWifiInfo.getSSID().contains("miniPrinter-") || mWifiInfo.getSSID().contains("MBrush"))) {
                                Toast.makeText(getContext(), R.string.get_img_font_error, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(List<ResourceItem> data) {
                        IOExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The stored rows are replaced before the late check, so even an
                                // answer that is not shown still refreshes what LitePal holds.
                                LitePal.deleteAll(ResourceItem.class, "resourcecategoryid=?", id + "");
                                LitePal.saveAll(data);
                            }
                        });
                        if (isLateFontList(id)) {
                            return;
                        }
                        int size = fonts.size();
                        fonts.clear();
                        binding.rvFonts.getAdapter().notifyItemRangeRemoved(0, size);
                        for (ResourceItem item : data) {
                            File file = new File(AppPathManager.getFontResource(), item.getResurl());
                            if (file.exists()) {
                                item.setLocalPath(file.getPath());
                            }
                        }
                        // Caching the accepted answer is what later makes isLateFontList reject a
                        // duplicate answer for the same category.
                        cache.put(id, data);
                        fonts.addAll(data);
                        binding.rvFonts.getAdapter().notifyItemRangeInserted(0, fonts.size());

                    }
                });
    }

    @Override
    public String getTitle() {
        // Returns a fixed title string for this dialog.
        return "Dialog_Text";
    }


    /**
     * Takes effect only if called before init, the one place the value is read.
     */
    public void setText(String text) {
        this.text = text;
    }


    public void updateScale(float scale) {
        Log.d("TextDialog", "updateScale: " + scale);
        // The scale becomes hundredths of progress: 1.25 gives 125.
        binding.sbScale.setProgress((int) (scale * 100));
    }

    public void updateFontSize(float size) {
        // Tenths, truncated: 10.55 times 10 gives about 105.5, which becomes 105. It passes false
        // as a second argument, unlike updateScale.
        binding.sbFontSize.setProgress((int) (size * 10), false);

    }

    public void updateBold(boolean b) {
        // Because setChecked runs the listener when the state changes, each of these four methods
        // also sends its matching style event.
        binding.cbFontBold.setChecked(b);
    }

    public void updateItalic(boolean b) {
        binding.cbItalic.setChecked(b);
    }

    public void updateUnderLine(boolean b) {
        binding.cbUnderLine.setChecked(b);
    }

    public void updateCenter(boolean b) {
        binding.cbCenter.setChecked(b);
    }

    public void updateTextDir(String dir) {
        // dir must not be null, since a switch on a null String throws NullPointerException. Any
        // other unknown value leaves the radios as they are, and a changed radio sends the
        // direction event.
        switch (dir) {
            case "LR":
                binding.rbTextLR.setChecked(true);
                break;
            case "H":
                binding.rbTextH.setChecked(true);
                break;
            case "V":
                binding.rbTextV.setChecked(true);
                break;
        }
    }

    /**
     * Starts at 0. The buttons keep it within 1 to 6, and drags set it to whatever range the
     * slider allows.
     */
    private int strLen;

    /**
     * Gates every counter handler and watcher, and drives what updateCountView enables.
     */
    private boolean isCounterChecked = false;

    /**
     * The default range runs from 1 to 999, with a step of 1, and is shown in the fields at the
     * end of init.
     */
    private int startValue = 1;

    private int endValue = 999;

    private int stepValue = 1;
}
