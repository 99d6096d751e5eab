/*
 * Checks the manifest and the service together. Exactly one service of this package must answer
 * the authenticator action, it must be AuthenticatorService, and its metadata must point at an
 * account-authenticator xml that uses the app's account type string. The test then checks that
 * onBind returns a binder only for that action.
 */
package com.jalnovia.cm10085;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import com.jalnovia.cm10085.account.AuthenticatorService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Saved accounts (job 8): the authenticator service answers the system's account action with its xml. */
public class AccountServiceTest extends AppTest {

    @Test
    public void authenticatorServiceIsRegisteredAndBinds() throws Exception {
        Intent action = new Intent("android.accounts.AccountAuthenticator").setPackage(App.instance.getPackageName());
        List<ResolveInfo> found = App.instance.getPackageManager().queryIntentServices(action, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(AuthenticatorService.class.getName(), found.get(0).serviceInfo.name);
        int xml = found.get(0).serviceInfo.metaData.getInt("android.accounts.AccountAuthenticator");
        XmlResourceParser parser = App.instance.getResources().getXml(xml);
        // Skips the document start and any other events up to the first start tag, which is the
        // xml's root element.
        while (parser.next() != XmlResourceParser.START_TAG) { }
        assertEquals("account-authenticator", parser.getName());
        // This gives the resource id, or 0 when the attribute is missing or not a reference, so a
        // literal type string fails the test.
        assertEquals(R.string.auth_account_type,
                parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "accountType", 0));

        AuthenticatorService service = Robolectric.buildService(AuthenticatorService.class).create().get();
        assertNotNull(service.onBind(action));
        assertNull(service.onBind(new Intent("other")));
    }
}
