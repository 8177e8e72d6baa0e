/*
 * A Volley request that sends a form-parameter map and hands the response body back as a string.
 * Volley calls getParams to build the body, calls parseNetworkResponse on its worker thread to
 * decode the bytes, and calls deliverResponse to pass the text to the listener. The second
 * constructor first reads image files, encodes them and adds the result to the map under "files"
 * before the request is queued.
 */
package ServerCalls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class Apicall extends Request<String> {
    private Response.Listener<String> listener;
    private Map<String, String> params;

    public Apicall(int method, String url, Map<String, String> params, Response.Listener<String> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    /**
     * getBase64 runs on the calling thread, so the file reads and compression finish before the
     * request exists. filepath must not be null, and params must be mutable because "files" is put
     * into the caller's own map. getBase64 never returns null, so "files" is set even to an empty
     * string when no file was found.
     */
    public Apicall(int method, String url, Map<String, String> params, Response.Listener<String> reponseListener, Response.ErrorListener errorListener, String filepath) {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
        String Basefile = getBase64(filepath);
        if (Basefile != null) {
            this.params.put("files", Basefile);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }


    public void RemoveListner() {
        if (this.listener != null)
            this.listener = null;
    }

    // Encodes each comma-separated image path as JPEG Base64, joined by commas
    private String getBase64(String path) {
        String encoded = "";
        String[] arr = path.split(",");
        for (int i = 0; i < arr.length; i++) {
            try {
                File file = new File(arr[i]);
                if (file.exists()) {
                    // Integer division: 1,025,000 bytes gives 1000, so the image keeps full size
                    // at quality 100, while 2,048,000 bytes gives 2000, so it is decoded at half
                    // width and height and compressed at quality 50.
                    long sizeKb = file.length() / 1024;
                    BitmapFactory.Options bo = new BitmapFactory.Options();
                    if (sizeKb > 1000)
                        bo.inSampleSize = 2;
                    else
                        bo.inSampleSize = 1;

                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), bo);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (sizeKb > 1000)
                        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    else
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64 output holds no commas, so the comma separator lets the receiver
                    // split the images apart. Missing files and files that fail to decode are
                    // skipped, so there can be fewer images than paths.
                    if (encoded.isEmpty())
                        encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    else
                        encoded += "," + Base64.encodeToString(imageBytes, Base64.DEFAULT);
                } else {
                    Log.d("filepath", "false");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ex) {
            }
        }
        if (encoded != null) {
            String[] check = encoded.split(",");
            Log.d("filebasesize", String.valueOf(check.length));
        }
        return encoded;
    }

}
