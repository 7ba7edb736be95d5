/*
 * Creates the score table with name, rank, score and time columns in a version-1 database. When
 * DB_VERSION changes, onUpgrade drops the table and recreates it, so stored scores are lost.
 */
package com.quaravio.jellybeans.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ScoreDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "jellybean.db";
    static final int DB_VERSION = 1;
    final ScoreDao dao;

    public ScoreDbHelper(ScoreDao dao, Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        this.dao = dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is the integer primary key, and the other four columns are not null, so insertScore
        // must supply each of them.
        String sql = "CREATE TABLE " + ScoreDao.SCORE_TABLE +
                         " ( _id integer primary key, " +
                         "name text not null, " +
                         "rank integer not null, " +
                         "score integer not null, " +
                         "time integer not null ) ";

        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + ScoreDao.SCORE_TABLE;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }
}
