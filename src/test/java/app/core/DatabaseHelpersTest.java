/*
 * Robolectric tests of SampleDatabaseHelper and FinalDatabaseHelper. prepareDatabase copies a
 * bundled asset to the app's database path, and the getters read text by serial number from that
 * copy. The tests check that the copy matches byte for byte and that an existing copy is not
 * overwritten. They also check that a failed copy throws an Error and leaves no file, and that a
 * missing row reads as an empty string.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The database helpers: the asset is copied once to the database path, and rows are read by serial number. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void assetIsCopiedOnceToTheDatabasePath() throws Exception {
        SampleDatabaseHelper first = new SampleDatabaseHelper(context);
        first.prepareDatabase();
        first.close();
        File copy = context.getDatabasePath("sampleData4.db");
        try (InputStream asset = context.getAssets().open("sampleData4.db")) {
            // The copy must equal the asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        // Changing row 1 directly in the copy makes a second copy detectable. If prepareDatabase
        // copied again, getWord(1) would return the asset's text instead of "changed".
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update sampleData set wordStr = ? where serialNo = 1", new Object[]{"changed"});
        db.close();

        SampleDatabaseHelper second = new SampleDatabaseHelper(context);
        second.prepareDatabase();
        assertEquals("changed", second.getWord(1));
    }

    @Test
    public void failedCopyIsReportedAndLeavesNoFileSoTheNextStartCopiesAgain() throws Exception {
        // Assets without the database: opening the asset fails during the copy.
        Context noAsset = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        try {
            new FinalDatabaseHelper(noAsset).prepareDatabase();
            fail("failed copy reported as success");
        } catch (Error expected) {
        }
        try {
            new SampleDatabaseHelper(noAsset).prepareDatabase();
            fail("failed copy reported as success");
        } catch (Error expected) {
        }
        // No partial file may remain, or the next prepareDatabase would find a file and skip the
        // copy.
        assertFalse(context.getDatabasePath("final.db").exists());
        assertFalse(context.getDatabasePath("sampleData4.db").exists());

        // With the real context, the same helpers copy again and can read rows.
        FinalDatabaseHelper numbers = new FinalDatabaseHelper(context);
        numbers.prepareDatabase();
        assertEquals("94 78 282 25 2 17 9579 843 31 5574", numbers.getChar(2));
        SampleDatabaseHelper words = new SampleDatabaseHelper(context);
        words.prepareDatabase();
        assertFalse(words.getWord(1).isEmpty());
    }

    @Test
    public void rowBySerialNumberAndEmptyForMissingRow() throws Exception {
        FinalDatabaseHelper helper = new FinalDatabaseHelper(context);
        helper.prepareDatabase();
        assertEquals("94 78 282 25 2 17 9579 843 31 5574", helper.getChar(2));
        // Serial number 11 matches no row and gives an empty string, not null.
        assertEquals("", helper.getChar(11));
    }
}
