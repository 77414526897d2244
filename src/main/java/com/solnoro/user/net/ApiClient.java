/*
 * Sends form-encoded POST and plain GET requests with up to three attempts, and hands the reply
 * text to BaseBean parsers. Each typed helper resolves an entity class by simple name in the
 * entity package. _post and _get both check the application's network state first, and both
 * rewrite the target through host(). Only _post shares the application-wide cookie store: it loads
 * the store before each request and saves it back after a successful one. SendImg builds a
 * multipart upload and makes a single attempt, with no network check and no cookies.
 */
package com.solnoro.user.net;

import android.util.Log;

import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.BaseBean;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ApiClient {

    /**
     * Builds "&k1=v1&k2=v2" in the map's own iteration order, with a leading ampersand and no URL
     * encoding. An empty map gives "", and a null map throws NullPointerException.
     */
    public static String ForMap(Map<String, String> map) {
        StringBuilder strB = new StringBuilder();
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            strB.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        return strB.toString();
    }

    /**
     * @title post
     * @param url
     * @param params
     * @param encoding
     * @return
     * @throws AppException
     * @description post方法
     */
    public static String _post(String url, Map<String, String> params,
            String encoding) throws AppException {
        Log.i("POST", url);
        String responseBody = "";
        int time = 0;

        // With no network, the call fails at once and no attempt or sleep happens.
        if (!BaseApplication.mApplication.isNetworkConnected()) {
            ConnectException e = new ConnectException();
            throw AppException.e(e);
        }

        HttpPost httppost = null;

        // There are three attempts with RETRY_TIME at 3. A failure sets time to 1 and sleeps 1 s,
        // a second failure sets it to 2 and sleeps 1 s, and a third sets it to 3 and throws. A
        // success breaks out with the body.
        do {
            try {
                httppost = new HttpPost(host(url));
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                // A null or empty params map still sends an empty form body.
                if (params != null && params.size() > 0) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        nvps.add(new BasicNameValuePair(entry.getKey(), entry
                                .getValue()));
                    }
                }

                httppost.setEntity(new UrlEncodedFormEntity(nvps, encoding));

                final BasicHttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
                HttpConnectionParams.setSoTimeout(httpParameters, 30000);
                HttpClient httpclient = new DefaultHttpClient(httpParameters);
                // Any saved cookie store is reused, so the session from earlier calls goes along
                // with this request.
                if (BaseApplication.mApplication.getCookie() != null) {
                    ((AbstractHttpClient) httpclient)
                            .setCookieStore(BaseApplication.mApplication
                                    .getCookie());
                }
                HttpResponse response = httpclient.execute(httppost);
                int code = response.getStatusLine().getStatusCode();
                // A non-200 status is thrown from inside the try, but only the
                // ConnectTimeoutException and IOException catches retry.
                if (code != HttpStatus.SC_OK) {
                    throw AppException.http(code);
                }
                InputStream is = response.getEntity().getContent();
                StringBuilder builder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(is, encoding));
                // Lines are joined without their line breaks, so a multi-line body becomes one
                // string.
                for (String s = bufferedReader.readLine(); s != null; s = bufferedReader
                        .readLine()) {
                    builder.append(s);
                }
                responseBody = builder.toString();
                CookieStore cookies = ((AbstractHttpClient) httpclient)
                        .getCookieStore();
                // The store is saved only after a full successful read, so later calls see any
                // cookies the server set.
                BaseApplication.mApplication.setCookie(cookies);
                break;
            } catch (ConnectTimeoutException e) {
                // ConnectTimeoutException is an IOException, so this clause must come first. Both
                // branches behave the same.
                if (++time < ApiClient.RETRY_TIME) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    e.printStackTrace();
                    throw AppException.e(e);
                }
            } catch (IOException e) {
                if (++time < ApiClient.RETRY_TIME) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    e.printStackTrace();
                    throw AppException.e(e);
                }
            } finally {
                // 释放连接
                if (httppost != null) {
                    // This runs on success too, after the body has been read, and releases the
                    // connection each attempt.
                    httppost.abort();
                }
            }
        } while (time < ApiClient.RETRY_TIME);
        // Reaching here without a break is not possible, because the last failed attempt throws.
        // The returned body is the successful one.
        Log.d("responseBody", responseBody);
        return responseBody;
    }


    /**
     * get请求URL
     * @param url
     * @param encode
     * @throws AppException
     */
    public String _get(String url, String encode) throws AppException {
        // An empty URL returns "" with no network check and no request.
        if (!StringUtils.isEmpty(url)) {
            Log.i("GET", url);
        }
        else {
            return "";
        }

        if (!BaseApplication.mApplication.isNetworkConnected()) {
            ConnectException e = new ConnectException();
            throw AppException.e(e);
        }
        Log.i("GET", url);

        HttpGet httpGet = null;
        String responseBody = "";
        int time = 0;
        do {
            try {
                httpGet = new HttpGet(host(url));
                // Unlike _post, this uses a fresh client with no cookie store and no explicit
                // timeouts.
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpStatus.SC_OK) {
                    throw AppException.http(statusCode);
                }
                HttpEntity httpEntity = response.getEntity();
                InputStream httpStream = httpEntity.getContent();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(httpStream, encode));
                // The body is reset on each attempt, so text read before a failure is never joined
                // to the next attempt's text.
                responseBody = "";
                String line = null;
                while ((line = reader.readLine()) != null) {
                    responseBody += line;
                }
                httpStream.close();
                break;
            } catch (Exception e) {
                if (++time < ApiClient.RETRY_TIME) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    e.printStackTrace();
                    throw AppException.e(e);
                }
            } finally {
                // 释放连接
                if (httpGet != null) {
                    httpGet.abort();
                }
            }
        } while (time < ApiClient.RETRY_TIME);
        // Empty pre tag pairs are removed from the whole body before it is returned.
        responseBody = responseBody.replace("<pre></pre>", "");
        Log.d("responseBody", responseBody);
        return responseBody;
    }

    /**
     * post请求，UTF-8编码
     * @param Url
     * @param params
     * @return
     * @throws AppException
     */
    public String Post(String Url, Map<String, String> params)
            throws AppException {
        return _post(Url, params, UTF_8);
    }

    /**
     * get请求URL，UTF-8编码
     * @param url
     * @throws AppException
     */
    public String _get(String url) throws AppException {
        return _get(url, UTF_8);
    }

    /**
     * 通用post
     * @param Url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object CommonPost(String Url, Map<String, String> map,
            String ClassName) throws AppException {
        Result baseBean;
        try {
            // Java evaluates arguments left to right, so the POST completes before Class.forName.
            // An unknown class name still costs a full request and then yields null.
            baseBean = BaseBean.parseList(Post(Url, map), Class
                    .forName("com.solnoro.user.entity." + ClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 发送消息结果解析
     * @param url
     * @param map
     * @param className
     * @return
     * @throws AppException
     */
    public Object ParseSendMsg(String url, Map<String, String> map,
            String className) throws AppException {
        Result baseBean;
        try {
            baseBean = BaseBean.ParsSendMsg(Post(url, map), Class
                    .forName("com.solnoro.user.entity." + className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 后益后列表解析
     * @param Url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object CommonPostHouYiHou(String Url, Map<String, String> map,
            String ClassName) throws AppException {
        Result baseBean;
        try {
            baseBean = BaseBean.parseHouyihouList(Post(Url, map), Class
                    .forName("com.solnoro.user.entity." + ClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 通用全解析
     * @param url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object CommentParseBean(String url, Map<String, String> map,
            String ClassName) throws AppException {
        Result baseBean;
        try {
            baseBean = BaseBean.ParseCommentBean(Post(url, map), Class
                    .forName("com.solnoro.user.entity." + ClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 通用Bean全解析
     * @param Url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object CommonPostBean(String Url, Map<String, String> map,
            String ClassName) throws AppException {
        Result baseBean;
        try {
            // This does the same as CommentParseBean and goes through the same parser.
            baseBean = BaseBean.ParseCommentBean(Post(Url, map), Class
                    .forName("com.solnoro.user.entity." + ClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 个人中心解析
     * @param Url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object CommonPostUserCenter(String Url, Map<String, String> map,
            String ClassName) throws AppException {
        Result baseBean;
        try {
            baseBean = BaseBean.ParseCommentUserCenter(Post(Url, map), Class
                    .forName("com.solnoro.user.entity." + ClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 通用MailList解析
     * @param Url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object CommonPostMailList(String Url, Map<String, String> map,
            String ClassName) throws AppException {
        Result baseBean;
        try {
            baseBean = BaseBean.parseMailList(Post(Url, map), Class
                    .forName("com.solnoro.user.entity." + ClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 团队列表解析
     * @param Url
     * @param map
     * @return
     * @throws AppException
     */
    public Object CommonPostTeam(String Url, Map<String, String> map)
            throws AppException {
        Result baseBean = null;
        try {
            // Any Exception from the request or the parse is logged and swallowed here, so callers
            // see null instead of a thrown AppException.
            baseBean = BaseBean.ParseCommentTeam(Post(Url, map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseBean;
    }

    /**
     * 个人团队列表解析
     * @param Url
     * @param map
     * @return
     * @throws AppException
     */
    public Object CommonPostPersonalTeam(String Url, Map<String, String> map)
            throws AppException {
        Result baseBean = null;
        try {
            baseBean = BaseBean.ParseCommentPersonalTeam(Post(Url, map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseBean;
    }

    /**
     * 用户详情解析
     * @param url
     * @param map
     * @param ClassName
     * @return
     * @throws AppException
     */
    public Object MyCommonObject(String url, Map<String, String> map,
            String ClassName) throws AppException {

        // The ClassName argument is ignored; the reply is always parsed as a Result of UserEntity.
        Result<UserEntity> user = null;
        try {
            user = BaseBean.parserExperienceDeatil(Post(url, map));
        } catch (Exception e) {
            user = null;
            e.printStackTrace();
        }

        return user;

    }

    /**
     * 通用get
     * @param url
     * @param className
     * @return
     * @throws AppException
     */
    public Object CommonGet(String url, String className) throws AppException {
        Result baseBean;
        try {
            // This uses the UTF-8 GET, so it gets the same retry and the same pre-tag stripping.
            baseBean = BaseBean.parseList(_get(url), Class
                    .forName("com.solnoro.user.entity." + className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            baseBean = null;
        }
        return baseBean;
    }

    /**
     * 上传文件
     * @param url
     * @param params
     * @param file
     * @param fileKey
     * @return
     * @throws ClientProtocolException
     * @throws IOException
     * @throws AppException
     */
    public Object SendImg(String url, Object params, Object file, String fileKey)
            throws ClientProtocolException, IOException, AppException {
        HttpPost httpPost = new HttpPost(host(url));
        MultipartEntity mpEntity = new MultipartEntity();
        // A missing or absent file is skipped without error, and the request is sent with only the
        // string parts.
        if (file != null) {
            if (((File) file).exists()) {
                FileBody fileBody = new FileBody((File) file);
                mpEntity.addPart(fileKey, fileBody);
                Log.i("img", fileBody.toString());
            }
        }
        // params must be a HashMap or a ClassCastException is thrown. A null value in it throws
        // NullPointerException at toString.
        for (String key : ((HashMap<String, String>) params).keySet()) {
            StringBody body = new StringBody(((HashMap<String, String>) params)
                    .get(key).toString(), Charset.forName("UTF-8"));
            mpEntity.addPart(key, body);
            Log.i("map", body.toString());
        }
        httpPost.setEntity(mpEntity);

        HttpClient httpClient = new DefaultHttpClient();
        // Both timeouts are set to 30000 ms, the same as _post. No retry wraps this request, so
        // one failure propagates straight to the caller.
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
        httpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, 30000);
        HttpResponse httpResp = httpClient.execute(httpPost);
        int code = httpResp.getStatusLine().getStatusCode();
        if (code != HttpStatus.SC_OK) {
            throw AppException.http(code);
        }
        String json = EntityUtils.toString(httpResp.getEntity(), UTF_8);
        Log.e("Result", json);
        Log.v("Url_SendImg", url);
        return BaseBean.parseBaseBean(json);

    }

    /**
     * With the system property app.host set (e.g. http://127.0.0.1:8089), a request goes there
     * in place of the literal's scheme, host and port; unset, it goes where the literal says.
     */
    static String host(String url) {
        String host = System.getProperty("app.host");
        // The pattern replaces only the leading scheme and authority, and keeps the path and
        // query. Because the property is used as a regex replacement, a $ or \ in it is read as a
        // group reference or an escape.
        return host == null ? url : url.replaceFirst("^[A-Za-z]+://[^/]+", host);
    }
    public static final String UTF_8 = "UTF-8";
    public final String GB2312 = "GB2312";
    final int TIMEOUT_CONNECTION = 20000;							// 连接超时时间
    final int TIMEOUT_SOCKET = 20000; 								// 回应超时时间
    /**
     * This is the total number of attempts, not extra retries after the first: three requests at
     * most.
     */
    static final int RETRY_TIME = 3;								// 失败重试次数
}
