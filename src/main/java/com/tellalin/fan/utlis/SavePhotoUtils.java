/*
 * Uploads images and files to a file service and deletes them, each through a form POST whose base
 * address and project prefix come from SharedPreferencesHelper, with fixed fallbacks. Every
 * request carries a key from FileSigner.getAuthKey(), fetched again on each call. Upload responses
 * are parsed into SavePhotoBean and passed to the caller's callback. Failures are reported in
 * different ways: savePhoto and saveFile pass null, savePhotoMore passes a bean with code 0, and
 * delectPhoto only logs. No state is kept between calls.
 */
package com.tellalin.fan.utlis;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.entity.mine.SavePhotoBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wang.jiuqianjiu.file.FileSigner;

public class SavePhotoUtils {
    /**
     * Receives the result of a single upload.
     */
    public interface SavePhotoCallBack {
        public void CallBack(SavePhotoBean savePhotoBean);
    }

    /**
     * Receives the result of a batch upload as one bean covering the whole request.
     */
    public interface SavePhotoListCallBack {
        public void CallBack(SavePhotoBean savePhotoBeanList);
    }

    /**
     * Uploads one image; callBack gets the server's answer, or null on a network error.
     */
    public static void savePhoto(File photoFile, String project, SavePhotoCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        // An empty stored address falls back to a fixed full URL. Otherwise "/uploadImage" is
        // appended, so a stored address should not end with a slash.
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        String url;
        if (StringUtils.isEmpty(uploadAddress)){
            url = "https://api.files.example/FileHandle/uploadImage";
        }else {
            url = uploadAddress + "/uploadImage";
        }

        // projectName is the stored prefix, or "fan" when none is stored, followed directly by
        // project; for example, project "Card" with no stored prefix gives "fanCard".
        String uploadProject = SharedPreferencesHelper.getUploadProjectName();
        String w;
        if (StringUtils.isEmpty(uploadProject)){
            w = "fan" + project;
        }else {
            w = uploadProject + project;
        }

        String key = FileSigner.getAuthKey();

        params.put("key", key);
        params.put("projectName",w);
        params.put("w","风机圈");

        // The single file goes under the form field "file", named after the last part of its path.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url)
                .params(params)
                .addFile("file", FileUtil.getFileNameFromPath(photoFile.getPath()), photoFile);
        // Read, write and connect timeouts are each 80000 ms (80 seconds), which leaves room for
        // large images.
        postFormBuilder.build()
                .readTimeOut(80000L)
                .writeTimeOut(80000L)
                .connTimeOut(80000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("图片上传失败");
                        callBack.CallBack(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        // The parsed bean is passed on unchecked, so callers must inspect its code
                        // themselves.
                        SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(savePhotoBean);
                    }
                });
    }

    /**
     * Sends all files in one request. context is used only as the request tag, so pending uploads
     * can be cancelled by that context.
     */
    public static void savePhotoMore(Context context, String project, List<File> photoFileList, SavePhotoListCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        String url;
        if (StringUtils.isEmpty(uploadAddress)){
            url = "https://api.files.example/FileHandle/uploadImage";
        }else {
            url = uploadAddress + "/uploadImage";
        }

        String uploadProject = SharedPreferencesHelper.getUploadProjectName();
        String w;
        if (StringUtils.isEmpty(uploadProject)){
            w = "fan" + project;
        }else {
            w = uploadProject + project;
        }

        String key = FileSigner.getAuthKey();

        params.put("projectName", w);
        params.put("key", key);
        params.put("w","风机圈");

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);

        // Null entries are skipped, and every file shares the field name "file". An empty list
        // still sends a request with only the form parameters.
        for (int i = 0; i < photoFileList.size(); i++) {
            if (photoFileList.get(i) != null) {
                String path = photoFileList.get(i).getAbsolutePath();
                Log.i("TAG", "file=" + FileUtil.getFileNameFromPath(path) + photoFileList.get(i));
                postFormBuilder.addFile("file", FileUtil.getFileNameFromPath(path), photoFileList.get(i));
            }
        }

        // No timeouts are set here, so the client's defaults apply rather than the 80 seconds used
        // by the single uploads.
        postFormBuilder.params(params)
                .id(100)//id参数是为了区分不同的请求
                .tag(context)//tag是为了方便取消请求
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is reported as a bean with code 0 rather than null, so batch
                        // callers always receive a non-null bean on network errors.
                        SavePhotoBean savePhotoBean1 = new SavePhotoBean();
                        savePhotoBean1.setCode(0);
                        LogUtils.e("图片上传失败" + e.toString());
                        callBack.CallBack(savePhotoBean1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片上传" + response);
                        SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(savePhotoBean);
                    }
                });
    }

    /**
     * Same as savePhoto but posts to "/uploadFile" and leaves out the "w" field; callBack gets
     * null on a network error.
     */
    public static void saveFile(File photoFile, String project, SavePhotoCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        String url;
        if (StringUtils.isEmpty(uploadAddress)){
            url = "https://api.files.example/FileHandle/uploadFile";
        }else {
            url = uploadAddress + "/uploadFile";
        }

        String uploadProject = SharedPreferencesHelper.getUploadProjectName();
        String w;
        if (StringUtils.isEmpty(uploadProject)){
            w = "fan" + project;
        }else {
            w = uploadProject + project;
        }

        String key = FileSigner.getAuthKey();

        // Only key and projectName are sent with the file.
        params.put("key", key);
        params.put("projectName",w);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url)
                .params(params)
                .addFile("file", FileUtil.getFileNameFromPath(photoFile.getPath()), photoFile);
        postFormBuilder.build()
                .readTimeOut(80000L)
                .writeTimeOut(80000L)
                .connTimeOut(80000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("上传文件失败");
                        callBack.CallBack(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("上传文件" + response);
                        SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                        callBack.CallBack(savePhotoBean);
                    }
                });
    }

    /**
     * Asks the service to delete the file at the given URL, sent as the "url" form field. No
     * callback exists, so the outcome appears only in the log. No project name is sent.
     */
    public static void delectPhoto(String delectPhoto) {

        Map<String, String> params = new HashMap<>();
        String uploadAddress = SharedPreferencesHelper.getUploadAddress();
        String url;
        if (StringUtils.isEmpty(uploadAddress)){
            url = "https://api.files.example/FileHandle/deleteFile";
        }else {
            url = uploadAddress + "/deleteFile";
        }
        String key = FileSigner.getAuthKey();

        params.put("key", key);
        params.put("url", delectPhoto);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url)
                .params(params);
        postFormBuilder.build()
                .readTimeOut(80000L)
                .writeTimeOut(80000L)
                .connTimeOut(80000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("图片删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("图片删除成功" + response);
                    }
                });
    }
}
