/*
 * Application class that builds the app-wide dependency component, injects its own DataRepository,
 * and then starts the third-party services the rest of the app uses: object storage, crash
 * reporting, toasts, video playback, bug tracking, the X5 web core, Baidu maps and the Youku
 * player. The component is built on the first getAppComponent call and cached in mAppComponent, so
 * later callers share one graph. Other code reaches the repository and the storage client through
 * the static get(Context), which casts the application context to this class.
 */
package com.valdevik.fishmannew.dagger;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSClient;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.dagger.component.ApplicationComponent;
import com.valdevik.fishmannew.dagger.component.DaggerApplicationComponent;
import com.valdevik.fishmannew.dagger.module.ApplicationModule;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.fishmannew.module.main.video.VideoPlayManager;
import com.valdevik.library.BaseApplication;
import com.baidu.mapapi.SDKInitializer;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.youku.cloud.player.YoukuPlayerConfig;

import javax.inject.Inject;

public class DaggerApplication extends BaseApplication {
    /**
     * Null until the first getAppComponent call, and never reset after it is built.
     */
    private ApplicationComponent mAppComponent;
    /**
     * Assigned only by initOSS during onCreate, so getOSSClient returns null before that.
     */
    private OSSClient ossClient;
    /**
     * Package-private so the members injector in this package can assign it. It stays null until
     * onCreate runs injection.
     */
    @Inject
    DataRepository dataRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection comes first, so dataRepository is set before any later init step runs. This
        // call is normally also what builds the component.
        getAppComponent().inject(this);
        this.initOSS();
        /*初始化bugly*/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        /*初始化ToastUtil*/
        ToastUtil.initialize(this);
        /*初始化 VideoPlayManager*/
        VideoPlayManager.init(this);
        /*初始化bugtags*/
        initBugTags();
        /*接入腾讯x5*/
        initX5();
        /*接入百度地图*/
        initBaiduMap();
        //接入优酷
        initYouku();
    }

    private void initYouku() {
        /**
         * 设置优酷分配的AppKey和AppSecret
         */
        YoukuPlayerConfig.setLog(true);//对开发者开放日志
        YoukuPlayerConfig.setClientIdAndSecret("YOUR_YOUKU_CLIENT_ID","YOUR_YOUKU_CLIENT_SECRET");
        YoukuPlayerConfig.onInitial(this);
    }

    /*接入百度*/
    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
    }

    private void initBugTags() {
        // Every tracking option is switched on. Async start is off, so Bugtags.start completes
        // before onCreate continues, and no start or remote-config callbacks are given.
        BugtagsOptions options = new BugtagsOptions.Builder().
                trackingLocation(true).//是否获取位置
                trackingCrashLog(true).//是否收集crash
                trackingConsoleLog(true).//是否收集console log
                trackingUserSteps(true).//是否收集用户操作步骤
                crashWithScreenshot(true).//是否收集截图
                trackingAnr(true).//是否收集ANR
                trackingBackgroundCrash(true).//是否收集后台crash
                versionName("1.0.3").//设置版本名称
                versionCode(3).//设置版本号
                trackingNetworkURLFilter("(.*)").//设置自定义网络请求跟踪的 URL 的匹配规则
                enableUserSignIn(true).//开启用户登录信息
                startAsync(false).//是否异步启动
                startCallback(null).//异步启动回调
                remoteConfigDataMode(0).//远程配置数据模式
                remoteConfigCallback(null).//远程配置结果回调
                enableCapturePlus(false).//是否启用 CapturePlus 闪屏
                build();
        // 0: no invocation event
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0, options);

    }

    private void initX5() {
        TbsDownloader.needDownload(getApplicationContext(), false);
        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.i("---->", "onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The listener is registered before initX5Environment is called, so download, install and
        // progress events from that init are logged under the "---->" tag.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.i("---->", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.i("---->", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.i("---->", "onDownloadProgress:"+i);
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initOSS() {
        // The endpoint URL passes through FishManUtils.toServer before the client is built. The
        // result is kept in ossClient for getOSSClient.
        ossClient = OSSUtils.initOSSClient(this, "YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET",
                FishManUtils.toServer("https://oss-cn-shanghai.aliyuncs.com"));
    }

    public ApplicationComponent getAppComponent() {

        // On the first call this builds the component with an ApplicationModule bound to this
        // application. Every later call returns the cached instance.
        if (mAppComponent == null) {
            mAppComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this)).build();
        }
        return mAppComponent;
    }

    /**
     * To obtain the data layer center
     *
     * @return DataRepository
     */
    public DataRepository getDataRepository() {
        // Returns null if read before onCreate has injected it.
        return dataRepository;
    }

    public OSSClient getOSSClient() {
        return ossClient;
    }

    /**
     * To obtain the application instance
     *
     * @return DaggerApplication
     */
    public static DaggerApplication get(Context context) {
        // Works from any Context because it goes through getApplicationContext. It throws
        // ClassCastException if the app's application class is not a DaggerApplication.
        return (DaggerApplication) context.getApplicationContext();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
}
