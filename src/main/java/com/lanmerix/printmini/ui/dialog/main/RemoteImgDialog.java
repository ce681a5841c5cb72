/*
 * Shows a dialog where the user picks a picture from a remote resource library, grouped into
 * categories shown as radio buttons above a three-column image grid. On init, the categories for
 * the app's current image resource are requested from the server. On success they are saved to the
 * LitePal database in the background; on failure the saved copy is read instead. Checking a
 * category calls getImgList, which refills the shared imgs list behind the grid from the in-memory
 * cache, the network or the database, in that order. Tapping an item makes sure the picture is on
 * local storage, downloading it on the IO executor if needed, then sends an
 * event_image_update_bitmap DialogEvent through cb and dismisses the dialog.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.adapter.AbstractCommonAdapter;
import com.jallaza.dxapp.lib.base.adapter.BaseViewHolder;
import com.jallaza.dxapp.lib.base.adapter.SpaceItemDecoration;
import com.jallaza.dxapp.lib.helper.DensityHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.squareup.picasso.Picasso;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.bean.ResourceCategory;
import com.lanmerix.printmini.bean.ResourceItem;
import com.lanmerix.printmini.databinding.DialogRemoteImgBinding;
import com.lanmerix.printmini.helper.ImageTarget;
import com.lanmerix.printmini.helper.ResourceDownloader;
import com.lanmerix.printmini.ui.dialog.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class RemoteImgDialog extends BaseDialog<DialogRemoteImgBinding> {

    /**
     * Both lists are created in init, so they are null before it runs. imgs is the same list
     * handed to the grid adapter, so it is changed in place with clear and addAll and never
     * replaced; a new list would not reach the adapter.
     */
    private List<ResourceCategory> imgCategories;
    private List<ResourceItem> imgs;
    /**
     * Item lists keyed by resource category id. They are filled after a network fetch or a
     * database fallback has been shown and kept for the dialog's lifetime, so reselecting that
     * category never calls the network again.
     */
    private Map<Integer,List<ResourceItem>> cache=new HashMap<>();
    /**
     * The category last chosen. An answer for another one comes late and is not shown.
     */
    private int categoryId;

    public RemoteImgDialog(Context context) {
        super(context);
    }

    public RemoteImgDialog(Context context, String uid) {
        super(context,uid);
    }

    public RemoteImgDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Set on each grid request that loads into an ImageView, so Picasso's tag methods can pause or
     * cancel those requests together. The extra loads into ImageTarget carry no tag.
     */
    private final String TAG_PICASSO="remote_img";

    @Override
    public DialogRemoteImgBinding inflateBinding() {
        return DialogRemoteImgBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        imgs=new ArrayList<>();
        imgCategories=new ArrayList<>();
        // The column count 3 is given to both the layout manager and the spacing decoration, so
        // the two must change together.
        binding.rvImgs.setLayoutManager(new GridLayoutManager(getContext(),3));
        binding.rvImgs.addItemDecoration(new SpaceItemDecoration(DensityHelper.dpToPx(getContext(),15),3,false));
        binding.rvImgs.setAdapter(new AbstractCommonAdapter<ResourceItem>(imgs,getContext(),R.layout.item_img) {
            @Override
            protected void convert(BaseViewHolder holder, ResourceItem data, int i) {
                ImageView ivImg= holder.findView(R.id.ivImg);
                String resurl="";
                if(data.getResurl().startsWith("http")){
                    resurl=data.getResurl();
                }else{
                    resurl=APP.BASE_URL_RES+data.getResurl();
                }
                // When a local copy of type 1 already exists, the same type the click handler
                // checks, localPath is filled in here. The cell then shows the file, and a later
                // tap can send the event without looking again.
                if(ResourceDownloader.isFileExist(resurl,1)){
                    data.setLocalPath(ResourceDownloader.getFilePath(resurl,1));
                    Picasso.get().load(new File(data.getLocalPath())).tag(TAG_PICASSO)
                            .placeholder(R.mipmap.icon_placeholder).into(ivImg);
                }else{
                    // With no local copy, the picture is loaded from the network twice: once into
                    // the cell with a placeholder, and once into an ImageTarget keyed by the same
                    // full URL. The branches repeat the resurl rule above.
                    if(data.getResurl().startsWith("http")){
                        Picasso.get().load(data.getResurl()).tag(TAG_PICASSO)
                                .placeholder(R.mipmap.icon_placeholder).into(ivImg);
                        Picasso.get().load(data.getResurl()).into(new ImageTarget(data.getResurl()));
                    }else{
                        Picasso.get().load(APP.BASE_URL_RES+data.getResurl()).tag(TAG_PICASSO)
                                .placeholder(R.mipmap.icon_placeholder).into(ivImg);
                        Picasso.get().load(APP.BASE_URL_RES+data.getResurl()).into(new ImageTarget(APP.BASE_URL_RES+data.getResurl()));
                    }

                }

            }

            @Override
            public void setListener(BaseViewHolder baseViewHolder, int i, int pos) {
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // There are three outcomes. If localPath is set, it is sent at once. If
                        // the file is found on disk, its path is recorded and sent. Otherwise the
                        // file is downloaded on the IO executor and the result is sent from the
                        // main executor.
                        if(TextUtils.isEmpty(imgs.get(pos).getLocalPath())){
                            String resurl="";
                            if(imgs.get(pos).getResurl().startsWith("http")){
                                resurl=imgs.get(pos).getResurl();
                            }else{
                                resurl=APP.BASE_URL_RES+imgs.get(pos).getResurl();
                            }

                            if(ResourceDownloader.isFileExist(resurl,1)){

                                imgs.get(pos).setLocalPath(ResourceDownloader.getFilePath(resurl,1));
                                cb(new DialogEvent("event_image_update_bitmap",imgs.get(pos).getLocalPath(),imgs.get(pos).getResurl(),getUid()));
                                dismiss();
                            }else{
                                // The tapped item is taken now: the list may be refilled by
                                // another category while the download runs.
                                ResourceItem item=imgs.get(pos);
                                IOExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The URL rule from convert is repeated inline. An empty
                                        // or null returned path is treated as a failed download.
                                        String path=ResourceDownloader.download(item.getResurl().startsWith("http")?
                                                item.getResurl():APP.BASE_URL_RES+item.getResurl()
                                                , 1);
                                        if(!TextUtils.isEmpty(path)){
                                            item.setLocalPath(path);
                                            // cb and dismiss are posted back to the main executor
                                            // because both touch the dialog and its listeners.
                                            MainExecutor.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cb(new DialogEvent("event_image_update_bitmap",item.getLocalPath(),item.getResurl(),getUid()));
                                                    dismiss();
                                                }
                                            });
                                        }else{
                                            MainExecutor.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // On failure the event still fires and the dialog
                                                    // still closes. Both path fields then carry resurl
                                                    // exactly as stored, which may be relative.
                                                    cb(new DialogEvent("event_image_update_bitmap",item.getResurl(),item.getResurl(),getUid()));
                                                    dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }else{
                            cb(new DialogEvent("event_image_update_bitmap",imgs.get(pos).getLocalPath(),imgs.get(pos).getResurl(),getUid()));
                            dismiss();
                        }
                    }
                });
            }
        });
        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon calls hide, whereas a picked image calls dismiss.
                hide();
            }
        });

        // With no current image resource nothing is requested, so both lists stay empty and the
        // grid stays blank.
        if(APP.getInstance().getImageRes()!=null){
            Map<String,Object> map=new HashMap<>();
            map.put("resourceid",APP.getInstance().getImageRes().getResourceId());
            NetManager.getInstance().getApiService(ApiService.class).getResourceCategory(NetManager.getInstance().createJsonBody(map)).enqueue(new AbstractCallback2<List<ResourceCategory>>() {
                @Override
                public void onError(NetException ex) {
                    // The fallback reads the categories saved by an earlier successful fetch for
                    // the same resource id, given to the where clause as a string.
                    List<ResourceCategory> resourceCategory=LitePal.where("resourceid=?",APP.getInstance().getImageRes().getResourceId()+"")
                            .find(ResourceCategory.class);
                    if(resourceCategory!=null){
                        imgCategories.addAll(resourceCategory);
                        for (int i = 0; i < imgCategories.size(); i++) {
                            final ResourceCategory imgCategory = imgCategories.get(i);
                            RadioButton radioButton=new RadioButton(getContext());
                            radioButton.setText(imgCategory.getName());
                            radioButton.setId(imgCategory.getName().hashCode());
                            // Removing the button drawable hides the radio circle, so only the
                            // text on the drawable background shows, like a tab.
                            radioButton.setButtonDrawable(null);
                            radioButton.setTextColor(AppCompatResources.getColorStateList(getContext(),R.color.color_normal_radio_button));
                            radioButton.setBackgroundResource(R.drawable.bg_normal_radio_button);
                            radioButton.setPadding(DensityHelper.dpToPx(getContext(),16),DensityHelper.dpToPx(getContext(),5),DensityHelper.dpToPx(getContext(),16),DensityHelper.dpToPx(getContext(),5));
                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if(b){
                                        getImgList(imgCategory.getResourceCategoryId());
                                    }
                                }
                            });

                            // The first button gets no margin. It is checked after its listener is
                            // set, so checking it fires getImgList and loads that category at
                            // once. Later buttons get an 8dp left margin.
                            if(i==0){
                                binding.rgImg.addView(radioButton);
                                radioButton.setChecked(true);
                            }else{
                                RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(DensityHelper.dpToPx(getContext(),8),0,0,0);
                                binding.rgImg.addView(radioButton,layoutParams);
                            }
                        }
                    }
                }
                @Override
                public void onSuccess(final List<ResourceCategory> data) {

                    // The save runs off the main thread. Rows for this resource id are deleted
                    // first so the database holds only the latest list, then the new rows are
                    // saved.
                    IOExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            LitePal.deleteAll(ResourceCategory.class,"resourceid=?",APP.getInstance().getImageRes().getResourceId()+"");
                            LitePal.saveAll(data);
                        }
                    });

                    // Buttons are built from data right away, without waiting for the background
                    // save.
                    imgCategories.addAll(data);
                    // Builds buttons the same way as the onError fallback above.
                    for (int i = 0; i < imgCategories.size(); i++) {
                        final ResourceCategory imgCategory = imgCategories.get(i);
                        RadioButton radioButton=new RadioButton(getContext());
                        radioButton.setText(imgCategory.getName());
                        radioButton.setId(imgCategory.getName().hashCode());
                        radioButton.setButtonDrawable(null);
                        radioButton.setTextColor(AppCompatResources.getColorStateList(getContext(),R.color.color_normal_radio_button));
                        radioButton.setBackgroundResource(R.drawable.bg_normal_radio_button);
                        radioButton.setPadding(DensityHelper.dpToPx(getContext(),16),DensityHelper.dpToPx(getContext(),5),DensityHelper.dpToPx(getContext(),16),DensityHelper.dpToPx(getContext(),5));
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if(b){
                                    getImgList(imgCategory.getResourceCategoryId());
                                }
                            }
                        });
                        if(i==0){
                            binding.rgImg.addView(radioButton);
                            radioButton.setChecked(true);
                        }else{
                            RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(DensityHelper.dpToPx(getContext(),8),0,0,0);
                            binding.rgImg.addView(radioButton,layoutParams);
                        }
                    }
                }
            });
        }

    }

    /**
     * Called each time a category button becomes checked. A cached list is shown at once.
     * Otherwise a request is sent and its answer is dropped if another category was chosen
     * meanwhile.
     */
    private void getImgList(final int id) {
        categoryId=id;
        if(cache.containsKey(id)){
            // The old size is read before clear so the removal notice covers the right range. For
            // example, with 9 items shown, notifyItemRangeRemoved(0, 9) runs, then an insert of
            // the cached list's size from 0.
            int oldSizeImgs=imgs.size();
            imgs.clear();
            binding.rvImgs.getAdapter().notifyItemRangeRemoved(0,oldSizeImgs);
            imgs.addAll(cache.get(id));
            binding.rvImgs.getAdapter().notifyItemRangeInserted(0,imgs.size());
            return;
        }

        Map<String,Object> map=new HashMap<>();
        map.put("resourcecategoryid",id);
        NetManager.getInstance().getApiService(ApiService.class).getResourceItems(NetManager.getInstance().createJsonBody(map)).enqueue(new AbstractCallback2<List<ResourceItem>>() {
            @Override
            public void onError(NetException ex) {
                if(id!=categoryId){
                    return;
                }
                List<ResourceItem> resourceItems=LitePal.where("resourcecategoryid=?",id+"").find(ResourceItem.class);
                // An empty database result still clears the grid and is cached like a full one.
                if(resourceItems!=null){
                    int oldSizeImgs=imgs.size();
                    imgs.clear();
                    binding.rvImgs.getAdapter().notifyItemRangeRemoved(0,oldSizeImgs);
                    imgs.addAll(resourceItems);
                    binding.rvImgs.getAdapter().notifyItemRangeInserted(0,imgs.size());
                    cache.put(id,resourceItems);
                }
                // A short error toast appears only when the connected Wi-Fi network name contains
                // one of the two fixed substrings below. On other networks the failure shows no
                // message.
                WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && (wifiInfo.getSSID().contains("miniPrinter-")
                        ||wifiInfo.getSSID().contains("MBrush"))){
                    Toast.makeText(getContext(), R.string.get_img_font_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(final List<ResourceItem> data) {
                // The database copy is refreshed for every answer, even one for a category no
                // longer selected, which is why the save comes before the staleness check.
                IOExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        LitePal.deleteAll(ResourceItem.class,"resourcecategoryid=?",id+"");
                        LitePal.saveAll(data);
                    }
                });
                if(id!=categoryId){
                    return;
                }

                int oldSizeImgs=imgs.size();
                imgs.clear();
                binding.rvImgs.getAdapter().notifyItemRangeRemoved(0,oldSizeImgs);
                imgs.addAll(data);
                binding.rvImgs.getAdapter().notifyItemRangeInserted(0,imgs.size());
                // cache keeps the very list the callback received, while imgs holds its own copy
                // of the element references.
                cache.put(id,data);
            }
        });
    }

    @Override
    public String getTitle() {
        return "Dialog_RemoteImg";
    }
}
