/*
 * Lets resource lookups by a name that starts with '@' succeed under Robolectric by removing that
 * character before Robolectric's own lookup runs; it applies only on SDK 34 and above.
 */
package com.zallevio.speedlimits;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Test-side shadow for a gap in the host, not in the app: on Android,
 * Resources.getIdentifier("@drawable/austria", null, pkg) skips the leading '@', while
 * Robolectric's port of that lookup returns 0 for it. This strips the '@' and hands on to
 * Robolectric's own lookup. Registered for every test in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetManagerStripAt extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        // Only one leading '@' is dropped; a name without it passes through unchanged, and the
        // type and package arguments are forwarded as given.
        String plain = name.startsWith("@") ? name.substring(1) : name;
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, plain, defType, defPackage);
    }
}
