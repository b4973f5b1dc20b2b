// Stand-in for the ciba common/http SDK (not served on Maven Central): boots with the app context and offers working helper functions (md5, dates, machine id, SharedPreferences storage).
package com.ciba.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;

import com.ciba.common.iinterface.IADData;
import com.ciba.common.iinterface.IExtFunction;
import com.ciba.common.iinterface.OnGetMachineCallback;
import com.ciba.common.model.COperationData;
import com.ciba.common.model.DgCo;
import com.ciba.http.listener.HttpListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class CommonClient {
    private static final CommonClient INSTANCE = new CommonClient();
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private Context context;
    private DgCo dgCo = new DgCo();
    private boolean initialized;
    private final IExtFunction functions = new Functions();

    public static CommonClient getInstance() {
        return INSTANCE;
    }

    public void boot(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public void setDgCo(DgCo co) {
        if (co != null) {
            dgCo = co;
        }
    }

    public void initCommon() {
        initialized = true;
    }

    /** Reading the installed-app list is a no-op here: nothing is collected. */
    public void installListRead() {
    }

    public IExtFunction getExtFunction() {
        return functions;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("ciba_common", Context.MODE_PRIVATE);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private final class Functions implements IExtFunction {
        @Override
        public void uploadOpertionData(String operation, String params) {
        }

        @Override
        public void uploadOpertionData(COperationData operationData) {
        }

        @Override
        public void post(String url, Map params, HttpListener listener) {
            new com.ciba.http.client.AsyncHttpClient().post(url, params, listener);
        }

        @Override
        public void postJson(String action, long order, String url, Map params, boolean comp, HttpListener listener) {
            post(url, params, listener);
        }

        @Override
        public String getUid() {
            return String.valueOf(getMachineId());
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getCommonVersion() {
            return "1.0";
        }

        @Override
        public String getFileMd5(File file) {
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    md.update(buf, 0, n);
                }
                return hex(md.digest());
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void getMachineId(OnGetMachineCallback callback) {
        }

        /** A random id made once and kept in SharedPreferences. */
        @Override
        public long getMachineId() {
            SharedPreferences sp = prefs();
            if (sp == null) {
                return 0L;
            }
            long id = sp.getLong("machine_id", 0L);
            if (id == 0L) {
                id = Math.abs(new Random().nextLong() % 1000000000000L) + 1;
                sp.edit().putLong("machine_id", id).apply();
            }
            return id;
        }

        @Override
        public void motionEventRecord(String id, MotionEvent event) {
        }

        @Override
        public void motionOnDestroy() {
        }

        @Override
        public long dateFormat(String date) {
            try {
                return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date).getTime();
            } catch (Exception e) {
                return 0L;
            }
        }

        @Override
        public String dateFormat(long time) {
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(time);
        }

        @Override
        public String file2Base64(File file) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int off = 0;
                for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                    off += n;
                }
                return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void innerLog(String log) {
            Log.d("ciba", log);
        }

        @Override
        public void postUid() {
        }

        @Override
        public IADData getADData() {
            return null;
        }

        @Override
        public String getMD5(String input) {
            return md5(input);
        }

        @Override
        public String md5(String input) {
            if (input == null) {
                return "";
            }
            try {
                return hex(MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public Object getSp(String key, Class clazz) {
            SharedPreferences sp = prefs();
            if (sp == null || !sp.contains(key)) {
                return null;
            }
            Object value = sp.getAll().get(key);
            return clazz == null || clazz.isInstance(value) ? value : null;
        }

        @Override
        public void putSp(String key, Object value) {
            SharedPreferences sp = prefs();
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor e = sp.edit();
            if (value == null) {
                e.remove(key);
            } else if (value instanceof Integer) {
                e.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                e.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                e.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                e.putFloat(key, (Float) value);
            } else {
                e.putString(key, String.valueOf(value));
            }
            e.apply();
        }
    }
}
