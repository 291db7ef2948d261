// Stand-in for the Play Store's install-referrer service (a program of the device, not rebuilt
// here): it answers with the referrer that it was given. install puts it on the Robolectric device,
// where the real install-referrer library finds it and binds to it.
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

public class PlayStore extends IGetInstallReferrerService.Stub {

    public static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    private final String referrer;

    private PlayStore(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle answer = new Bundle();
        // Only the referrer; the Play Store's answer also carries click and install timestamps.
        answer.putString("install_referrer", referrer);
        return answer;
    }

    public static void install(Application app, String referrer) throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = SERVICE.getPackageName();
        store.setLongVersionCode(80837300);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(store);
        packageManager.addServiceIfNotPresent(SERVICE);
        packageManager.addIntentFilterForService(SERVICE,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new PlayStore(referrer));
    }
}
