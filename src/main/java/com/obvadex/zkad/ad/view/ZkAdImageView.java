/*
 * Shows an image loaded from a URL in an ImageView, with an optional disk cache. setImageURL
 * stores the URL and cache flag, then either loadFromCache decodes the cached file or
 * loadFromNetwork fetches the image with a GET on TaskExecutor. Every decode goes through
 * decodeBitmap, which buffers the stream, reads the image bounds and scales the image down by
 * calculateInSampleSize against the size given by resolveWidth and resolveHeight. Results are
 * posted to the ZkGlobal handler; a failed request shows the "dn_default_bg" drawable instead.
 */
package com.obvadex.zkad.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.text.StringBuilderUtils;
import com.obvadex.zkad.mix.utils.HashUtils;
import com.obvadex.ad.util.TaskExecutor;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("AppCompatCustomView")
public class ZkAdImageView extends ImageView {
    public Context context;

    /**
     * Holds the latest requested URL; posted network results are compared with it so that a
     * slower, older request does not replace a newer image.
     */
    public String imageUrl;

    public boolean cacheEnabled = false;


    public ZkAdImageView(Context context) {
        super(context);
        this.context = context;
    }

    public ZkAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZkAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * With cacheEnable true, the disk copy is tried first and the network is used only if it is
     * missing or its read throws. The background task uses the imageUrl and cacheEnabled values
     * from when it was started.
     */
    public void setImageURL(String imageUrl, final boolean cacheEnable) {
        this.imageUrl = imageUrl;
        this.cacheEnabled = cacheEnable;

        if (cacheEnabled) {
            //如果启用了缓存，先读取缓存，缓存没有再读取网络或其它连接
            loadFromCache();
        } else {
            loadFromNetwork();
        }

    }

    public void loadFromNetwork() {
        // These are snapshots of the fields, so the task works with this request's URL and flag
        // even if setImageURL is called again in the meantime.
        final String requestUrl = imageUrl;
        final boolean requestCache = cacheEnabled;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                HttpURLConnection conn = null;

                try {
                    //访问网络资源使用httpurlconnection  发送http-request 请求
                    URL url = new URL(requestUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Fixed 5-second connect and read timeouts, separate from the shared AdConfig
                    // timeout.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();

                    int responseCode = conn.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Bitmap bitMap;

                        InputStream in = conn.getInputStream();

                        // With caching on, the body is read fully into memory once, so the same
                        // bytes can be both decoded and written to disk without a second request.
                        if (requestCache) {
                            //如果设置了缓存则使用：
                            // decodeFile保存图片/展示图片，如果是数据流 先保存成mem,再通过mem来decode图片（复用流，省得再次发网络请求）
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            try {

                                byte[] buffer = new byte[1024];

                                int len;

                                while ((len = in.read(buffer)) > -1) {
                                    baos.write(buffer, 0, len);
                                }
                                baos.flush();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Rethrowing sends a failed read to the outer catch, which shows
                                // the default image.
                                throw e;
                            }
                            try {
                                bitMap = decodeBitmap(new ByteArrayInputStream(baos.toByteArray()));
                                //保存图片至磁盘
                                saveToFile(new ByteArrayInputStream(baos.toByteArray()), imageNameFor(requestUrl));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                bitMap = decodeBitmap(in);
                            }

                        } else {
                            bitMap = decodeBitmap(in);
                        }

                        final Bitmap loadedBitmap = bitMap;
                        ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the handler thread: if imageUrl has changed since
                                // this task began, the bitmap is dropped.
                                if (TextUtils.equals(requestUrl, imageUrl)) setImageBitmap(loadedBitmap);
                            }
                        });

                        //关闭流
                        in.close();

                    } else {
                        //如果请求失败，执行
                        ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (TextUtils.equals(requestUrl, imageUrl)) setImageResource(DnResUtils.getDrawable("dn_default_bg", context));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        );
                    }
                } catch (Throwable e) {
                    //当执行发生异常时 加载本地图片作为默认图片
                    e.printStackTrace();
                    ZkLogUtils.w("AdImageView:" + e.getMessage());
                    //显示默认资源图片

                    ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (TextUtils.equals(requestUrl, imageUrl)) setImageResource(DnResUtils.getDrawable("dn_default_bg", context));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    );


                } finally {
                    // Disconnect runs on every path, including after the error posts.
                    if (conn != null) conn.disconnect();
                }

            }
        };
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * 保存文件
     */
    public void saveToFile(InputStream is) {
        // This public form names the file from the current imageUrl field.
        saveToFile(is, getImageName());
    }

    private void saveToFile(InputStream is, String imageName) {
        FileOutputStream fos = null;
        try {   //路径+文件名
            // Creates the cache folder on first use; an existing file with the same name is
            // overwritten by the FileOutputStream below.
            File file = new File(ZkGlobal.getInstance().path);
            if (!file.exists()) {

                file.mkdirs();//创建
            }

            File picF = new File(ZkGlobal.getInstance().path, imageName);
            fos = new FileOutputStream(picF);

            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            ZkLogUtils.d(true, "图片缓存成功");
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure is logged and swallowed, so callers are not told whether the save
            // worked.
            ZkLogUtils.d(true, "图片缓存失败");
        } finally {
            if (fos != null) {
                try {
                    fos.close();//关闭写文件流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩加载图片（主要适用于网络资源图片的压缩）
     */
    public Bitmap decodeBitmap(InputStream is) {
        //将来源流先写入字节数组，再从字节数组解码图片
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // The source is read fully into memory because it is decoded twice, once for bounds and
        // once for pixels, and the stream cannot be rewound; a read error keeps whatever bytes
        // arrived.
        try {

            byte[] buffer = new byte[1024];

            int len;

            while ((len = is.read(buffer)) > -1) {
                bo.write(buffer, 0, len);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                bo.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // bitmap 设置属性
        BitmapFactory.Options opts = new BitmapFactory.Options();

        //为true时只读取网络图片的头部分信息，不读取实体（降低图片文件加载到bitmap上的时间，提高性能）
        opts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel data is
        // allocated.
        BitmapFactory.decodeStream(new ByteArrayInputStream(bo.toByteArray()), null, opts);

        //计算图片缩放比例，主要是计算合适的sampeSize值
        opts.inSampleSize = calculateInSampleSize(opts);
        // Turned off so that the second decode returns the pixels, reduced by the sample size.
        opts.inJustDecodeBounds = false;

        //根据计算的压缩比例来加载图片
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bo.toByteArray()), null, opts);
    }

    public void loadFromCache() {

        // The cache name is the hash of the current imageUrl plus ".png". The file is read and
        // decoded on the calling thread, and only setImageBitmap is posted to the handler.
        File file = new File(ZkGlobal.getInstance().path, getImageName());
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                ZkLogUtils.d(true, "使用直客自定义View 缓存图片 start");
                fis = new FileInputStream(file);
                final Bitmap image = decodeBitmap(fis);
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(image);
                    }
                });
                ZkLogUtils.d(true, "使用直客自定义View 缓存图片 end");
            } catch (Throwable e) {
                // A read or decode that throws falls back to a network load with the same URL and
                // cache flag.
                e.printStackTrace();
                ZkLogUtils.d("Throwable user network iv");
                //access network
                this.loadFromNetwork();
            }


        } else {
            ZkLogUtils.d(true, "user network iv");
            //缓存=null
            this.loadFromNetwork();
        }

    }

    /**
     * 计算图片采样比例的性能算法
     */
    public int calculateInSampleSize(BitmapFactory.Options opts) {

        // Stays 1 when the image already fits, so the image is decoded at full size.
        int inSampleSize = 1;
        int reqWidth=0;
        int reqHeight=0;

        try {
            // The requested sizes stay 0 if resolving throws; the loop below then keeps doubling
            // until the halved dimensions divide down to 0.
            reqWidth = resolveWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            reqHeight = resolveHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }

       //原始图片的尺寸
        int realWidth = opts.outWidth;
        ZkLogUtils.d(true, StringBuilderUtils.newBuilder("网络图片的真是宽度：").append(String.valueOf(realWidth)).toString());
        int realHeight = opts.outHeight;
        ZkLogUtils.d(true, StringBuilderUtils.newBuilder("网络图片的真是高度：").append(String.valueOf(realHeight)).toString());

        // Halving first stops the loop one step earlier. For example, a 2000x1000 image for a
        // 500x400 view gives halves of 1000 and 500; at 1, 1000 > 500, so the value doubles to 2.
        // There 500 and 250 no longer exceed the request, so 2 is returned and the image decodes
        // at 1000x500.
        final int halfHeight = realHeight / 2;
        final int halfWidth = realWidth / 2;
        // 取2的次方，直到 halfWidth 与 halfHeight 除以该值后都不大于 reqWidth 与 reqHeight
        while ((halfWidth / inSampleSize) > reqWidth
                || (halfHeight / inSampleSize) > reqHeight) {
            // Only powers of two are produced.
            inSampleSize *= 2;
        }
        ZkLogUtils.d(true, "inSampleSize values: " + inSampleSize);

        return inSampleSize;
    }

    //依次使用控件宽度、布局参数宽度，都无效时使用屏幕宽度
    public int resolveWidth() {
        //获取控件宽
        int imgRequiredWidth = 0;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // getWidth is 0 before layout, so the layout params width is tried next; MATCH_PARENT and
        // WRAP_CONTENT are negative and fall through to the screen width.
        imgRequiredWidth = getWidth();

        if (imgRequiredWidth <= 0 && lp != null) {
            imgRequiredWidth = lp.width;
            ZkLogUtils.d(true, StringBuilderUtils.newBuilder("图片真实宽度：").append(String.valueOf(imgRequiredWidth)).toString());
        }
        if (imgRequiredWidth <= 0) {
            imgRequiredWidth = dm.widthPixels;
            ZkLogUtils.d(true, StringBuilderUtils.newBuilder("图片真实宽度（屏幕）：").append(String.valueOf(imgRequiredWidth)).toString());
        }

        ZkLogUtils.d(true, StringBuilderUtils.newBuilder("图片最终的真实宽度：").append(String.valueOf(imgRequiredWidth)).toString());

        return imgRequiredWidth;

    }

    public int resolveHeight() {
        //获取控件高
        int imgRequiredHeight = 0;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = getLayoutParams();

        try {
            // Uses the same fallback chain as resolveWidth: measured height, then a positive
            // layout height, then the screen height.
            imgRequiredHeight = getHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (imgRequiredHeight <= 0 && lp != null) {
            imgRequiredHeight = lp.height;
            ZkLogUtils.d(true, StringBuilderUtils.newBuilder("图片真实高度：").append(String.valueOf(imgRequiredHeight)).toString());
        }
        if (imgRequiredHeight <= 0) {
            imgRequiredHeight = dm.heightPixels;
            ZkLogUtils.d(true, StringBuilderUtils.newBuilder("图片真实高度（屏幕）：").append(String.valueOf(imgRequiredHeight)).toString());
        }

        ZkLogUtils.d(true, StringBuilderUtils.newBuilder("图片最终的真实高度：").append(String.valueOf(imgRequiredHeight)).toString());

        return imgRequiredHeight;

    }

    public String getImageName() {
        return imageNameFor(imageUrl);
    }

    private String imageNameFor(String url) {
        // The save in loadFromNetwork and the lookup in loadFromCache both get their names here,
        // from the URL passed in.
        return HashUtils.hash(url) + ".png";
    }


}
