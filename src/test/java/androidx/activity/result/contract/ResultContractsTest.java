/*
 * Robolectric tests that drive the permission and start-for-result contracts through the base
 * ActivityResultContract type, so the Object-taking overrides and their casts are exercised.
 * Permission grants come from the Robolectric application shadow. Result intents are built by hand
 * with the extra names the contract reads.
 */
package androidx.activity.result.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The result contracts, used as a caller does through ActivityResultContract. */
@RunWith(RobolectricTestRunner.class)
public class ResultContractsTest {

    /**
     * Extra keys copied from RequestMultiplePermissions. They must match its strings exactly, or
     * the hand-built intents are read as missing data.
     */
    private static final String PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private static final String GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Declared as the base type so every call goes through the bridge overrides.
     */
    private final ActivityResultContract permissions = new RequestMultiplePermissions();

    @Test
    public void permissionRequestIntentCarriesThePermissions() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        Intent intent = permissions.createIntent(app, asked);

        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        assertEquals(Arrays.asList(asked), Arrays.asList(intent.getStringArrayExtra(PERMISSIONS)));
    }

    @Test
    public void answersEarlyOnlyWhenEveryPermissionIsGranted() {
        // Only these two are granted; READ_CONTACTS stays ungranted for the null case below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Map<?, ?> granted = (Map<?, ?>) permissions.getSynchronousResult(app,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}).getValue();
        // Key order follows the request order because the early result is built in a
        // LinkedHashMap.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                new ArrayList<>(granted.keySet()));
        assertEquals(Arrays.asList(true, true), new ArrayList<>(granted.values()));

        // One ungranted permission is enough to get null, meaning the request activity would be
        // started.
        assertNull(permissions.getSynchronousResult(app, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS}));
        // An empty request is answered with an empty map, without checking any permission.
        assertEquals(Collections.emptyMap(), permissions.getSynchronousResult(app, new String[0]).getValue());
    }

    @Test
    public void okResultGivesEachPermissionItsGrantInOrder() {
        Intent data = new Intent()
                .putExtra(PERMISSIONS, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS})
                .putExtra(GRANT_RESULTS, new int[] {-1, 0});

        Map<?, ?> result = (Map<?, ?>) permissions.parseResult(Activity.RESULT_OK, data);

        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS),
                new ArrayList<>(result.keySet()));
        assertEquals(Arrays.asList(false, true), new ArrayList<>(result.values()));
    }

    @Test
    public void cancelOrMissingDataGivesAnEmptyResult() {
        Intent data = new Intent()
                .putExtra(PERMISSIONS, new String[] {Manifest.permission.CAMERA})
                .putExtra(GRANT_RESULTS, new int[] {0});

        // A cancel code gives an empty map even though the data is complete.
        assertEquals(Collections.emptyMap(), permissions.parseResult(Activity.RESULT_CANCELED, data));
        assertEquals(Collections.emptyMap(), permissions.parseResult(Activity.RESULT_OK, null));
        // With the grant results removed, the names alone are not enough, so RESULT_OK still
        // yields an empty map.
        data.removeExtra(GRANT_RESULTS);
        assertEquals(Collections.emptyMap(), permissions.parseResult(Activity.RESULT_OK, data));
    }

    @Test
    public void startForResultStartsTheCallersIntentAndHandsBackAnActivityResult() {
        ActivityResultContract forResult = new StartActivityForResult();
        Intent intent = new Intent(Intent.ACTION_PICK);

        // assertSame shows that the caller's own intent object is returned.
        assertSame(intent, forResult.createIntent(app, intent));
        // The base null is kept, so this contract always starts the activity.
        assertNull(forResult.getSynchronousResult(app, intent));
        assertTrue(forResult.parseResult(Activity.RESULT_OK, new Intent()) instanceof ActivityResult);
    }
}
