package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FinalDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * The path is static, so every constructor call rewrites it for all instances.
     */
    private static String databasePath = "";

    private static String databaseName = "final.db";

    private SQLiteDatabase db;

    private final Context context;

    public FinalDatabaseHelper(Context context)
    {
        // The schema comes from the copied asset, so version 1 is used with empty onCreate and
        // onUpgrade.
        super(context, databaseName, null, 1);

        this.context = context;

        // checkDatabase and copyDatabase build their file path from this, so a constructor must
        // run before them.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";

        Log.e("Path of Db :", databasePath);

    }

    private boolean checkDatabase()
    {

        SQLiteDatabase checkDb = null;

        try
        {
            String path = databasePath + databaseName;

            // Opening read-only serves as the existence test: a missing or unreadable file throws,
            // checkDb stays null, and false is returned.
            checkDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e)
        {
            e.toString();
        }

        if (checkDb != null)
        {
            // This handle is only for the test and is closed right away.
            checkDb.close();
        }

        return checkDb != null;

    }

    private void copyDatabase() throws IOException
    {

        Log.i("Database", "New database is being copied to device!");

        byte[] buffer = new byte[1024];

        OutputStream myOutput = null;

        int length;

        InputStream myInput = null;

        try
        {

            // The asset must have the same name as the database file it replaces.
            myInput = context.getAssets().open(databaseName);

            myOutput = new FileOutputStream(databasePath + databaseName);

            // An I/O error while copying ends the copy, and the catch below removes the partial
            // file; the copy is not tried again.
            // read() returns -1 at end of stream, which ends the copy.
            while ((length = myInput.read(buffer)) > 0)
            {
                myOutput.write(buffer, 0, length);
            }

            myOutput.close();

            myOutput.flush();

            myInput.close();

            Log.i("Database", "New database has been copied to device!");

            return;

        } catch (IOException e)
        {
            e.printStackTrace();
            // Opening, reading or writing failed: the partial or empty file goes, so the next start
            // copies the asset again, and prepareDatabase reports the failure.
            context.deleteDatabase(databaseName);
            throw e;

        }
    }

    public void prepareDatabase() throws IOException
    {
        boolean dbExist = checkDatabase();

        if (!dbExist)
        {
            // Opening once first creates the databases directory, so the output stream below can
            // write the file into it.
            this.getReadableDatabase();

            try
            {
                this.copyDatabase();

            } catch (Exception e)
            {
                // A failed copy, like any unchecked exception, becomes an Error here.
                throw new Error("Error copying database");

            }
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {

        super.onOpen(db);

        // Write-ahead logging is turned off on every open.
        db.disableWriteAheadLogging();

    }

    public String getChar(int serialNo)
    {
        SQLiteDatabase readableDb = this.getReadableDatabase();

        // serialNo is an int, so only a number is placed in the query; it selects the row by serialNo.
        Cursor cursor = readableDb.rawQuery("select charStr from sampleData where serialNo = " + serialNo, null);

        // An empty string is returned when no row has this serial number.
        String charStr = new String();

        if (cursor.moveToFirst())
        {

            charStr = (cursor.getString(cursor.getColumnIndex("charStr")));

        }

        cursor.close();

        readableDb.close();

        return charStr;
    }

    public void openDatabase()
    {

        try
        {
            String path = databasePath + databaseName;

            // Failures are swallowed and the db field stays null; this is the only place it is
            // set.
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);

        } catch (Exception e)
        {
        }
    }

}
