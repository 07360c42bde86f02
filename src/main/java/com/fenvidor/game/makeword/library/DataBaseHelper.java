package com.fenvidor.game.makeword.library;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.fenvidor.game.makeword.PuzzleWord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works on databases shipped in assets. createDatabase copies the asset into the app's databases
 * folder only when no file exists there yet. Every query method opens and closes its own
 * connection, so no handle stays open between calls.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    public static String DATABASE_PATH = "";
    /**
     * Raising this makes onUpgrade delete an older file the next time it is opened.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Each helper's own file name, which checkDataBase, copyDataBase, db_delete and openDatabase
     * join to the shared DATABASE_PATH.
     */
    private String DATABASE_NAME = "";
    private SQLiteDatabase myDataBase;

    private final Context myContext;
    String TABLE_NAME = "";


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     */
    public DataBaseHelper(Context context, String databasename, String tablename) {

        super(context, databasename, null, DATABASE_VERSION);
        DATABASE_NAME = databasename;
        TABLE_NAME = tablename;
        this.myContext = context;

        // From API 17 the data dir comes from ApplicationInfo; older versions use the fixed
        // /data/data/<package> layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DATABASE_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DATABASE_PATH = "/data/data/" + context.getPackageName() + "/databases/";

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public void updateDataBaseVer(int version) {
        // Open the database
        SQLiteDatabase myDB = this.getWritableDatabase();
        String updateCurrentVer = ("update CURRENT_VERSION set curr_version='" + version + "' where id=1");
        myDB.execSQL(updateCurrentVer);
        myDB.close();
        this.closeDataBase();
    }

    public void updateLastPuzzle(int lastPuzzle) {
        // Open the database
        SQLiteDatabase myDB = this.getWritableDatabase();
        String updateLastComp = ("update CURRENT_VERSION set last_comp_puzzle='" + lastPuzzle + "' where id=1");
        myDB.execSQL(updateLastComp);
        myDB.close();
        this.closeDataBase();

    }

    public int getDatabaseVer() {
        // Open the database
        SQLiteDatabase myDB = this.getReadableDatabase();
        // Reads the single row with id 1, where column 1 is curr_version. If that row is missing,
        // getInt throws, the catch prints it, and 0 is returned.
        String selectSQL = "select * from CURRENT_VERSION where id='1'";
        Cursor res = myDB.rawQuery(selectSQL, null);
        int version = 0;
        try {
            if (res != null) {
                res.moveToFirst();
            }
            version = res.getInt(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
            myDB.close();
            this.closeDataBase();

        }
        return version;
    }

    public int getCompletedWordID() {
        // Open the database
        SQLiteDatabase myDB = this.getReadableDatabase();
        String selectSQL = "select * from CURRENT_VERSION where id='1'";
        Cursor res = myDB.rawQuery(selectSQL, null);
        int lastCompWordId = 0;
        try {
            if (res != null) {
                res.moveToFirst();
            }
            // Column 2 of row id 1 is last_comp_puzzle. It reads 0 when the row is missing.
            lastCompWordId = res.getInt(2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
            myDB.close();
            this.closeDataBase();

        }
        return lastCompWordId;
    }

    /**
     * If no row has this word_id, the exception is caught and a PuzzleWord with unset fields is
     * returned.
     */
    public PuzzleWord getWord(int wordId) {
        //Open Database
        SQLiteDatabase myDB = this.getReadableDatabase();
        PuzzleWord puzzleWord = new PuzzleWord();
        String selectSQL = "select * from " + TABLE_NAME + " where word_id=" + wordId;
        Cursor res = myDB.rawQuery(selectSQL, null);
        try {
            if (res != null) {
                res.moveToFirst();
            }
            // Columns are read by position, so this depends on the column order: id, word,
            // completion flag, image name, letters.
            puzzleWord.setWordId(res.getInt(0));
            puzzleWord.setWord(res.getString(1));
            puzzleWord.setIsCompleted(res.getString(2));
            puzzleWord.setImageName(res.getString(3));
            puzzleWord.setLettersToDisplay(res.getString(4));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
            myDB.close();
            this.closeDataBase();

        }
        return puzzleWord;
    }

    public void updateStatus(int wordId) {
        // Open the database
        SQLiteDatabase myDB = this.getWritableDatabase();
        myDB.execSQL("update " + TABLE_NAME + " set isCompleted='Y' where word_id=" + wordId);
        myDB.close();
        this.closeDataBase();

    }

    /**
     * Counts every row of TABLE_NAME. A failing query is rethrown as Error rather than returning
     * 0.
     */
    public int getWordCount() {
        String selectSQL = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = myDB.rawQuery(selectSQL, null);
            return res.getCount();
        } catch (Exception ex) {
            throw new Error(ex);
        } finally {
            res.close();
            myDB.close();
            this.closeDataBase();

        }
    }

    /**
     * Completed words are rows with isCompleted='Y', the value updateStatus writes.
     */
    public int getCompletedWordCount() {
        String selectSQL = "SELECT  * FROM  " + TABLE_NAME + " where isCompleted='Y'";
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = myDB.rawQuery(selectSQL, null);
            return res.getCount();
        } catch (Exception ex) {
            throw new Error(ex);
        } finally {
            res.close();
            myDB.close();
            this.closeDataBase();

        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDatabase(String dbname) throws IOException {


        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.v("DB Exists", "db exists");
        }
        // An existing file is never overwritten; only a missing one is copied from assets.
        if (!dbExist) {
            // Opening once creates the databases folder and an empty file. Closing it releases the
            // file before the asset bytes are written over it.
            this.getWritableDatabase();
            this.close();
            this.closeDataBase();
            try {
                copyDataBase(dbname);
            } catch (IOException e) {
                throw new Error(e);
            } finally {
                this.close();
                this.closeDataBase();
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDataBase() {
        try {
            final String mPath = DATABASE_PATH + DATABASE_NAME;
            final File file = new File(mPath);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }

        } catch (SQLiteException e) {
            throw new Error(e);
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase(String dbname) throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(dbname);

        // Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[20000];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each chunk is at most 20000
        // bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void db_delete() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    public void openDatabase() throws SQLException {
        //Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Closes the handle from openDatabase, if there is one, and then the helper's own connection.
     */
    public synchronized void closeDataBase() throws SQLException {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase myDB, int oldVersion, int newVersion) {
        // The whole file is deleted rather than migrated. createDatabase copies the asset again
        // only because the file is then missing.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();

        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // With write-ahead logging off, no -wal or -shm files sit beside the database. It stays a
        // single file for the path-based check, copy and delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.disableWriteAheadLogging();
    }

}
