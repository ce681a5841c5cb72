/*
 * Application singleton that sets up process-wide services at start-up: preferences, locale
 * handling, the LitePal database, the HTTP client, FastBle scanning and Picasso. It then restores
 * the last selected device and the known device types from preferences. It also fetches the
 * language list, picks the entry matching the saved language and country (or the app locale), and
 * then loads that language's image and font resources. Both network steps fall back to the LitePal
 * cache when the request fails. Other code reaches this shared state, along with open activities,
 * dialogs, print-area limits and device info, through getInstance().
 */
package com.lanmerix.printmini;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.squareup.picasso.Picasso;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.bean.Language;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.bean.MoheInfo;
import com.lanmerix.printmini.bean.Resource;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.MultiLanguageUtils;
import com.lanmerix.printmini.print.common.PrintHelper;
import com.lanmerix.printmini.ui.dialog.BaseDialog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import okhttp3.logging.HttpLoggingInterceptor;

import org.litepal.LitePal;

public class APP extends Application {

    // -Dprintmini.server (and the printers' properties below) point the app at other hosts
    private static final String SERVER=System.getProperty("printmini.server","http://203.0.113.10");
    /**
     * All three server URLs share the SERVER prefix, so overriding that one property moves the
     * API, image and font endpoints together.
     */
    public static final String BASE_URL=SERVER+"/api/v1/";
    public static final String BASE_URL_RES=SERVER+"/img/";
    public static final String BASE_URL_FONT=SERVER+"/font/";
    /**
     * The two printer addresses are read from their own properties and do not follow SERVER.
     */
    public static final String PRINT_MINI_URL=System.getProperty("printmini.printmini.url","http://192.168.4.1");
    public static final String MBRUSH_URL=System.getProperty("printmini.mbrush.url","http://192.168.44.1");

    /**
     * Assigned in onCreate, so getInstance returns null before then, including during
     * attachBaseContext.
     */
    private static APP self;
    private Language language;
    private Resource imageRes;
    private Resource fontRes;

    private LocalDevice localDevice;
    private float radio;

    private MoheInfo moheInfo;

    private int deviceSoftVersion;

    private Date selectTime;

    public Map<String, BaseDialog> getDialogs() {
        return dialogs;
    }

    /**
     * Handed out as the live map by getDialogs, so callers add and remove entries on it directly.
     */
    private Map<String, BaseDialog> dialogs=new HashMap<>();

    public MoheInfo getMoheInfo() {
        return moheInfo;
    }

    public void setMoheInfo(MoheInfo moheInfo) {
        this.moheInfo = moheInfo;
    }

    public int getDeviceSoftVersion() {
        return deviceSoftVersion;
    }

    public void setDeviceSoftVersion(int deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    public Date getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(Date selectTime) {
        this.selectTime = selectTime;
    }

    public float getRadio() {
        return radio;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    /**
     * Ignores duplicates. Each newly added type rewrites the whole list to preferences as a JSON
     * array, which onCreate parses back into deviceTypes on the next start.
     */
    public void setDeviceTypes(String temp) {
        if(!deviceTypes.contains(temp)){
            deviceTypes.add(temp);
            SPHelper.getInstance().putValue(Config.SP_NAME,Config.KEY_DEVICE_TYPE, JSON.toJSONString(deviceTypes));
        }
    }

    private List<String> deviceTypes = new ArrayList<>();



    public LocalDevice getLocalDevice() {
        return localDevice;
    }

    public void setLocalDevice(LocalDevice localDevice) {
        this.localDevice = localDevice;
    }

    public Language getLanguage() {
        return language;
    }

    public static APP getInstance(){
        return self;
    }

    public Resource getImageRes() {
        return imageRes;
    }

    public void setImageRes(Resource imageRes) {
        this.imageRes = imageRes;
    }

    public Resource getFontRes() {
        return fontRes;
    }

    public void setFontRes(Resource fontRes) {
        this.fontRes = fontRes;
    }

    private final String TAG="APP";
    /**
     * Returned live by getActivities and walked by finishAllActivities, which finishes every entry
     * still held here.
     */
    private List<Activity> activities=new ArrayList<>();

    public List<Activity> getActivities() {
        return activities;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so SPHelper is initialised here and onCreate can already read
        // preferences. MultiLanguageUtils receives the raw base context.
        super.attachBaseContext(base);
        Log.d(TAG, "attachBaseContext: ");
        SPHelper.getInstance().init(this);
        MultiLanguageUtils.attachBaseContext(base);
    }

    private void initNet() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        PrintHelper.getInstance();
        // Use the platform's default trust managers
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            // If building the SSL context throws, NetManager is never initialised, and the
            // language request made later in onCreate goes through an unconfigured NetManager.
            NetManager.getInstance().init(new NetManager.Builder()
                    .setBaseUrl(BASE_URL)
        .setSslSocketFactory(sslContext.getSocketFactory())
                    .addInterceptors(interceptor)
                    .setUseCommonService());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both limits start at 0 and change only through the setters below.
     */
    private float  MAX_PRINT_GROUP_HEIGHT=0;
    private float  MAX_PRINT_GROUP_WIDTH=0;

    public float  getMAX_PRINT_GROUP_HEIGHT(){
        return MAX_PRINT_GROUP_HEIGHT;
    }
    public float  getMAX_PRINT_GROUP_WIDTH(){
        return MAX_PRINT_GROUP_WIDTH;
    }
    public void setMAX_PRINT_GROUP_WIDTH(float temp){
        this.MAX_PRINT_GROUP_WIDTH=temp;
    }
    public void setMAX_PRINT_GROUP_HEIGHT(float temp){
        this.MAX_PRINT_GROUP_HEIGHT=temp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // Set first so that getInstance already returns this object for everything called below.
        self=this;
        // Must precede getLanguagesFromNet, whose callbacks read and replace the Language and
        // Resource tables.
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);
        // Must precede getLanguagesFromNet, because that request is built through NetManager.
        initNet();
        initBle();
        getLanguagesFromNet();
        // A missing key yields an empty string, and localDevice then stays null.
        String json=SPHelper.getInstance().getValue(Config.SP_NAME,Config.KEY_SELECT_DEVICE,"");
        if(!TextUtils.isEmpty(json)){
            Log.d(TAG, "onCreate: "+json);
            localDevice = JSON.parseObject(json, LocalDevice.class);
        }
        String temp=SPHelper.getInstance().getValue(Config.SP_NAME,Config.KEY_DEVICE_TYPE,"");
        if(!TextUtils.isEmpty(temp)){
            deviceTypes.addAll(JSON.parseArray(temp,String.class));
        }
        initPicasso();
    }

    private void initPicasso() {
        AppPathManager.getImageResource();
        Picasso.Builder builder = new Picasso.Builder(this);
        // Picasso loads images on 8 threads.
        builder.executor(Executors.newFixedThreadPool(8));
        Picasso picasso=builder.build();
        // Picasso refuses a second singleton, so this must run once, before any other code obtains
        // the default Picasso instance.
        Picasso.setSingletonInstance(picasso);
    }

    private void initBle() {
        //蓝牙
        BleManager.getInstance().init(this);
        // Settings: no automatic reconnect, writes split into 20-byte packets, a 10000 ms connect
        // timeout and a 300000 ms operation timeout.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(0, 0L)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(300000);
        // A scan stops after 4000 ms and only reports devices whose advertised name matches one of
        // the two given names.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(4000)//扫描超时时间
                .setDeviceName(true, "PrintIcon_","miniPRT")   // 只扫描指定广播名的设备
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Only clears the current language and resources; getLanguagesFromNet and getResource assign
     * them again.
     */
    public void reset() {
        language=null;
        imageRes=null;
        fontRes=null;
    }

    /**
     * Requests the language list asynchronously. On success the cache is replaced and the reply is
     * matched. On error the cached list is matched instead. A match sets language and immediately
     * chains getResource. If nothing matches, language keeps its previous value.
     */
    public void getLanguagesFromNet() {
        NetManager.getInstance().getApiService(ApiService.class).getLanguages().enqueue(new AbstractCallback2<List<Language>>() {
            @Override
            public void onError(NetException e) {
                // Fallback path: uses whatever list the last successful request saved.
                List<Language> languages = LitePal.findAll(Language.class);
                if (languages != null) {
                    String languageCode = SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_LANGUAGE, "");
                    String contryID = SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_COUNTRY, "");
                    Log.d(TAG, "1 onError: "+contryID);
                    // Builds the code to match. A saved country takes priority over the app
                    // locale's country. "TW" gives "zh-rTW" from "zh", "CN" adds nothing, and any
                    // other country, such as "US", gives "en-US" from "en".
                    if (!TextUtils.isEmpty(contryID)) {
                        if (contryID.equals("TW")) {
                            languageCode += "-r" + contryID;
                        } else if (!contryID.equals("CN")) {
                            languageCode += "-" + contryID;
                        }
                    } else {
                        Locale locale = MultiLanguageUtils.getAppLocale(APP.this);
                        String country = locale.getCountry();
                        Log.d(TAG, "onSuccess: " + country);
                        if (country.equals("TW")) {
                            languageCode += "-r" + country;
                        } else if (!country.equals("CN")) {
                            languageCode += "-" + country;
                        }
                    }
                    Log.d(TAG, "onSuccess: " + languageCode);
                    for (Language temp : languages) {
                        Log.d(TAG, "onSuccess: " + temp.getLanguageId());
                        // Case-insensitive substring match on target_name, so the code "en-US"
                        // matches "en-US" or "EN-us". The first match in list order wins, and the
                        // loop stops there.
                        if(temp.getTarget_name().toUpperCase().contains(languageCode.toUpperCase())){
                            if(temp.getTarget_name().length()>=languageCode .length()){
                                language=temp;
                                getResource();
                                Log.d(TAG, "匹配成功");
                                break;
                            }
                        }
                    }
                }
            }
            @Override
            public void onSuccess(List<Language> response) {
                // An empty reply leaves both the cache and the current language untouched.
                if (!response.isEmpty()) {
                    // Replaces the cached list on the IO executor. Matching below runs right away,
                    // without waiting for the write.
                    IOExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            LitePal.deleteAll(Language.class);
                            LitePal.saveAll(response);
                        }
                    });
                    String languageCode = SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_LANGUAGE, "");
                    String contryID = SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_COUNTRY, "");
                    if (!TextUtils.isEmpty(contryID)) {
                        if (contryID.equals("TW")) {
                            languageCode += "-r" + contryID;
                        } else if (!contryID.equals("CN")) {
                            languageCode += "-" + contryID;
                        }
                    } else {
                        Locale locale = MultiLanguageUtils.getAppLocale(APP.this);
                        String country = locale.getCountry();
                        Log.d(TAG, "onSuccess: " + country);
                        if (country.equals("TW")) {
                            languageCode += "-r" + country;
                        } else if (!country.equals("CN")) {
                            languageCode += "-" + country;
                        }
                    }
                    Log.d(TAG, "onSuccess: " + languageCode);
                    for (Language temp : response) {
                        Log.d(TAG, "onSuccess: " + temp.getLanguageId());
                        if(temp.getTarget_name().toUpperCase().contains(languageCode.toUpperCase())){
                            if(temp.getTarget_name().length()>=languageCode .length()){
                                language=temp;
                                getResource();
                                Log.d(TAG, "匹配成功");
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads language.getLanguageId() and is only called right after language has been assigned, so
     * language is non-null here.
     */
    private void getResource() {
        Map<String,Object> hs=new HashMap<>();
        hs.put("languageid",""+language.getLanguageId());
        NetManager.getInstance().getApiService(ApiService.class).getResources(NetManager.getInstance().createJsonBody(hs)).enqueue(new AbstractCallback2<List<Resource>>() {
            @Override
            public void onError(NetException e) {
                // The fallback reads cached resources for this language id only.
                List<Resource> resources=LitePal.where("languageid=?",""+language.getLanguageId()).find(Resource.class);
                if (resources != null) {
                    for (Resource temp : resources) {
                        // Type 1 is the image resource and type 2 is the font resource. Other
                        // types are ignored, and a later entry of the same type overwrites an
                        // earlier one.
                        if (temp.getType() == 1) {
                            imageRes = temp;
                        } else if (temp.getType() == 2) {
                            fontRes = temp;
                        }
                    }
                }
            }
            @Override
            public void onSuccess(List<Resource> response) {
                // Deletes only this language's cached rows before saving the reply, so resources
                // cached for other languages remain.
                IOExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        LitePal.deleteAll(Resource.class,"languageid=?",""+language.getLanguageId());
                        LitePal.saveAll(response);
                    }
                });
                for (Resource temp : response) {
                    if (temp.getType() == 1) {
                        imageRes = temp;
                    } else if (temp.getType() == 2) {
                        fontRes = temp;
                    }
                }
            }

        });
    }

    /**
     * Calls finish on every activity in the list. The list itself is not cleared here.
     */
    public void finishAllActivities() {
        for (Activity temp:activities){
            temp.finish();
        }
    }
}
