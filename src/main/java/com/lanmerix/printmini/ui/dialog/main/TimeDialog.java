/*
 * Provides a bottom dialog for editing a date/time text element. The user picks a date with a
 * picker and a display pattern with a wheel, then adjusts font, size, scale, spacing, style flags,
 * text direction, colour and alignment. Every change is sent to the host through cb as a
 * DialogEvent carrying an event name, a payload and this dialog's uid. The host pushes current
 * values back through the update methods. Font categories load in init, from the network or the
 * LitePal store. Tabs for them are built the first time the font panel opens, and each category's
 * font list is fetched once, cached and downloaded per item on demand. setDateFormat has to run
 * before init, because init reads the chosen index once.
 */
package com.lanmerix.printmini.ui.dialog.main;

import ando.widget.pickerview.adapter.ArrayWheelAdapter;
import ando.widget.pickerview.builder.TimePickerBuilder;
import ando.widget.pickerview.listener.OnTimeSelectListener;
import ando.widget.wheelview.WheelView;
import ando.widget.wheelview.listener.OnItemSelectedListener;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.OnColorSelectedListener;
import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.adapter.AbstractCommonAdapter;
import com.jallaza.dxapp.lib.base.adapter.BaseViewHolder;
import com.jallaza.dxapp.lib.helper.TimeHelper;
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
import com.lanmerix.printmini.databinding.DialogTimeBinding;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.ImageTarget;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.helper.ResourceDownloader;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.util.UiUtils;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Implement the operation for time elements
 * You can directly change the date format by scroll the wheelview,and also can select the time by click the text at top
 */
public class TimeDialog extends BaseDialog<DialogTimeBinding> {
    /**
     * Shared by every instance. The list position is the format index used by the wheel, by
     * mCurrentSelectedItem and by the index sent in EVENT_TIME_UPDATE_CONTENT, so reordering or
     * inserting entries would change what a stored index means; valid indices are 0 to 12.
     */
    private static List<String> dateFomats = new ArrayList<>();
    /**
     * Maps a resource category id to its font list. These are the same list objects that get
     * copied into fonts, so per-item state such as selection, download progress and local path
     * survives switching tabs. Entries are added only when a request answers; nothing in this
     * class removes them.
     */
    private Map<Integer,List<ResourceItem>> cache = new HashMap<>();
    /**
     * Filled by the category request in init. Tab positions follow this list's order, so tab index
     * i always means fontCategories.get(i).
     */
    private List<ResourceCategory> fontCategories;
    /**
     * The backing list given to the rvFonts adapter at creation. Its contents are swapped in place
     * with clear and addAll, never reassigned, so the adapter keeps seeing this same instance.
     */
    private List<ResourceItem> fonts;

    static {
        dateFomats.add("yyyy-MM-dd");
        dateFomats.add("yyyy-MM-dd HH:mm:ss");
        dateFomats.add("yyyy/MM/dd");
        dateFomats.add("yyyy/MM/dd HH:mm:ss");
        dateFomats.add("yyyy.MM.dd");
        dateFomats.add("yyyy.MM.dd HH:mm:ss");
        dateFomats.add("HH:mm:ss");
        dateFomats.add("yyyy");
        dateFomats.add("MM");
        dateFomats.add("dd");
        dateFomats.add("HH");
        dateFomats.add("mm");
        dateFomats.add("ss");
    }

    private String dateFormat;//the date format... like yyyy-MM-dd
    private long date;//the input date,it will be transform to date String by setting the dateFormat
    private String timeFormat;
    /**
     * Index into dateFomats used as the initial pattern; the default 2 selects "yyyy/MM/dd". It is
     * read only inside init, so a later setDateFormat call does not change an open dialog.
     */
    private int mCurrentSelectedItem = 2;
    private List<String> timeFomats;

    /**
     * The three constructors differ only in how they call BaseDialog. Views are not touched here,
     * because binding-based setup happens in init.
     */
    public TimeDialog(@NonNull Context context) {
        super(context);
        timeFomats= new ArrayList<>();
    }

    public TimeDialog(@NonNull Context context, String uid) {
        super(context, uid);
        timeFomats= new ArrayList<>();
    }

    public TimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        timeFomats= new ArrayList<>();
    }

    public void updateScale(float scale){
        // Scale is a ratio, and the slider works in hundredths: 1.5 becomes step 150, and
        // truncation turns 0.755 into 75.
        binding.sbScale.setProgress((int) (scale*100));
    }

    public void updateFontSize(float fontSize){
        // Font size is in pt and the slider works in tenths: 12.5 pt becomes step 125. Fractions
        // below 0.1 pt are truncated.
        binding.sbFontSize.setProgress((int) (fontSize*10),false);
    }

    public void updateBold(boolean bold){
        // CompoundButton.setChecked runs the checked-change listener when the state actually
        // changes, so pushing a new value here also sends event_font_bold back to the host. The
        // same holds for updateItalic, updateUnderLine and updateCenter.
        binding.cbFontBold.setChecked(bold);
    }

    public void updateItalic(boolean italic){
        binding.cbItalic.setChecked(italic);
    }

    public void updateUnderLine(boolean underline){
        binding.cbUnderLine.setChecked(underline);
    }

    public void updateCenter(boolean center){
        binding.cbCenter.setChecked(center);
    }

    public void updateSpace(float space){
        // Spacing is an integer step, so any fraction of space is dropped before it reaches the
        // slider.
        binding.sbSpace.setProgress((int) space);
    }

    public void updateLineSpace(float lineSpace){
        binding.sbLineSpace.setProgress((int) lineSpace);
    }

    public void updateTextDir(String textDir) {
        // Only "LR", "H" and "V" are matched; any other value leaves the radio buttons unchanged.
        // A null textDir throws NullPointerException, because a switch on a String dereferences
        // it.
        switch (textDir){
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

    public void setDateFormat(int mCurrentSelectedItem) {
        // Stores the format index for the next init. The caller must pass a value from 0 to 12, or
        // dateFomats.get in init throws.
        this.mCurrentSelectedItem = mCurrentSelectedItem;
    }

    /**
     * create a instance of {@link DialogTimeBinding}
     *
     * @return a binding of viewBinding
     */
    @Override
    public DialogTimeBinding inflateBinding() {
        return DialogTimeBinding.inflate(getLayoutInflater());
    }

    /**
     * init operations
     */
    @Override
    public void init() {
         // Both lists are created before the network callback and the adapter capture them. The
         // callbacks and the adapter keep these exact instances, so the lists must exist before
         // either is built.
         fontCategories = new ArrayList<>();
         fonts = new ArrayList<>();
        // Resets the app-wide selected time to now each time the dialog initialises, matching the
        // date shown below.
        APP.getInstance().setSelectTime(new Date());

        // Categories are requested only when the app holds a font resource. Otherwise
        // fontCategories stays empty and the font panel never builds any tabs.
        if(APP.getInstance().getFontRes() != null){
            Map<String, Object> map = new HashMap<>();
            map.put("resourceid", APP.getInstance().getFontRes().getResourceId());
            NetManager.getInstance().getApiService(ApiService.class).getResourceCategory(NetManager.getInstance().createJsonBody(map)).enqueue(new AbstractCallback2<List<ResourceCategory>>() {
                @Override
                public void onError(NetException e) {
                   // With no network answer, falls back to the categories stored for this resource
                   // id by an earlier successful request.
                   List<ResourceCategory> categories = LitePal.where("resourceid=?",APP.getInstance().getFontRes().getResourceId()+"").find(ResourceCategory.class);
                   if(categories != null){
                       fontCategories.addAll(categories);
                   }
                }

                @Override
                public void onSuccess(List<ResourceCategory> data) {
                    // The stored rows for this resource id are deleted and replaced on the IO
                    // thread. The in-memory list is appended right away, without waiting for the
                    // store.
                    IOExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            LitePal.deleteAll(ResourceCategory.class,"resourceid=?",APP.getInstance().getFontRes().getResourceId()+"");
                            LitePal.saveAll(data);
                        }
                    });
                    fontCategories.addAll(data);
                }
            });
        }

        if(APP.getInstance().getLocalDevice() != null){
            // The colour tab is shown only for the two device names listed here. When no local
            // device is set, its visibility is left as the layout defines it.
            if("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())|| "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())){
                binding.rbColor.setVisibility(View.VISIBLE);
            }else{
                binding.rbColor.setVisibility(View.GONE);
            }
        }
        //select the time
        binding.tvDate.setOnClickListener(view -> {
            // The picker shows only year, month and day (setType). A confirmed pick reformats
            // tvDate with the current pattern, stores the timestamp for later pattern changes,
            // updates the app-wide selected time and sends the new text to the host.
            new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    binding.tvDate.setText(TimeHelper.format(date.getTime(), dateFormat));
                    TimeDialog.this.date = date.getTime();
                    APP.getInstance().setSelectTime(date);
                    cb(new DialogEvent("EVENT_TIME_UPDATE_CONTENT", binding.tvDate.getText(),getUid()));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText(getContext().getString(R.string.cancel))
                    .setSubmitText(getContext().getString(R.string.ok)).setTitleSize(20)
                    .setGravity(Gravity.BOTTOM).setTitleText(getContext().getString(R.string.select_datetime))
                    .setOutSideCancelable(false).isCyclic(true).setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).setTitleBgColor(Color.WHITE).setBgColor(Color.parseColor("#ECECEC")).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                    .isDialog(true).build().show();
        });
        //hide the popup
        binding.ivCloseDialog.setOnClickListener(view -> {
            // Hides the dialog and also tells the host, so that the host can react to the panel
            // closing.
            hide();
            cb(new DialogEvent("event_hide_vew", null,getUid()));
        });
        //init the dateFormatview
        initWheelView(binding.whDateFormat);
        // The pattern and timestamp must be set before tvDate is filled and before the wheel
        // listener can fire, because both read dateFormat and date.
        dateFormat = dateFomats.get(mCurrentSelectedItem);
        date = System.currentTimeMillis();
        LogUtils.e("evan-"+dateFormat);
        binding.tvDate.setText(TimeHelper.format(date, dateFormat));
        binding.whDateFormat.setAdapter(new ArrayWheelAdapter<String>(dateFomats));
        binding.whDateFormat.setGravity(Gravity.CENTER);
        binding.whDateFormat.requestLayout();
        binding.whDateFormat.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reformats the same stored timestamp with the chosen pattern. For example, index
                // 6 shows only "HH:mm:ss". The index goes with the event so that the host can pass
                // it back through setDateFormat next time.
                dateFormat = dateFomats.get(index);
                binding.tvDate.setText(TimeHelper.format(date, dateFormat));
                cb(new DialogEvent("EVENT_TIME_UPDATE_CONTENT", binding.tvDate.getText().toString(),index,getUid()));
            }
        });
        // Sets the wheel to the initial pattern so that the wheel agrees with the text already in
        // tvDate.
        binding.whDateFormat.setCurrentItem(mCurrentSelectedItem);

        //the below methods are for style,font and so on
        binding.rbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Each tab button shows its own panel and hides the other four, so exactly one panel
            // is visible. Only the checked transition acts; the matching uncheck of the previous
            // button does nothing.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llTime.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.rbStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.VISIBLE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llTime.setVisibility(View.GONE);
                }
            }
        });
        binding.rbColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.VISIBLE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llTime.setVisibility(View.GONE);
                }
            }
        });
        binding.rvFonts.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        binding.rvFonts.setAdapter(new AbstractCommonAdapter<ResourceItem>(fonts,getContext(),R.layout.item_font) {
            @Override
            protected void convert(BaseViewHolder holder, ResourceItem resourceItem, int position) {
                ImageView ivFontImg = holder.findView(R.id.ivFontImg);
                ImageView ivSelect = holder.findView(R.id.ivSelect);
                ImageView ivDownload = holder.findView(R.id.ivDownload);
                ProgressBar pb = holder.findView(R.id.pbStorage);
                if (resourceItem.isSelect()) {
                    ivSelect.setImageResource(R.mipmap.icon_select);
                } else {
                    ivSelect.setImageDrawable(null);
                }
                if (resourceItem.isDownloading()) {
                    pb.setVisibility(View.VISIBLE);
                    ivDownload.setVisibility(View.GONE);
                    pb.setProgress(resourceItem.getPercent());
                }else{
                    pb.setVisibility(View.GONE);
                    // The local path is resolved lazily. A relative resurl is first prefixed with
                    // APP.BASE_URL_FONT, and an existing downloaded file is then remembered on the
                    // item, so later binds skip the lookup.
                    if(TextUtils.isEmpty(resourceItem.getLocalPath())){
                        if (!resourceItem.getResurl().startsWith("http")) {
                            if(ResourceDownloader.isFileExist(APP.BASE_URL_FONT+resourceItem.getResurl(),2)){
                                resourceItem.setLocalPath(ResourceDownloader.getFilePath(APP.BASE_URL_FONT+resourceItem.getResurl(),2));
                            }
                        }else{
                            if(ResourceDownloader.isFileExist(resourceItem.getResurl(),2)){
                                resourceItem.setLocalPath(ResourceDownloader.getFilePath(resourceItem.getResurl(),2));
                            }
                        }
                    }
                    ivDownload.setVisibility(TextUtils.isEmpty(resourceItem.getLocalPath())?View.VISIBLE:View.GONE);
                }
                // The preview URL is made absolute with APP.BASE_URL_RES when needed. A copy
                // already on disk is loaded from the file. Otherwise the image is loaded from the
                // network into the row and also into an ImageTarget keyed by the same URL.
                String fontImgUrl = resourceItem.getFontimgurl().startsWith("http") ? resourceItem.getFontimgurl() : APP.BASE_URL_RES + resourceItem.getFontimgurl();
                if(ResourceDownloader.isFileExist(fontImgUrl,1)){
                    // Every row load carries TAG_PICASSO so that the scroll listeners can pause
                    // and resume all of this dialog's preview loads together.
                    Picasso.get().load(new File(ResourceDownloader.getFilePath(fontImgUrl,1))).tag(TAG_PICASSO).placeholder(R.mipmap.icon_placeholder).into(ivFontImg);
                }else if(resourceItem.getFontimgurl().startsWith("http")){
                    Picasso.get().load(resourceItem.getFontimgurl()).tag(TAG_PICASSO).placeholder(R.mipmap.icon_placeholder).into(ivFontImg);
                    Picasso.get().load(fontImgUrl).into(new ImageTarget(fontImgUrl));
                }else{
                    Picasso.get().load(fontImgUrl).into(new ImageTarget(fontImgUrl));
                    Picasso.get().load(APP.BASE_URL_RES+resourceItem.getFontimgurl()).tag(TAG_PICASSO).placeholder(R.mipmap.icon_placeholder).into(ivFontImg);
                }
            }

            @Override
            public void setListener(BaseViewHolder holder,int viewType, int pos) {
                holder.findView(R.id.ivDownload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the item up by the position given when the listener was attached.
                        // The item is flagged before the redraw, so the row shows the progress bar
                        // at once.
                        ResourceItem resourceItem = fonts.get(pos);
                        resourceItem.setDownloading(true);
                        notifyDataSetChanged();
                        IOExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The download runs on the IO thread with an absolute URL and the
                                // same kind argument, 2, used for the existence checks in convert.
                                String resUrl = resourceItem.getResurl().startsWith("http") ? resourceItem.getResurl() : APP.BASE_URL_FONT + resourceItem.getResurl();
                                ResourceDownloader.download(resUrl, 2, resourceItem, new ResourceDownloader.OnDownloadListener() {
                                    @Override
                                    public void onDownloadResult(boolean success, String filePath, String msg) {
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Posted to the main thread because it changes
                                                // adapter data. The downloading flag is cleared and
                                                // the path the downloader reported is stored, so the
                                                // row's icon follows that path.
                                                resourceItem.setDownloading(false);
                                                resourceItem.setLocalPath(filePath);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloading(int percent) {
                                        // Progress updates are dropped while the dialog is hidden,
                                        // which avoids redrawing a list that is not on screen. The
                                        // final result is still applied.
                                        if(!isShowing()){
                                            return;
                                        }
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                resourceItem.setPercent(percent);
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
                        // A font must be downloaded before it can be chosen; the toast asks for
                        // that and nothing is selected.
                        if(TextUtils.isEmpty(fonts.get(pos).getLocalPath())){
                            Toast.makeText(getContext(),getContext().getString(R.string.please_download_font),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Toggles the tapped item and clears all others, so at most one font is
                        // selected. Tapping the selected font again deselects it.
                        for (int i = 0; i < fonts.size(); i++) {
                            if(i==pos){
                                fonts.get(i).setSelect(!fonts.get(i).isSelect());
                            }else{
                                fonts.get(i).setSelect(false);
                            }
                        }
                        notifyDataSetChanged();
                        // The payload is the local file path when the font is now selected, or an
                        // empty string when it was deselected. The resurl is sent as well, so that
                        // the host can identify the font.
                        cb(new DialogEvent("event_font_text_change",fonts.get(pos).isSelect()?fonts.get(pos).getLocalPath():"",fonts.get(pos).getResurl(),getUid()));
                    }
                });
            }
        });
        binding.rbFont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    binding.llFonts.setVisibility(View.VISIBLE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llTime.setVisibility(View.GONE);
                    // Tabs are built only once, on the first opening of the font panel after
                    // categories have arrived. Adding the first tab to an empty TabLayout selects
                    // it and runs onTabSelected, so the explicit call below can repeat the request
                    // for the same category; isLateFontList drops whichever answer comes second.
                    if (!fontCategories.isEmpty() && binding.tbFonts.getTabCount() <= 0) {
                        for (ResourceCategory category : fontCategories) {
                            binding.tbFonts.addTab(binding.tbFonts.newTab().setText(category.getName()));
                        }
                        getFontList(fontCategories.get(0).getResourceCategoryId());
                    }
                }
            }
        });
        binding.tbFonts.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab position maps straight to a category, because tabs were added in
                // fontCategories order.
                getFontList(fontCategories.get(tab.getPosition()).getResourceCategoryId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.rbAlign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    binding.llFonts.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.VISIBLE);
                    binding.llTime.setVisibility(View.GONE);
                }
            }
        });
        binding.colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // Sends the picked colour as an int, unchanged.
                cb(new DialogEvent("event_font_color",selectedColor,getUid()));
            }
        });
        binding.cbFontBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each style checkbox sends its new boolean state as the payload, whether the
                // change came from the user or from an update method.
                cb(new DialogEvent("event_font_bold",isChecked,getUid()));
            }
        });
        binding.cbItalic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_font_italic",isChecked,getUid()));
            }
        });
        binding.cbUnderLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_font_underline",isChecked,getUid()));
            }
        });
        binding.cbCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_font_center",isChecked,getUid()));

            }
        });

        binding.ivLeftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alignment and move buttons send a payload-less event; the host decides how
                // the element moves or aligns.
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_ALIGN",null,getUid()));
            }
        });
        binding.ivRightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_ALIGN",null,getUid()));
            }
        });
        binding.ivHAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN",null,getUid()));
            }
        });
        binding.ivVAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_VERTICAL_ALIGN",null,getUid()));
            }
        });
        binding.ivTopAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_ALIGN",null,getUid()));
            }
        });
        binding.ivBottomAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_ALIGN",null,getUid()));
            }
        });
        binding.ivMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_MOVE",null,getUid()));
            }
        });
        binding.ivMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_MOVE",null,getUid()));
            }
        });
        binding.ivMoveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_MOVE",null,getUid()));
            }
        });
        binding.ivMoveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_MOVE",null,getUid()));
            }
        });

        //====================================================字体大小====================================================
        // 【样式】-【字号大小】- CustomSeekBar监听器（使用自定义View的回调）
        binding.sbFontSize.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int step, float value) {
                // Converts slider tenths to pt: step 720 gives 72.0 pt. The number view is synced
                // and the host is notified.
                float fontSize = step / 10.0f;
                // 同步到NumberAdjustView
                binding.fontSizeNumberAdjustView.setCurrentValue(fontSize);
                cb(new DialogEvent("event_font_size", fontSize, getUid()));
            }

            @Override
            public void onProgressChangedJustModifyData(int step, float value) {
                // 仅修改数据
                float fontSize = step / 10.0f;
                // This path only keeps the number view in step with the slider and sends no event
                // to the host.
                binding.fontSizeNumberAdjustView.setCurrentValue(fontSize);
            }
        });

        // 【样式】-【字号大小】- NumberAdjustView监听器（设置回调）
        binding.fontSizeNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            // Goes the other way: 36.5 pt becomes step 365 on the slider, and truncation drops
            // anything finer than 0.1 pt.
            @Override
            public void onValueChange(float newValue) {
                // pt值转换为step（pt值 * 10 = step）
                int step = (int) (newValue * 10);
                // 同步到CustomSeekBar
                binding.sbFontSize.setProgress(step);
            }
        });

        // 设置字号大小初始值：72 pt = 720 step
        binding.sbFontSize.setProgress(720);

        // 【样式】-【字号大小】- 设置快速选择按钮点击监听
        View.OnClickListener fontSizeButtonClickListener = new View.OnClickListener() {
            // Each quick-size button must carry an integer pt value as its tag: a tag of "24"
            // becomes step 240. A missing or non-integer tag makes this handler throw.
            @Override
            public void onClick(View v) {
                // 获取按钮中的pt值
                int pt = Integer.parseInt(v.getTag().toString());
                // 转换为step（pt值 * 10）
                int step = pt * 10;
                // 设置到字号大小CustomSeekBar
                binding.sbFontSize.setProgress(step);
            }
        };
        // The three buttons share one listener and are told apart only by their tags.
        binding.btnFontSizeBig.setOnClickListener(fontSizeButtonClickListener);
        binding.btnFontSizeMid.setOnClickListener(fontSizeButtonClickListener);
        binding.btnFontSizeSmall.setOnClickListener(fontSizeButtonClickListener);

        // 设置字号大小[选择]按钮点击监听（打开弹层选择字号）
        binding.ivFontSizeSelect.setOnClickListener(new View.OnClickListener() {
            // Opens the size popup anchored to the number view. A chosen pt value is applied
            // through the slider, using the same times-ten step rule.
            @Override
            public void onClick(View v) {
                // 显示字号大小popup
                UiUtils.getInstance().showFontSizePopup(binding.fontSizeNumberAdjustView, new UiUtils.OnFontSizeSelectedListener() {
                    @Override
                    public void onFontSizeSelected(FontSizeItem fontSize) {
                        // 将选中的字号设置到CustomSeekBar
                        // pt值转换为step（pt值 * 10 = step）
                        int step = (int) (fontSize.ptValue * 10);
                        binding.sbFontSize.setProgress(step);
                    }
                });
            }
        });
        //====================================================字体大小====================================================

        //====================================================缩放====================================================
        // 【样式】-【缩放】- CustomSeekBar监听器（使用自定义View的回调）
        binding.sbScale.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int step, float value) {
                Log.d("TextDialog", "onProgressChanged: scale");
                // Converts hundredths to a ratio: step 100 gives 1.0 and step 250 gives 2.5. The
                // number view is synced and the ratio is sent to the host.
                float scaleValue = step * 1.0f / 100;
                // 同步到NumberAdjustView
                binding.scaleNumberAdjustView.setCurrentValue(scaleValue);
                cb(new DialogEvent("event_font_scale", scaleValue, getUid()));
            }
        });

        // 【样式】-【缩放】- NumberAdjustView监听器（设置回调）
        binding.scaleNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            // A ratio typed or stepped in the number view is sent back to the slider, with 1.25
            // becoming step 125.
            @Override
            public void onValueChange(float newValue) {
                // 缩放比例转换为step（缩放比例 * 100 = step）
                int step = (int) (newValue * 100);
                // 同步到CustomSeekBar
                binding.sbScale.setProgress(step);
            }
        });

        // 设置缩放初始值：100 step = 1.0 缩放比例
        binding.sbScale.setProgress(100);

        // Preview loads tagged TAG_PICASSO are paused while the font list moves and resumed once
        // it settles, so images load only when the list is at rest.
        binding.rvFonts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    Picasso.get().resumeTag(TAG_PICASSO);
                }else{
                    Picasso.get().pauseTag(TAG_PICASSO);
                }
            }
        });

        // 【样式】-【间距】- CustomSeekBar监听器（使用自定义View的回调）
        binding.sbSpace.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            // Spacing needs no conversion: the slider step is the value shown and the value sent
            // as event_font_space.
            @Override
            public void onProgressChanged(int step, float value) {
                // 同步到NumberAdjustView
                binding.spaceNumberAdjustView.setCurrentValue(step);
                cb(new DialogEvent("event_font_space", step, getUid()));
            }
        });

        // 【样式】-【间距】- NumberAdjustView监听器（设置回调）
        binding.spaceNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            // Values set in the number view go straight to the slider as the same integer.
            @Override
            public void onValueChange(int newValue) {
                // 同步到CustomSeekBar
                binding.sbSpace.setProgress(newValue);
            }
        });
        //====================================================缩放====================================================

        //====================================================行间距====================================================
        // 【样式】-【行间距】- CustomSeekBar监听器（使用自定义View的回调）
        binding.sbLineSpace.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            // Line spacing, like letter spacing, passes the integer step through unchanged, both
            // to the number view and to the host.
            @Override
            public void onProgressChanged(int step, float value) {
                // 同步到NumberAdjustView
                binding.lineSpaceNumberAdjustView.setCurrentValue(step);
                cb(new DialogEvent("event_font_line_space", step, getUid()));
            }
        });

        // 【样式】-【行间距】- NumberAdjustView监听器（设置回调）
        binding.lineSpaceNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int newValue) {
                // 同步到CustomSeekBar
                binding.sbLineSpace.setProgress(newValue);
            }
        });
        //====================================================行间距====================================================

        //========================方向========================
        // 初始选中【从左至右】
        binding.rbTextLR.setChecked(true);

        // 文字方向 - 从左至右
        binding.rbTextLR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // rbTextLR was checked before this listener existed, so no direction event goes out
            // during init. Each listener sends only on becoming checked, so one change produces
            // one event.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb(new DialogEvent("event_font_text_dir", "LR", getUid()));
                }
            }
        });

        // 文字方向 - 水平方向（横屏）
        binding.rbTextH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb(new DialogEvent("event_font_text_dir", "H", getUid()));
                }
            }
        });

        // 文字方向 - 垂直方向（竖屏）
        binding.rbTextV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb(new DialogEvent("event_font_text_dir", "V", getUid()));
                }
            }
        });
        //========================方向========================

        binding.rvFonts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    Picasso.get().resumeTag(TAG_PICASSO);
                }else{
                    Picasso.get().pauseTag(TAG_PICASSO);
                }
            }
        });
        // Done last, after the tab listeners exist, so the listener runs and shows the time panel
        // as the starting panel.
        binding.rbTime.setChecked(true);
        // Sends the initial text, format index and font size in one event, so that the host starts
        // from the same state the dialog shows.
        cb(new DialogEvent("EVENT_TIME_UPDATE_CONTENT", binding.tvDate.getText(), mCurrentSelectedItem,binding.fontSizeNumberAdjustView.getCurrentFloatValue(),getUid()));
    }

    private final String TAG_PICASSO = "time_img";

    private void initWheelView(WheelView wheelView) {
        // Not cyclic, so the format list stops at its first and last entries instead of wrapping
        // around.
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(Color.parseColor("#028FFF"));
        wheelView.setTextColorOut(Color.parseColor("#CCCCCC"));
        wheelView.setDividerColor(Color.parseColor("#028FFF"));
        wheelView.setDividerType(WheelView.DividerType.WRAP);
    }

    /**
     * True for a font list answer that comes too late: its category is in cache already (a second
     * answer for it) or another tab is selected.
     */
    private boolean isLateFontList(int categoryId) {
        return cache.containsKey(categoryId) || fontCategories.get(binding.tbFonts.getSelectedTabPosition()).getResourceCategoryId() != categoryId;
    }

    private void getFontList(int categoryId) {
        // A cache hit replaces the list synchronously. Removal is announced with the old size
        // before the cached items are inserted, so the adapter never sees counts that disagree
        // with fonts.
        if(cache.containsKey(categoryId)){
            int len = fonts.size();
            fonts.clear();
            binding.rvFonts.getAdapter().notifyItemRangeRemoved(0,len);
            fonts.addAll(cache.get(categoryId));
            binding.rvFonts.getAdapter().notifyItemRangeInserted(0,fonts.size());
        }else{
            Map<String, Object> map = new HashMap<>();
            // The request is keyed by category id. Both answers check isLateFontList before
            // touching fonts, so a slow answer for a tab the user has left cannot overwrite the
            // visible list.
            map.put("resourcecategoryid", categoryId);
            NetManager.getInstance().getApiService(ApiService.class).getResourceItems(NetManager.getInstance().createJsonBody(map)).enqueue(new AbstractCallback2<List<ResourceItem>>() {
                @Override
                public void onError(NetException e) {
                    if(isLateFontList(categoryId)){
                        return;
                    }
                    // Offline fallback: uses the items stored for this category by an earlier
                    // success. Items whose file already exists under the font folder are marked as
                    // downloaded before display.
                    List<ResourceItem> list = LitePal.where("resourcecategoryid=?",categoryId+"").find(ResourceItem.class);
                    if(list != null){
                        int len = fonts.size();
                        fonts.clear();
                        binding.rvFonts.getAdapter().notifyItemRangeRemoved(0,len);
                        //检测字体是否已经下载
                        for (ResourceItem resourceItem : list) {
                            File file = new File(AppPathManager.getFontResource(), resourceItem.getResurl());
                            if (file.exists()) {
                                resourceItem.setLocalPath(file.getPath());
                            }
                        }
                        cache.put(categoryId,list);
                        fonts.addAll(list);
                        binding.rvFonts.getAdapter().notifyItemRangeInserted(0,fonts.size());
                    }
                }

                @Override
                public void onSuccess(List<ResourceItem> data) {
                    IOExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The stored rows for this category are replaced on the IO thread even
                            // when the answer turns out to be late, so the offline copy is
                            // refreshed regardless.
                            LitePal.deleteAll(ResourceItem.class,"resourcecategoryid=?",categoryId+"");
                            LitePal.saveAll(data);
                        }
                    });
                    if(isLateFontList(categoryId)){
                        return;
                    }
                    int len = fonts.size();
                    fonts.clear();
                    binding.rvFonts.getAdapter().notifyItemRangeRemoved(0,len);
                    for (ResourceItem resourceItem : data) {
                        // An item counts as downloaded when a file named by its resurl exists in
                        // the font resource folder; its local path is set before the rows are
                        // drawn.
                        File file = new File(AppPathManager.getFontResource(), resourceItem.getResurl());
                        if (file.exists()) {
                            resourceItem.setLocalPath(file.getPath());
                        }
                    }
                    // Caching the list object lets later tab switches take the synchronous branch
                    // above and keep each item's state.
                    cache.put(categoryId,data);
                    fonts.addAll(data);
                    binding.rvFonts.getAdapter().notifyItemRangeInserted(0,fonts.size());
                }
            });
        }

    }

    /**
     * @return the dialog's title
     */
    @Override
    public String getTitle() {
        // A fixed identifier for this dialog type, the same for every instance.
        return "Dialog_Time";
    }
}
