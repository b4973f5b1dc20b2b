/*
 * Demo screen that sets a transparent status bar, loads two head-size icons, shows install info
 * followed by the IMEI, and on clicks tries dynamic proxies over Greeter and reads the device ID
 * either directly or through reflection. onCreate must run first, because it assigns every view
 * field and telephonyManager that onClick reads. The proxy cases pair Greeter and GreeterImpl with
 * DemoProxyHandler, which forwards calls, or with DemoNullHandler, which answers null.
 */
package com.tordator.duck.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.DeviceInfo;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * demo，测试内容安放此处
 * 测试在此
 */

public class DemoActivity extends Activity implements View.OnClickListener {
    /**
     * View references and the telephony service are all assigned in onCreate and stay null until
     * it runs.
     */
    TextView tv;
    EditText et;
    ImageView iv_wx;
    ImageView iv_wx2;
    View btn;
    View btn2;
    TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);
        tv = (TextView) findViewById(R.id.tv);
        iv_wx = (ImageView) findViewById(R.id.iv_wx);
        iv_wx2 = (ImageView) findViewById(R.id.iv_wx2);
        btn = findViewById(R.id.btn);
        btn2 = findViewById(R.id.btn2);
        findViewById(R.id.btn).setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        ImageLoader.getInstance().loadIcon("http://avatar.example/head/0", iv_wx, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
        ImageLoader.getInstance().loadIcon("http://static.example/uploads/image.jpg", iv_wx2, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
        // The label is the install info string followed directly by the IMEI, with no separator
        // between them.
        tv.setText("open install info:" + MyApp.installInfo.toString() + DeviceInfo.getImei());
        // Kept in a field so the device-ID click cases can query it without looking the service up
        // again.
        telephonyManager = (TelephonyManager) HostHolder.getHost().getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Builds a proxy over the interfaces GreeterImpl implements, which is Greeter,
                // backed by DemoProxyHandler. greet is not named hello, so the handler forwards it
                // to a new GreeterImpl and "hi,Ace!" is logged.
                DebugLogger.logInfo(((Greeter) Proxy.newProxyInstance(GreeterImpl.class.getClassLoader(),
                        GreeterImpl.class.getInterfaces(),
                        new DemoProxyHandler(this))).greet());
                break;
            case R.id.btn2:
                Class<?> clazz = Proxy.getProxyClass(getClassLoader(), GreeterImpl.class);
                try {
                    Constructor<?> constructor = clazz.getConstructor(InvocationHandler.class);
                    ((GreeterImpl) constructor.newInstance(new DemoNullHandler(this))).greet();
                } catch (Exception e) {
                    // Any reflection failure while building or calling the proxy is printed, and
                    // the click has no other effect.
                    e.printStackTrace();
                }
                break;
            case R.id.iv_wx:
                // Shows the device ID from the cached TelephonyManager in the text view.
                tv.setText(telephonyManager.getDeviceId());
                break;
            case R.id.iv_wx2:
                try {
                    // Reaches the same getDeviceId through reflection. The returned value is not
                    // displayed, and any lookup or invocation failure is only printed.
                    Class clazz1 = Class.forName("android.telephony.TelephonyManager");
                    Method method = clazz1.getDeclaredMethod("getDeviceId");
                    method.invoke(telephonyManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
