/*
 * Declares the Retrofit calls to the backend: template upload and lookup, device binding and
 * cartridge counts, image upload, and the chained lookups from language to template type to
 * template and from resource to category to item. Each method returns a Call wrapping BaseResult,
 * so the caller runs or enqueues it and then reads the payload from the result. All but
 * getLanguages and uploadImg take a RequestBody that the caller builds, so field names and
 * encoding are set outside this interface. Paths are relative and resolve against the base URL of
 * the Retrofit instance that creates this service.
 */
package com.lanmerix.printmini.api;

import com.jallaza.dxapp.lib.net.BaseResult;
import com.lanmerix.printmini.bean.FileBean;
import com.lanmerix.printmini.bean.Language;
import com.lanmerix.printmini.bean.MoheInfo;
import com.lanmerix.printmini.bean.Resource;
import com.lanmerix.printmini.bean.ResourceCategory;
import com.lanmerix.printmini.bean.ResourceItem;
import com.lanmerix.printmini.bean.Template;
import com.lanmerix.printmini.bean.TemplateType;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {


    @POST("template/addTemplate")
    Call<BaseResult<String>> addTemplate(@Body RequestBody requestBody);

    @POST("device/getMoHeInfo")
    Call<BaseResult<MoheInfo>> getMoHeInfo(@Body RequestBody requestBody);

    @POST("device/bindDeviceByCecartridge")
    Call<BaseResult<String>> bindDeviceByCecartridge(@Body RequestBody requestBody);

    @POST("device/bindDevice")
    Call<BaseResult<String>> bindDevice(@Body RequestBody requestBody);

    @POST("device/addCecartridgeCountById")
    Call<BaseResult<String>> addCecartridgeCountById(@Body RequestBody requestBody);
    /**
     * Sends a single multipart part, so the caller must build the MultipartBody.Part with its form
     * field name and file body; the reply carries a FileBean.
     */
    @Multipart
    @POST("file/uploadimg")
    Call<BaseResult<FileBean>> uploadImg(@Part MultipartBody.Part image);

    /**
     * 模板类型获取，先获取语言 然后通过语言id获取类型
     */
    @GET("resource/getLanguages")
    Call<BaseResult<List<Language>>> getLanguages();

    /**
     * 模板类型获取，先获取语言 然后通过语言id获取类型
     */
    @POST("template/getTypeByLanguageId")
    Call<BaseResult<List<TemplateType>>> getTypeByLanguageId(@Body RequestBody requestBody);

    /**
     * 模板列表获取，先获取类型 然后通过类型id获取列表
     */
    @POST("template/getByTypeId")
    Call<BaseResult<List<Template>>> getLists(@Body RequestBody requestBody);


    /**
     * 获取资源列表
     */
    @POST("resource/getResources")
    Call<BaseResult<List<Resource>>> getResources(@Body RequestBody requestBody);


    /**
     * 获取资源二级分类
     */
    @POST("resource/getResourceCategories")
    Call<BaseResult<List<ResourceCategory>>> getResourceCategory(@Body RequestBody requestBody);

    /**
     * 获取资源项列表
     */
    @POST("resource/getResourceItems")
    Call<BaseResult<List<ResourceItem>>> getResourceItems(@Body RequestBody requestBody);


    /**
     * Answers with a MoheInfo, the same payload type as getMoHeInfo, though under the
     * device/initBindDevice path.
     */
    @POST("device/initBindDevice")
    Call<BaseResult<MoheInfo>> initBindDevice(@Body RequestBody requestBody);


}
